/*
 * Shows the shared audio queue from PlaybackManager in a list, lets the user pick items, and
 * returns the picks to the host activity as a result. initViews loads the queue, scanning the
 * device only when the queue is null or empty. It then copies the queue into a MusicListAdapter
 * and registers this fragment as a playback listener. Playback callbacks keep the adapter's
 * highlighted row in step with what is playing, and onDestroy pauses playback and unregisters the
 * listener.
 */
package app.audio.picker2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import app.util2.MediaUtil;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import base.BaseFragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.player.view.RoundImageView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MusicListAdapter;
import com.velbedor.duck.ui.dialog.RttHost;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class AudioSelectFragment extends BaseFragment implements
        View.OnClickListener, PlaybackListener {
    public MusicListAdapter adapter;
    public Button confirmButton;
    public ArrayList audioItems = new ArrayList<>();
    /**
     * -1 means nothing is selected; onResumed checks this index against the manager's current URL.
     */
    public int selectedPosition = -1;
    public int currentPosition = 1;
    public ListView listView;

    public static final int DEFAULT_ACTION = 0;
    public View rootView;
    public PlaybackManager playbackManager;
    public int actionType;

    @Override
    public final void onResumed() {
        // The row is highlighted only when the index is in range and its URL matches what is
        // playing; for example, selectedPosition 3 with two items clears the highlight.
        if (selectedPosition < 0 || selectedPosition >= audioItems.size()
                || !((Mp3Info) audioItems.get(selectedPosition)).url.equals(playbackManager.currentUrl)) {
            adapter.setSelectedPosition(-1);
        } else {
            adapter.setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public final void onStateChanged() {
        // Any state change, stop or reset clears the highlight, and onResumed puts it back only if
        // the URL still matches.
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onStopped() {
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onPlayerReset() {
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        this.currentPosition = 1;
        listView = (ListView) rootView.findViewById(R.id.listview);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        // Only an actionType of 16 shows the confirm button; a missing argument leaves it at 0, so
        // the button is hidden.
        if (actionType == 16) {
            confirmButton.setVisibility(View.VISIBLE);
        }else{
            confirmButton.setVisibility(View.GONE);
        }
        playbackManager = PlaybackManager.getInstance();
        // This registration must be undone in onDestroy, or the shared manager keeps calling back
        // into a destroyed fragment.
        playbackManager.addListener(this); // 注册监听器

        // 加载音频文件
        PlaybackManager manager = playbackManager;
        ArrayList queue = manager.pendingQueue;
        // An existing non-empty queue is reused without rescanning. If listing throws
        // SecurityException, the queue stays as it was, so audioItems may be null or empty.
        if (queue == null || queue.size() == 0) {
            try {
                manager.pendingQueue = MediaUtil.listMp3Files(manager.application);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        audioItems = manager.pendingQueue;

        adapter = new MusicListAdapter(getActivity(), 1);
        List items;
        if (audioItems == null) {
            items = new ArrayList<>();
        } else {
            // The adapter gets its own copy, so later changes to adapter.items do not touch the
            // shared queue.
            items = new ArrayList<>(audioItems);
        }
        adapter.items = items;
        adapter.listener = AudioSelectFragment.this;
        adapter.mode = currentPosition;
        // Indices kept from an earlier list are reset once the items are replaced; for example,
        // checkedPosition 5 with three items becomes -1.
        if (adapter.checkedPosition >= items.size()) {
            adapter.checkedPosition = -1;
        }
        if (adapter.playingPosition >= adapter.items.size()) {
            adapter.playingPosition = -1;
        }
        adapter.notifyDataSetChanged();
        RoundImageView imageView = (RoundImageView) rootView.findViewById(R.id.iv_cover);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new com.dmcbig.mediapicker.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(5, this));
        rootView.findViewById(R.id.back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The back button returns the selection; with nothing selected, it shows the error
            // dialog and keeps the screen open.
            case R.id.back:
                // 将选中的音频返回
                ArrayList selectedItems = adapter.getSelectedItems();
                if (selectedItems.isEmpty()) {
                    showDialog();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("audios", selectedItems);
                    intent.putExtra("audio_bundle", bundle);
                    
                    // The value passed to setResult defaults to 1000 unless the host is an
                    // AudioSelectActivity, which supplies its own.
                    int requestCode = 1000;
                    if (getActivity() instanceof AudioSelectActivity) {
                        AudioSelectActivity activity = (AudioSelectActivity) getActivity();
                        requestCode = activity.getRequestCode();
                    }
                    
                    getActivity().setResult(requestCode, intent);
                    getActivity().finish();
                }
                break;
            case R.id.btn_confirm:
                // 返回结果
                Intent intent = new Intent();
                // Confirm finishes the screen with 2000 and an empty intent, so no selection is
                // returned on this path.
                getActivity().setResult(2000, intent);
                getActivity().finish();
                break;
        }
        // The click is tracked after the switch, for every view id, including ones no case
        // handles.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    private void showDialog() {
        RttHost dialog = new RttHost(getActivity());
        dialog.titleText = "出错了";
        dialog.messageText = "请先选择音频，然后才可以进入下一步！";
        dialog.confirmText = "知道了";
        // The dialog can be dismissed with back or an outside tap as well as its button.
        dialog.setCancelable(Boolean.TRUE);
        dialog.show();
    }


    // ---------------------------------------------------------------------
    // PlaybackListener 回调
    // ---------------------------------------------------------------------
    public final void onScanComplete() {
        // 不需要处理
    }

    @Override
    public final void onProgress(int current, int duration) {
        // 不需要处理
    }

    @Override
    public final void onError(String identifier, String errorMessage) {

    }

    @Override
    public final void onSelectionChanged() {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 如果正在播放则暂停，并移除监听
        if (playbackManager.isPlaying()) {
            playbackManager.pause();
        }
        playbackManager.removeListener(this);
    }
}
