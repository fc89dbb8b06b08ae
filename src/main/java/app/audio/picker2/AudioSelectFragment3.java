/*
 * Shows the user's saved audio records from AppDataManager in an AudioListAdapter2 and lets the
 * user check files to hand back to the hosting activity. Each resume reloads the list and prunes
 * checked items and the highlighted row so they still match it. The back button turns the checked
 * records into Mp3Info entries and returns them as the activity result. The fragment also listens
 * to the shared PlaybackManager, and playback events set or clear the adapter's highlighted row.
 * initViews must run before onResume or any playback callback, because those use the adapter and
 * playbackManager that it assigns.
 */
package app.audio.picker2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.AudioListAdapter2;
import com.velbedor.duck.ui.dialog.RttHost;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.AppDataManager;
import app.file.AppUtils;
import app.model.WorkData;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import base.BaseFragment;

public class AudioSelectFragment3 extends BaseFragment implements View.OnClickListener, PlaybackListener {

    public static final int DEFAULT_VALUE = 0;
    public Button actionButton;
    public AudioListAdapter2 adapter;
    /**
     * Read from the "actionType" argument, and left at 0 when there are no arguments. Only the
     * value 16 shows the action button.
     */
    public int actionType;
    /**
     * Holds the same list reference that getWorkList returned, and may be null. onResumed uses it
     * to map selectedPosition to a file path.
     */
    public List records = new ArrayList<>();
    public ListView listView;
    /**
     * -1 means no row; onResumed highlights this row only when it is within records' bounds.
     */
    public int selectedPosition = -1;

