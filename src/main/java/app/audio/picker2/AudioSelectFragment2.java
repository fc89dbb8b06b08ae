package app.audio.picker2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.file.AppContext;
import app.util2.MediaUtil;
import base.BaseFragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The download-library tab of the audio picker: the audio files in the download folders of the
 * system and of the common chat apps, one group per folder. Tapping a file plays it (ChildClickListener
 * hands the position to the handler), tapping it again stops it; the file last played is the one
 * returned to the caller.
 */
public class AudioSelectFragment2 extends BaseFragment implements View.OnClickListener {

    public static AudioSelectFragment2 instance;

    /** Folders below the external storage root, with their group titles. */
    public static final String[][] SOURCES = {
            {"系统下载", Environment.DIRECTORY_DOWNLOADS},
            {"微信", "Android/data/com.tencent.mm/MicroMsg/Download"},
            {"QQ", "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"},
            {"浏览器", "Download/Browser"},
    };

    public static final String[] AUDIO_EXTENSIONS = {".mp3", ".aac", ".wav", ".flac", ".m4a", ".amr", ".ogg"};

    public final ArrayList<String> groupTitles = new ArrayList<>();
    public final ArrayList<ArrayList<Mp3Info>> groups = new ArrayList<>();
    public DownloadAdapter adapter;
    public ExpandableListView listView;
    public final MediaPlayer player = new MediaPlayer();
    public int groupIndex = -1;
    public int childIndex = -1;

    /** Message 1 (arg1 group, arg2 child): plays that file. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                play(msg.arg1, msg.arg2);
            }
        }
    };

    public static AudioSelectFragment2 newInstance(String title) {
        AudioSelectFragment2 fragment = new AudioSelectFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("extra_text", title);
        fragment.setArguments(bundle);
        instance = fragment;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.audio_select_fragment2, container, false);
        return rootView;
    }

    @Override
    public final void initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.download_list);
        rootView.findViewById(R.id.download_back).setOnClickListener(this);
        adapter = new DownloadAdapter(getContext(), groupTitles, groups);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ChildClickListener(this));
        scanDownloads(Environment.getExternalStorageDirectory());
        adapter.notifyDataSetChanged();
    }

    /** Fills the groups from the download folders under root; folders without audio are left out. */
    public final void scanDownloads(File root) {
        groupTitles.clear();
        groups.clear();
        for (String[] source : SOURCES) {
            File dir = new File(root, source[1]);
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            ArrayList<Mp3Info> children = new ArrayList<>();
            for (File file : files) {
                if (file.isFile() && isAudio(file.getName())) {
                    Mp3Info info = new Mp3Info();
                    info.title = file.getName();
                    info.url = file.getPath();
                    info.fileName = file.getPath();
                    info.createTime = AppContext.AppUtils.getFileModifiedTime(file.getPath());
                    info.duration = MediaUtil.getDurationByPlayer(info.url);
                    children.add(info);
                }
            }
            if (!children.isEmpty()) {
                groupTitles.add(source[0]);
                groups.add(children);
            }
        }
    }

    public static boolean isAudio(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public final void play(int group, int child) {
        if (group < 0 || group >= groups.size() || child < 0 || child >= groups.get(group).size()) {
            return;
        }
        try {
            player.reset();
            player.setDataSource(groups.get(group).get(child).url);
            player.prepare();
            player.start();
            adapter.updateSelection(group, child);
        } catch (Exception e) {
            showMessage("播放失败");
            adapter.updateSelection(-1, -1);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.download_back) {
            ArrayList<Mp3Info> selected = new ArrayList<>();
            if (groupIndex >= 0 && groupIndex < groups.size() && childIndex >= 0 && childIndex < groups.get(groupIndex).size()) {
                selected.add(groups.get(groupIndex).get(childIndex));
            }
            if (selected.isEmpty()) {
                showMessage("请先选择音频，然后才可以进入下一步！");
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("audios", selected);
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
        player.release();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Groups of downloaded files; the playing file is drawn highlighted. */
    public static final class DownloadAdapter extends BaseExpandableListAdapter {
        public final Context context;
        public final ArrayList<String> titles;
        public final ArrayList<ArrayList<Mp3Info>> groups;
        public int selectedGroup = -1;
        public int selectedChild = -1;

        public DownloadAdapter(Context context, ArrayList<String> titles, ArrayList<ArrayList<Mp3Info>> groups) {
            this.context = context;
            this.titles = titles;
            this.groups = groups;
        }

        public final void updateSelection(int group, int child) {
            selectedGroup = group;
            selectedChild = child;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return titles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : row(48);
            view.setText(titles.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
            view.setTextColor(Color.parseColor("#FF333333"));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : row(64);
            view.setText(groups.get(groupPosition).get(childPosition).title);
            boolean selected = groupPosition == selectedGroup && childPosition == selectedChild;
            view.setTextColor(Color.parseColor(selected ? "#FF3F1BFC" : "#FF666666"));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private TextView row(int leftPaddingDp) {
            TextView view = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.setPadding((int) (leftPaddingDp * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(15);
            return view;
        }
    }
}
