package app.audio.picker2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import base.BaseFragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MusicListAdapter;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.util.ArrayList;

/**
 * The search tab of the audio picker: the keyword typed in AudioSelectActivity is searched among
 * the device's audio files by AudioScanThread, the matches are listed and the one tapped is
 * returned like the other tabs' choices.
 */
public class LocalMusicFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int DEFAULT_POSITION = 0;
    public int actionType;
    public ListView listView;
    public Button confirmButton;
    public MusicListAdapter adapter;
    public AudioScanThread scanThread;
    public String lastKeyword;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.musicselecter_activity, container, false);
        return rootView;
    }

    @Override
    public final void initViews() {
        if (getArguments() != null) {
            actionType = getArguments().getInt("actionType");
        }
        listView = (ListView) rootView.findViewById(R.id.listview);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        // As on the other tabs, the confirm button is only for action type 16.
        confirmButton.setVisibility(actionType == 16 ? View.VISIBLE : View.GONE);
        adapter = new MusicListAdapter(getActivity(), 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        search(AudioSelectActivity.searchKeyword);
    }

    /** The activity posts the query under "search" after storing the keyword, then shows this tab. */
    @Subscribe(tags = {@Tag("search")}, thread = EventThread.MAIN_THREAD)
    public final void onSearchQuery(Object query) {
        search(AudioSelectActivity.searchKeyword);
    }

    /** Starts a scan for keyword, cancelling the one still running; an empty keyword does nothing. */
    public final void search(String keyword) {
        if (TextUtils.isEmpty(keyword) || adapter == null) {
            return;
        }
        lastKeyword = keyword;
        if (scanThread != null) {
            scanThread.interrupt();
        }
        showMessage("搜索中...");
        scanThread = new AudioScanThread(this, DEFAULT_POSITION, keyword);
        scanThread.start();
    }

    /** The matches of the last scan (Mp3Info items), posted on the UI thread by AudioScanThread. */
    public final void onScanResult(ArrayList list) {
        if (adapter == null) {
            return;
        }
        adapter.items = list == null ? new ArrayList() : list;
        adapter.playingPosition = -1;
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            showMessage("没有找到相关音频");
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row becomes the one choice that getSelectedItems returns.
        adapter.playingPosition = position;
        adapter.setSelectedPosition(position);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            ArrayList selectedItems = adapter.getSelectedItems();
            if (selectedItems.isEmpty()) {
                showMessage("请先选择音频，然后才可以进入下一步！");
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("audios", selectedItems);
                intent.putExtra("audio_bundle", bundle);
                int resultCode = 1000;
                if (getActivity() instanceof AudioSelectActivity) {
                    resultCode = ((AudioSelectActivity) getActivity()).getRequestCode();
                }
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }
        } else if (id == R.id.btn_confirm) {
            getActivity().setResult(2000, new Intent());
            getActivity().finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onDestroy() {
        if (scanThread != null) {
            scanThread.interrupt();
        }
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