    public PlaybackManager playbackManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.audio_select_fragment3, container, false);
    }

    /**
     * 页面销毁时，暂停播放并移除监听。
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pausing only when playing avoids acting on an idle player, and removing the listener
        // stops the shared manager from calling back into this destroyed fragment.
        if (playbackManager.isPlaying()) playbackManager.pause();
        playbackManager.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so records added or deleted elsewhere appear, which needs the
        // adapter created in initViews.
        refreshData();
    }

    @Override
    public final void initViews() {
        Bundle arg = getArguments();
        if (arg != null) {
            actionType = arg.getInt("actionType");
        }
        rootView.findViewById(R.id.back_button).setOnClickListener(this);
        actionButton = (Button) rootView.findViewById(R.id.action_button);
        if (actionType == 16) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.list_view);

        // 获取 PlaybackManager 实例
        playbackManager = PlaybackManager.getInstance();
        // Registering here lets playback events drive the adapter highlight until onDestroy
        // removes the listener.
        playbackManager.addListener(this);

        adapter = new AudioListAdapter2(getContext());
        // Filling the adapter before attaching it means the list view draws the records at once;
        // if the activity is gone, refreshData returns and the adapter stays empty.
        refreshData();
        listView.setAdapter(adapter);
        // Row clicks go to a separate listener built with the value 8 and this fragment.
        listView.setOnItemClickListener(new com.dmcbig.mediapicker.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(8, this));
    }


    /**
     * 刷新数据。
     */
    public final void refreshData() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        List dataList = AppDataManager.getInstance().getWorkList();
        this.records = dataList;
        // The adapter gets its own copy so later changes to its items do not alter records; a null
        // list becomes empty, which drops every checked item below.
        adapter.items = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
        // 只保留仍在新列表中的选中项
        ArrayList keptItems = new ArrayList<>();
        ArrayList selectedItems = adapter.checkedItems;
        // Selections whose file is no longer in the list are dropped, keeping their order; this
        // relies on WorkData equality, and survivors are copied out before the clear because
        // clearing first would empty the source being read.
        for (WorkData audioFile : (ArrayList<WorkData>) selectedItems) {
            if (adapter.items.contains(audioFile)) {
                keptItems.add(audioFile);
            }
        }
        selectedItems.clear();
        selectedItems.addAll(keptItems);
        // A highlighted row past the new end is cleared; for example, row 4 with only 3 items left
        // becomes -1, while row 1 is kept even if it now holds a different record.
        if (adapter.selectedPosition >= adapter.items.size()) {
            adapter.selectedPosition = -1;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button:
                Intent intent = new Intent();
                // The action button returns result 2000 with an empty intent and passes no
                // selection back.
                getActivity().setResult(2000, intent);
                getActivity().finish();
                break;
            case R.id.back_button:
                // The adapter's playingItems list is reused as the output and cleared first, so
                // repeated taps do not pile up entries.
                ArrayList playlist = adapter.playingItems;
                playlist.clear();
                for (WorkData audioFile : (ArrayList<WorkData>) adapter.checkedItems) {
                    Mp3Info mp3Info = new Mp3Info();
                    //按照地址名取文件
                    mp3Info.fileName = audioFile.getFullPath();
                    mp3Info.title = audioFile.getName();
                    mp3Info.url = audioFile.getFullPath();
                    mp3Info.duration = audioFile.getDuration();
                    // The creation time comes from the file's modification time on disk, not from
                    // the WorkData record.
                    mp3Info.createTime = AppUtils.getFileModifiedTime(audioFile.getFullPath());
                    playlist.add(mp3Info);
                }
                // With nothing checked, a dialog explains this and the activity stays open.
                if (playlist.isEmpty()) {
                    RttHost dialog = new RttHost(getActivity());
                    dialog.titleText = "出错了";
                    dialog.messageText = "请先选择音频，然后才可以进入下一步！";
                    dialog.confirmText = "知道了";
                    dialog.setCanceledOnTouchOutside(Boolean.TRUE);
                    dialog.show();
                } else {
                    Intent audioIntent = new Intent();
                    Bundle audioBundle = new Bundle();
                    // The host reads the files from the "audios" list inside the "audio_bundle"
                    // extra.
                    audioBundle.putParcelableArrayList("audios", playlist);
                    audioIntent.putExtra("audio_bundle", audioBundle);
                    // 1000 is the result unless the host is an AudioSelectActivity, whose request
                    // code is then sent back as the result code.
                    int resultCode = 1000;
                    if (getActivity() instanceof AudioSelectActivity)
                        resultCode = ((AudioSelectActivity) getActivity()).getRequestCode();
                    getActivity().setResult(resultCode, audioIntent);
                    getActivity().finish();
                }
                break;
        }
        // Every click is tracked, including those that have just finished the activity.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * 当前播放的条目与选中项一致时同步选中，否则取消选中。
     */
    @Override
    public final void onResumed() {
        // Row 2 stays highlighted only if records has at least 3 entries and entry 2's path equals
        // currentUrl; a null currentUrl fails equals and clears the highlight.
        if (selectedPosition >= 0 && selectedPosition < records.size()
                && ((WorkData) records.get(selectedPosition)).getFullPath().equals(playbackManager.currentUrl)) {
            adapter.setSelectedPosition(selectedPosition);
        } else {
            adapter.setSelectedPosition(-1);
        }
    }

    /**
     * Pausing leaves the highlighted row as it is, unlike completion, stop or reset.
     */
    @Override
    public final void onPlayPaused() {
    }

    /**
     * 播放结束后取消选中。
     */
    @Override
    public final void onPlayComplete() {
        adapter.setSelectedPosition(-1);
    }

    /**
     * 停止播放后取消选中。
     */
    @Override
    public final void onStopped() {
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onBuffering() {
    }

    /**
     * Errors do not change the highlight.
     */
    @Override
    public final void onError(String what, String message) {
    }

    /**
     * 重置播放后取消选中。
     */
    @Override
    public final void onPlayerReset() {
        adapter.setSelectedPosition(-1);
    }

    /**
     * Progress updates are ignored, so no row shows playback progress from here.
     */
    @Override
    public final void onProgress(int progress, int total) {
    }
}
