package app.audio.picker2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.view.FileSelectView;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

/**
 * The "all files" tab of the audio picker: every audio file found under the external storage,
 * one row each. Tapping rows selects them (app.media.picker.AudioData, action 1, keeps
 * selectedList in step); the button returns the selection like the other tabs.
 */
public class AudioSelectFragment4 extends BaseFragment implements View.OnClickListener {

    /** Folders deeper than this below the storage root are not searched. */
    public static final int MAX_DEPTH = 6;

    public final List<Mp3Info> selectedList = new ArrayList<>();
    public FileSelectView fileSelectView;
    public ListView listView;
    public Button confirmButton;
    public int actionType;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fileSelectView = new FileSelectView(inflater.getContext());
        fileSelectView.owner = this;
        fileSelectView.textColor = Color.BLACK;
        fileSelectView.textSize = 15f;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        confirmButton = new Button(inflater.getContext());
        confirmButton.setText("确定");
        layout.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fileSelectView.addView(layout);
        rootView = fileSelectView;
        return rootView;
    }

    @Override
    public final void initViews() {
        if (getArguments() != null) {
            actionType = getArguments().getInt("actionType");
        }
        confirmButton.setOnClickListener(this);
        FileAdapter adapter = new FileAdapter(fileSelectView);
        fileSelectView.adapter = adapter;
        listView.setAdapter(adapter);
        // The whole storage is walked off the main thread; the rows appear when it is done.
        new Thread(() -> {
            ArrayList<MediaItem> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), 0, found);
            handler.post(() -> {
                fileSelectView.items.clear();
                fileSelectView.items.addAll(found);
                fileSelectView.selectedItems.clear();
                selectedList.clear();
                adapter.notifyDataSetChanged();
            });
        }, "all-audio-scan").start();
    }

    /** Adds the audio files below dir; hidden folders and the app data folder are skipped. */
    public static void scan(File dir, int depth, ArrayList<MediaItem> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (!"Android".equals(file.getName()) || depth > 0) {
                    scan(file, depth + 1, out);
                }
            } else if (AudioSelectFragment2.isAudio(file.getName())) {
                out.add(new MediaItem(file));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            if (selectedList.isEmpty()) {
                showMessage("请先选择音频，然后才可以进入下一步！");
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("audios", new ArrayList<>(selectedList));
                intent.putExtra("audio_bundle", bundle);
                int resultCode = 1000;
                if (getActivity() instanceof AudioSelectActivity) {
                    resultCode = ((AudioSelectActivity) getActivity()).getRequestCode();
                }
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** One row per file: its name, drawn highlighted while selected. */
    public static final class FileAdapter extends BaseAdapter {
        public final FileSelectView view;

        public FileAdapter(FileSelectView view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return view.items.size();
        }

        @Override
        public Object getItem(int position) {
            return view.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(view.textColor);
            row.setTextSize(view.textSize);
            MediaItem item = view.items.get(position);
            row.setText(item.file.getName());
            row.setBackgroundColor(view.selectedItems.contains(item) ? 0xFFDDE6FF : Color.TRANSPARENT);
            row.setOnClickListener(new app.media.picker.AudioData(view, position, 1));
            return row;
        }
    }
}
