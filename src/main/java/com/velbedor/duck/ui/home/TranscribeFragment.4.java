package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.asr.sync.AsrTask;
import asr.TranscribeManager;
import base.BaseFragment;
import bus.MessageBus;
import com.efs.sdk.base.core.util.Log;
import com.velbedor.duck.baseutils.utils.FileRecordUtils;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import app.data.AppDataManager;
import app.ai.model.MediaSelectedEvent;
import java.util.ArrayList;
import java.util.List;
import app.model.RecordInfo;
import app.model.WorkData;
import player.AudioPlayerManager;
import receiver.ActionReceiver;
import storage.StoragePaths;
import util.FileUtils;

import org.greenrobot.greendao.AbstractDao;

/**
 * 功能描述：转写Fragment
 */
public class TranscribeFragment extends BaseFragment implements MessageActionListener2, HostCallback, UiMarker {
    public String searchKeyword;
    public RecordListPage audioFragment;
    public long lastRefreshTime;
    public Dialog loadingDialog;
    public TextView selectCountText;
    public String folderName;
    public boolean allSelected;
    public TextView deleteButton;
    public WorkListPage audioPlayer;
    public Dialog deleteDialog;
    public String currentTaskId;
    public ActionReceiver workDataReceiver;
    public View selectBottomBar;
    public BottomSheetDialog bottomSheetDialog;
    public TranscribeManager transcribeManager;
    public View rootView;
    public final TaskListenerAdapter downloadCallback = new TaskListenerAdapter(1, this);
    public int importedCount = 0;
    public int pendingTab = 0;
    public int emptyVisibility = 0;
    public ArrayList pendingItems = new ArrayList<>();

