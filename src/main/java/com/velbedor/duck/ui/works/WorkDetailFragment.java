/*
 * Shows the audio records stored for one course id, read from the fragment arguments, in a list.
 * It follows which record the shared player is playing. It also polls transfer tasks for course
 * "1" records and saves each result into the database. Reloads, repeat polls and resetting a row
 * all go through one handler: message 1 reloads the list, message 2 polls again, and message 4
 * restores the highlighted row. A play attempt stays pending until the player reports that it
 * started, and only then does it become the playing record.
 */
package com.velbedor.duck.ui.works;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.R2;
import com.velbedor.duck.ui.adapter.RecordAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import core.app.module.ui.dialog.ConfirmCallback;
import core.app.module.ui.listener.BindClickListener;
import core.app.module.ui.listener.DownloadTextListener;
import core.app.module.base.fragment.UserSession;
import core.app.module.base.db.DbManager;
import core.app.module.base.db.entity.AudioRecord;
import core.app.module.base.common.AccessRecord;
import core.app.module.base.transfer.LinkParser;
import core.app.module.base.task.Request;
import core.app.module.base.task.AudioUpdateEvent;
import core.app.module.base.callback.TransferCallback;
import core.app.module.base.callback.TransferCallbackDefaults;
import core.media.module.audio.player.MediaType;
import core.media.module.audio.player.PlayerListener;
import core.media.module.util.FileUtils;
import core.media.module.util.Encryptor;
import core.media.module.util.TaskUtils;
import core.widget.base.ToastUtils;
import core.bus.module.impl.base.MessageBus;
import core.common.module.event.EventPoster;
import core.event.module.annotation.Subscribe;
import core.event.module.annotation.Tag;
import core.event.module.thread.EventThread;

public class WorkDetailFragment extends UserSession implements RecordAdapter.ResponseCallback, PlayerListener {
    @BindView(R2.id.record_lv)
    public ListView mRecordLv;
    @BindView(R2.id.empty_ll)
    public LinearLayout mEmptyLl;
    /**
     * Holds the same list reference that is handed to the adapter's records, so both always hold
     * the same query result.
     */
    public List<AudioRecord> recordList;
    public RecordAdapter adapter;
    /**
     * "-1" loads every record. Any other value filters by course.
     */
    public String courseId = "0";
    /**
     * Static, so it is shared by every instance of this fragment. While it is false, a poll chain
     * is already running and further polls are skipped.
     */
    public static boolean canRefresh = true;
    public MediaType downloadManager;
    public String playingId;
    /**
     * The record confirmed as playing. It is -1 and null when nothing is playing.
     */
    public int playingIndex = -1;
    public LinkParser transferTask;
    public Dialog progressDialog;
    /**
     * The row whose transfer progress bar is shown. Message 4 restores its label and sets it back
     * to null.
     */
    public View highlightView;
    public String pendingId;
    /**
     * The record of a play attempt that the player has not yet confirmed through onPlayStarted.
     */
    public int pendingIndex = -1;