    /**
     * 功能描述：注册事件与作品数据广播，然后加载数据
     */
    @Override
    public final void initData() {
        MessageBus.getDefault().register(this);
        initDialog();
        if (workDataReceiver == null && getActivity() != null) {
            workDataReceiver = new ActionReceiver(4, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("mp3ypzh_add_work_data");
            getActivity().registerReceiver(workDataReceiver, filter);
        }
        loadData();
    }

    /**
     * 功能描述：保存转写结果；有文本时写入文本文件，只有下载地址时开始下载
     * @return 已处理返回true
     */
    public final boolean saveWork(RecordInfo info, String text, String resultUrl, boolean forceSave) {
        boolean hasText = !TextUtils.isEmpty(text);
        String txtFileName;
        if (hasText) {
            // ready is true only when the new text differs from the stored text; a null stored
            // text counts as empty, so any non-empty result differs from it.
            boolean ready = !TextUtils.equals(!TextUtils.isEmpty(info.getText()) ? info.getText() : "", text);
            // Captured before setStatus("2") below, so it reflects whether the record was already
            // finished before this call.
            boolean statusChanged = !"2".equals(info.getStatus());
            info.setText(text);
            info.setTxtFileName(
                    FileUtils.removeExtension(info.getTitle()) + ".txt");
            info.setTextLength(text.length());
            info.setStatus("2");
            // The text file is written and the saved task removed only when the text or the status
            // actually changed; repeating the same finished result skips the disk write.
            if (ready || statusChanged) {
                txtFileName = info.getTxtFileName();
                FileUtils.writeFile(StoragePaths.getWorksDir() +
                         txtFileName, text);
                deleteRecord(info);
                removeSavedTask(info);
            }
            // The list-refresh event goes out on a forced save or when the text changed, but not
            // when only the status changed.
            if (forceSave || ready) {
                cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list",
                        MessageBus.getDefault(), "refresh");
            }
            if (forceSave) {
                showToast("转写成功");
            }
            refreshViews();
            return true;
        }
        if (!TextUtils.isEmpty(resultUrl)) {
            // Without forceSave, an existing text file wins over the download address: the record
            // is only marked finished and nothing is downloaded.
            if (!forceSave && hasTextFile(info)) {
                String status = info.getStatus();
                if (!"2".equals(status != null ? status : "")) {
                    info.setStatus("2");
                    deleteRecord(info);
                    refreshViews();
                }
            } else {
                info.setDownloadUrl(resultUrl);
                // Status "1" marks the record as downloading; downloadCallback receives progress
                // for the task key observed below.
                info.setStatus("1");
                deleteRecord(info);
                TranscribeManager manager = transcribeManager;
                if (manager != null) {
                    manager.observeTask(getRecordKey(info), downloadCallback);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 功能描述：移除作品
     */
    public final void removeWork(RecordInfo info, boolean refresh) {
        TranscribeManager manager = transcribeManager;
        if (manager != null) {
            String key = getRecordKey(info);
            // Stopping the poll and clearing both maps under the manager's lock keeps them from
            // going out of step with each other mid-update.
            synchronized (manager) {
                manager.stopPolling(key);
                manager.taskMap.remove(key);
                manager.taskCache.remove(key);
            }
        }
        FileRecordUtils.removeRecordFiles(info);
        AppDataManager.getInstance().deleteRecord(info);

        String type = info.getExportType();
        if (type == null) type = "";
        // Only export types "0" and "1" have a matching WorkData row, found by equal audio name
        // and file name; only the first match is deleted.
        if ("0".equals(type) || "1".equals(type)) {
            WorkData work;
            String name = info.getAudioName();
            if (name == null) name = "";
            if (!TextUtils.isEmpty(name)) {
                List<WorkData> all = AppDataManager.getInstance().getWorkList();
                work = null;
                if (all != null) {
                    for (WorkData w : all) {
                        if (w != null && name.equals(w.getFileName())) {
                            work = w;
                            break;
                        }
                    }
                }
                if (work != null) {
                    AbstractDao dao = AppDataManager.getInstance().workDataDao;
                    // A null DAO skips the work-row delete; the record itself has already been
                    // deleted above.
                    if (dao == null) {
                        Log.e("\u5a61\u9509\u7aa6", "delWorkDb: workDataDao is null, skip");
                    } else {
                        dao.delete(work);
                    }
                }
            }
        }
        if (refresh) {
            MessageBus.getDefault().post(new MediaSelectedEvent("refresh_list"), "refresh");
            notifyDataChanged();
            refreshViews();
        }
    }

    /**
     * 功能描述：视图与两个列表页是否都已就绪
     */
    public final boolean isReady() {
        // Both list pages must exist as well as the root view, since refreshViews calls into them.
        return rootView != null && audioFragment != null && audioPlayer != null;
    }

    /**
     * 功能描述：刷新界面；未就绪时记下待刷新
     */
    public final void refreshViews() {
        if (!isReady()) {
            // Marks a pending refresh when the views are not built yet; the refresh is otherwise
            // dropped.
            emptyVisibility = 1;
            return;
        }
        audioFragment.refresh();
        updateRecordList();
        updateWorkList();
        updateHeader();
        updateEmptyState();
    }

    /**
     * 功能描述：删除工作
     */
    public final void deleteWork(WorkData work, boolean refresh) {
        // Playback is stopped first, before the work row and its files are deleted.
        AudioPlayerManager.getInstance().stopPlay();
        AbstractDao dao = AppDataManager.getInstance().workDataDao;
        if (dao == null) {
            Log.e("\u5a61\u9509\u7aa6", "delWorkDb: workDataDao is null, skip");
        } else {
            dao.delete(work);
        }

        String name = work.getFileName();
        if (!TextUtils.isEmpty(name)) {
            // Deleting a work also removes its record, its files and any running transcription
            // task under the same key.
            RecordInfo info = AppDataManager.getInstance().getRecordByAudioName(name);
            if (info != null) {
                TranscribeManager manager = transcribeManager;
                if (manager != null) {
                    String key = getRecordKey(info);
                    synchronized (manager) {
                        manager.stopPolling(key);
                        manager.taskMap.remove(key);
                        manager.taskCache.remove(key);
                    }
                }
                FileRecordUtils.removeRecordFiles(info);
                AppDataManager.getInstance().deleteRecord(info);
            }
        }
        if (refresh) {
            MessageBus.getDefault().post(new MediaSelectedEvent("refresh_list"), "refresh");
            notifyDataChanged();
            refreshViews();
        }
    }

    /**
     * 功能描述：更新选择栏
     */
    public final void updateSelectionBar() {
        if (selectBottomBar == null) return;
        // Values 0 and 8 are View.VISIBLE and View.GONE.
        selectBottomBar.setVisibility(allSelected ? 0 : 8);
        // importedCount 0 counts selections in the record page; any other value counts them in the
        // work page. A missing page counts as 0.
        int selectedCount = importedCount == 0 ?
                (audioFragment != null ? audioFragment.selectedKeys.size() : 0) :
                (audioPlayer != null ? audioPlayer.selectedKeys.size() : 0);
        selectCountText.setText("已选择" + selectedCount + "项");
        deleteButton.setEnabled(selectedCount > 0);
        deleteButton.setAlpha(selectedCount > 0 ? 1.0f : 0.5f);
    }

    /**
     * 功能描述：转写任务结束回调
     */
    public final void onTaskComplete(final AsrTask task, final RecordInfo recordInfo) {
        // An unfinished task with no text is closed as finished right away, without saving or
        // downloading anything.
        if (task != null && !task.isFinished() && TextUtils.isEmpty(task.resultText)) {
            recordInfo.setStatus("2");
            deleteRecord(recordInfo);
            removeSavedTask(recordInfo);
            refreshViews();
            return;
        }
        String text = task == null ? null : task.resultText;
        String resultUrl = task != null ? task.resultUrl : null;
        // Order matters: a text or download address is tried first, then the failure handling;
        // only when neither takes the record is it marked finished as is.
        if (saveWork(recordInfo, text, resultUrl, false)) return;
        if (handleFailedTask(recordInfo)) return;
        recordInfo.setStatus("2");
        deleteRecord(recordInfo);
        removeSavedTask(recordInfo);
        refreshViews();
    }
}