    /**
     * Static set of task ids whose transfer returned flag 3. Polling skips these ids until a
     * success or a deletion removes them.
     */
    public static final Set<String> doneTaskIds = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_detail, null);
        ButterKnife.bind(this, view);
        // Registering here lets onRecordEvent receive "refresh" events. The matching unregister is
        // in onDestroy.
        MessageBus.get().register(this);
        initRecordList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        if (downloadManager != null) {
            // The player is a shared instance, so this listener must be removed or it will keep
            // getting callbacks after the fragment is gone.
            downloadManager.listeners.remove(this);
        }
        // Dropping queued messages stops a delayed message 2 from restarting polling once this
        // fragment is destroyed; the shared flag is handed back so another instance can poll.
        if (handler.hasMessages(2)) {
            canRefresh = true;
        }
        handler.removeCallbacksAndMessages(null);
        MessageBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRecordEvent(AudioUpdateEvent event) {
        // Any other action is ignored. The reload is queued as handler message 1 and is not run
        // inline.
        if (event.action.equals("refresh_list")) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initRecordList();
    }

    /**
     * Clears both the confirmed and the pending record. When stopDialog is true, the shared player
     * is also stopped.
     */
    public final void resetPlaying(boolean stopDialog) {
        playingIndex = -1;
        playingId = null;
        // 取消未完成的尝试
        pendingIndex = -1;
        pendingId = null;
        if (adapter != null) {
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
        if (stopDialog && downloadManager != null) {
            downloadManager.stop();
        }
    }

    @Override
    public void reloadRecords() {
        // Uses the same course rule as initRecordList but leaves the adapter mode unchanged.
        if (courseId.equals("-1")) {
            recordList = DbManager.getInstance().queryAll();
        } else {
            recordList = DbManager.getInstance().queryByCourse(courseId);
        }
        if (adapter == null) {
            return;
        }
        adapter.records = recordList;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // Runs after the swap so that a playing index that no longer fits the new list gets reset.
        updatePlayingState();
    }

    /**
     * Both halves are required: an index of -1 or an empty id means no attempt is pending.
     */
    public final boolean hasPendingTask() {
        return pendingIndex >= 0 && TaskUtils.isNotEmpty(pendingId);
    }

    @Override
    public void onPlayFailed(String recordId, String reason) {
        // Passes false, so the player is not told to stop.
        resetPlaying(false);
        ToastUtils.show("播放失败，文件已删除");
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Set to null even when the dialog was not showing, so a repeated call does nothing.
        progressDialog = null;
    }

    public final void bindClick(View targetView, final Runnable action) {
        if (targetView == null) {
            return;
        }
        // A null view is ignored. The action runs through BindClickListener, which also receives
        // this fragment.
        targetView.setOnClickListener(new BindClickListener(this, action));
    }

    /**
     * Returning false lets the message fall through to the Handler's own handleMessage. Cases
     * other than 1, 2 and 4 are ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    reloadRecords();
                    break;
                case 2:
                    // The flag is freed first so that tryStartDownload can claim it again and keep
                    // the poll chain going.
                    canRefresh = true;
                    tryStartDownload();
                    break;
                case 4:
                    if (highlightView != null) {
                        // Shows the transfer label again and hides the progress bar on the row
                        // that was highlighted.
                        highlightView.findViewById(R.id.tv_transfer).setVisibility(View.VISIBLE);
                        highlightView.findViewById(R.id.pb_transferring).setVisibility(View.GONE);
                        highlightView = null;
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onPlayStarted() {
        // 如果是新的尝试，转正
        if (hasPendingTask()) {
            // Promotes the pending attempt to the playing record and clears the pending slot.
            playingIndex = pendingIndex;
            playingId = pendingId;
            pendingIndex = -1;
            pendingId = null;
        }
        updatePlayingState();
    }

    @Override
    public void onPlayPaused() {
        // While an attempt is pending, a pause changes nothing. Otherwise both the playing and the
        // pending record are cleared.
        if (hasPendingTask()) {
            return;
        }
        resetPlaying(false);
    }

    public void tryStartDownload(){
        // This call also creates transferTask the first time a view is available. That is why the
        // null check comes after it.
        initRecordList(); //预先加载数据
        if (transferTask == null) {
            return;
        }
        if (canRefresh) {
            // Claims the shared flag so that only one poll chain runs at a time.
            canRefresh = false;
            AudioRecord record = null;
            // Only records from course "1" with a task id not yet marked failed in doneTaskIds and
            // not yet stored with status "2" are polled, and the first such record wins.
            List<AudioRecord> tempRecordList = DbManager.getInstance().queryByCourse("1");
            if (tempRecordList != null) {
                for (AudioRecord temp : tempRecordList) {
                    if (temp != null && !TaskUtils.isEmpty(temp.getTaskId()) && !doneTaskIds.contains(temp.getTaskId())
                            && !"2".equals(temp.getStatus())) {
                        record = temp;
                        break;
                    }
                }
            }
            if (record != null) {
                // The attempt counter is reset before each query.
                transferTask.attempts = 0;
                transferTask.queryTask(record.getTaskId());
                // After 3000 ms, message 2 frees the flag and polls again. The chain ends when no
                // eligible record is left. Example: course "1" holds A, whose task id is in
                // doneTaskIds, and B, whose status is "2". No record is picked, the flag is freed,
                // and no message is sent.
                handler.sendEmptyMessageDelayed(2, 3000);
            }
            else {
                canRefresh = true;
            }
        }
    }

    public final void initRecordList() {
        // Returns early until both the activity and the bound view exist, so onCreateView and
        // onStart may each call it.
        if (getActivity() == null || mRecordLv == null) {
            return;
        }
        courseId = "0";
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
        // The adapter is kept across calls. It is attached only once, so repeated onStart calls do
        // not reset the list.
        if (adapter == null) {
            adapter = new RecordAdapter(getActivity());
        }
        if (mRecordLv.getAdapter() != adapter) {
            mRecordLv.setAdapter(adapter);
            mRecordLv.setEmptyView(mEmptyLl);
        }
        // Courses "-1" and "2" use adapter mode 1. Every other course uses mode 2.
        if (courseId.equals("-1")) {
            recordList = DbManager.getInstance().queryAll();
            adapter.mode = 1;
        } else {
            recordList = DbManager.getInstance().queryByCourse(courseId);
            if (courseId.equals("2")) {
                adapter.mode = 1;
            } else {
                adapter.mode = 2;
            }
        }
        adapter.records = recordList;
        adapter.callback = this;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        if (downloadManager == null) {
            // The listener is added only once, because downloadManager is non-null from then on.
            downloadManager = MediaType.getInstance();
            downloadManager.listeners.add(this);
        }
        updatePlayingState();
        if (transferTask == null) {
            // Created only once, with the tag "work". Its callback handles both successful (flag
            // 2) and failed (flag 3) results.
            transferTask = new LinkParser(getActivity(), "work", new TransferCallback() {
                @Override
                public void onTaskId(String taskId, String uid) {
                    TransferCallbackDefaults.onTaskId(this, taskId, uid);
                }

                @Override
                public void onTransResult(int flag, String content, String taskId) {
                    if (flag == 2) {
                        // A success removes any earlier failure mark for this task id.
                        clearDoneTask(taskId);
                        List<AudioRecord> tempRecordList = DbManager.getInstance().queryByCourse("1");
                        for (int i = 0; i < tempRecordList.size(); i++) {
                            // Course "1" records without a task id are skipped here.
                            if (tempRecordList.get(i).getTaskId() != null && tempRecordList.get(i).getTaskId().equals(taskId)) {
                                AudioRecord record = tempRecordList.get(i);
                                if (record != null) {
                                    // Non-empty content is stored directly, along with a text file
                                    // name built from the sanitized title. Empty content instead
                                    // starts a download from the record's download URL into the
                                    // audio directory under that same name. A malformed URL is
                                    // only printed.
                                    if (TaskUtils.isNotEmpty(content)) {
                                        record.setText(content);
                                        record.setTxtFileName(FileUtils.sanitizeFileName(record.getTitle()) + ".txt");
                                        record.setTextLength(content.length());
                                    } else {
                                        // 生成文件
                                        Request request = Request.getInstance();
                                        try {
                                            request.download(new URL(record.getDownloadUrl()), AccessRecord.getAudioDir(), FileUtils.sanitizeFileName(record.getTitle()) + ".txt", new DownloadTextListener(WorkDetailFragment.this, record));
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Status "2" is set even when the download branch failed. This
                                    // removes the record from later polling.
                                    record.setStatus("2");
                                    DbManager.getInstance().recordDao.insertOrReplace(record);
                                }
                            }
                        }
                        // Message 4 restores the highlighted row. The event leads to a reload
                        // through onRecordEvent.
                        handler.sendEmptyMessage(4);
                        EventPoster.post("refresh_list", MessageBus.get(), "refresh");
                    } else if (flag == 3) {
                        if (TaskUtils.isNotEmpty(taskId)) {
                            // Recording the failed id stops tryStartDownload from picking the same
                            // task again.
                            doneTaskIds.add(taskId);
                        }
                        handler.sendEmptyMessage(4);
                        ToastUtils.show(content);
                    }
                }
            });
        }
    }
    public final void updatePlayingState() {
        if (adapter == null || downloadManager == null) {
            return;
        }
        // All conditions must hold: the player is playing, the index falls within the list, and
        // the id matches the player's current id. Example: playingIndex 3 with a list of size 3
        // fails, so the state is reset.
        boolean hasPlaying = downloadManager.isPlaying()
                && playingIndex >= 0
                && recordList != null
                && playingIndex < recordList.size()
                && playingId != null
                && playingId.equals(downloadManager.currentId);
        if (hasPlaying) {
            adapter.playingPosition = playingIndex;
            adapter.notifyDataSetChanged();
        }
        else {
            // 非播放的状态，需要重置
            resetPlaying(false);
        }
    }

    /**
     * Builds a one-item list. Its path is the audio directory joined directly to the record's
     * audio name.
     */
    public final ArrayList<Mp3Info> buildMp3List(AudioRecord record) {
        Mp3Info mp3Info = new Mp3Info();
        mp3Info.fileName = record.getAudioName();
        mp3Info.folder = AccessRecord.getAudioDir();
        mp3Info.title = record.getTitle();
        mp3Info.duration = record.getDuration();
        mp3Info.path = AccessRecord.getAudioDir() + record.getAudioName();
        ArrayList<Mp3Info> mp3Infos = new ArrayList<>();
        mp3Infos.add(mp3Info);
        return mp3Infos;
    }

    public final void clearDoneTask(String taskId) {
        // A null or empty id leaves the set unchanged.
        if (TaskUtils.isNotEmpty(taskId)) {
            doneTaskIds.remove(taskId);
        }
    }

    public final void confirmDelete(AudioRecord record) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only the confirm branch posts a refresh. Cancel does nothing here.
        Encryptor.showDeleteDialog(getActivity(), record, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                EventPoster.post("refresh_list", MessageBus.get(), "refresh");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public final void deleteRecord(AudioRecord record) {
        // Clears any failure mark before the record disappears.
        clearDoneTask(record == null ? null : record.getTaskId());
        String fileName = Encryptor.getAudioPath(record);
        // The file is deleted only when a non-empty path comes back. The database row is removed
        // either way, by the record's id.
        if (!TextUtils.isEmpty(fileName)) {
            FileUtils.deleteFile(fileName);
        }
        DbManager.getInstance().recordDao.deleteByKey(record.getId());
        EventPoster.post("refresh_list", MessageBus.get(), "refresh");
    }

    @Override public void onProgress(int position, int duration) { }
    @Override public void onEmptyResult() { }
    /**
     * Closing clears the playing state without stopping the player.
     */
    @Override public void onDismiss() { resetPlaying(false); }

}
