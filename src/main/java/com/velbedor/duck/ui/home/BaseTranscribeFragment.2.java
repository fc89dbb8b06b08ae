package com.velbedor.duck.ui.home;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import base.BaseFragment;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.baseutils.utils.RecordStateUtils;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BaseTranscribeFragment extends BaseFragment implements MessageActionListener2, HostCallback, UiMarker {
    public final TaskListenerAdapter downloadCallback = new TaskListenerAdapter(1, this);
    public String filterKeyword;
    public String filePath;
    public String displayName;
    public boolean allSelected;
    public int importedCount = 0;
    public int audioFilter = 0;
    public View containerView;
    public ImportHighlightFragment audioFragment;
    public ItemListFragment audioPlayer;
    public BottomSheetDialog exportDialog;
    public int createFilter = 0;
    public int emptyVisibility = 0;
    public AiTaskHelper.TranscribePresenter transcribeManager;
    public ArrayList pendingItems = new ArrayList<>();
    public String currentTaskKey;
    public String cacheKey;
    public PermissionEvents.AppEventReceiver holder;

    /**
     * Unlike retry, this sets importedCount to 1. When the view is not ready, it only records the
     * pending state (2) and skips the UI updates.
     */
    public final void reset() {
        displayName = null;
        if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
        }
        exportDialog = null;
        importedCount = 1;
        createFilter = 0;
        if (!isReady()) {
            emptyVisibility = 2;
            return;
        }
        updateTabs();
        if (audioPlayer != null) {
            audioPlayer.setFilter(0);
        }
    }

    /**
     * The extension check ignores case under the default locale. A null format counts as empty,
     * and action 14 also qualifies.
     */
    public final boolean isVideoFile(EditorDialogs.MediaFile mediaFile) {
        if (mediaFile == null) return false;
        String format = mediaFile.getFormat();
        if (format == null) format = "";
        return ".mp4".equals(format.toLowerCase(Locale.getDefault()))
                || mediaFile.getAction() == 14;
    }

    /**
     * The filter is kept on the fragment for later use. Value 0 returns every item, 1 to 3 select
     * the fixed categories, and any other value selects the briefs.
     */
    public final ArrayList buildItemList(int createFilter) {
        this.createFilter = createFilter;
        ArrayList list = new ArrayList();
        for (EditorDialogs.InputEditor folderRecord : (List<EditorDialogs.InputEditor>) AppGlobals.AppDataManager.getInstance().getExportableRecords()) {
            if (folderRecord == null) {
                continue;
            }
            String status = folderRecord.getStatus();
            if (status == null) {
                status = "";
            }
            // Only records with status "2" produce entries.
            if (!"2".equals(status)) {
                continue;
            }
            AudioRecordState state = RecordStateUtils.resolveState(folderRecord);
            if (state == null) {
                continue;
            }
            // Each finished record gives up to three fixed entries, typed 1 to 3, followed by one
            // brief of type 4 per saved segment.
            addItem(list, folderRecord, "会议纪要", state.sessionId, state.finished, 1);
            addItem(list, folderRecord, "待办事项", state.label, state.startTime, 2);
            addItem(list, folderRecord, "AI润色", state.text, state.elapsedTime, 3);
            ArrayList<SavedPromptRecord> segments = state.segments;
            if (segments.isEmpty()) {
                continue;
            }
            // Briefs fall back from the title to the audio name, and then to a default label when
            // both are empty.
            String title = folderRecord.getTitle();
            if (title == null) {
                title = "";
            }
            boolean titleEmpty = TextUtils.isEmpty(title);
            if (titleEmpty) {
                String audioName = folderRecord.getAudioName();
                title = audioName != null ? audioName : "";
            }
            if (TextUtils.isEmpty(title)) {
                title = "未命名作品";
            }
            Iterator<SavedPromptRecord> iterator = segments.iterator();
            while (iterator.hasNext()) {
                SavedPromptRecord savedPromptRecord = iterator.next();
                // Segments with no positive save time or an empty result are skipped.
                if (savedPromptRecord == null || savedPromptRecord.savedTime <= 0L) {
                    continue;
                }
                String result = savedPromptRecord.result;
                boolean isEmpty = TextUtils.isEmpty(result);
                if (isEmpty) {
                    continue;
                }
                list.add(new ShareCreateKey(
                        folderRecord,
                        savedPromptRecord.templateName,
                        title,
                        ShareCreateKey.formatContent(result),
                        savedPromptRecord.savedTime,
                        4,
                        "briefs",
                        savedPromptRecord.templateId
                ));
            }
        }
        // Sorting happens before filtering, so the filtered list keeps the sorted order.
        Collections.sort(list, new AiTaskHelper.ItemComparator(1));
        if (this.createFilter == 0) {
            return list;
        }
        ArrayList filtered = new ArrayList();
        for (ShareCreateKey item : (ArrayList<ShareCreateKey>) list) {
            int filter = this.createFilter;
            boolean matches;
            if (filter == 0) {
                item.getClass();
                matches = true;
            } else {
                boolean res1;
                String pageName = item.pageName;
                String action = item.action;
                boolean res2 = filter == 1 ? "会议纪要".equals(pageName) : false;
                boolean res3 = filter == 2 ? "待办事项".equals(pageName) : false;
                boolean res4 = filter == 3 ? "AI润色".equals(pageName) : false;
                // any other filter value selects the briefs
                if (filter != 1 && filter != 2 && filter != 3) {
                    boolean res5 = "briefs".equals(action);
                    res1 = res5;
                } else {
                    res1 = false;
                }
                matches = res2 || res3 || res4 || res1;
            }
            if (matches) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * When the view is not ready, it records pending state 3 and returns. Otherwise the tabs are
     * refreshed and, if the audio fragment exists, its filter and pending work are applied before
     * the dialog is shown.
     */
    public final void retry() {
        importedCount = 0;
        audioFilter = 0;
        if (!isReady()) {
            emptyVisibility = 3;
            return;
        }
        updateTabs();
        if (audioFragment != null) {
            audioFragment.setFilterType(0);
            resumePendingLoad();
            applyPendingHighlight();
            clearFilePath();
        }
        showRetryDialog();
    }

    public final void removeSavedTask(EditorDialogs.InputEditor folderRecord) {
        SharedPreferences savedPreferences = getPreferences();
        // Does nothing without preferences or a record.
        if (savedPreferences == null || folderRecord == null) {
            return;
        }
        savedPreferences.edit().remove(getRecordKey(folderRecord)).apply();
    }

    public final SubmitStatus submitTranscription(EditorDialogs.InputEditor folderRecord, String recordPath, boolean requireLogin, boolean showError, boolean refreshList, boolean allowResubmit) {
        SubmitStatus submitStatus;
        // Without an activity, record or existing file, nothing is submitted. The error is shown
        // only when the caller asks for it.
        if (getActivity() == null || folderRecord == null || TextUtils.isEmpty(recordPath) || !PermissionUtils.AppUtils.fileExists(recordPath)) {
            if (showError) showError("音频文件无效，请重新导入！");
            return SubmitStatus.SKIPPED;
        }
        // A zero or negative duration is treated as an invalid import, because it would give a
        // quota of zero or less.
        if (folderRecord.getDuration() <= 0) {
            if (showError) showError("音频文件无效，请重新导入！");
            return SubmitStatus.SKIPPED;
        }
        ensurePresenter();
        if (transcribeManager == null) {
            if (showError) showError("转写失败，请稍后重试");
            submitStatus = SubmitStatus.MANAGER_UNAVAILABLE;
        } else {
            String status = folderRecord.getStatus();
            if (status == null) status = "";
            boolean isComplete = "2".equals(status);
            // Completed records (status "2") are only sent again when a resubmit is explicitly
            // allowed.
            if (isComplete && !allowResubmit) {
                submitStatus = SubmitStatus.SKIPPED;
            } else {
                String key = getRecordKey(folderRecord);
                TaskListenerAdapter callback = downloadCallback;
                // The callback is registered before the lookup, so every branch below reports to
                // it, including the adopted task.
                transcribeManager.observeTask(key, callback);
                AiTaskHelper.TranscribeTask aiTask = transcribeManager.findTask(key);
                // An existing task that is unfinished or still running is adopted instead of
                // starting a new one. The exception is a resubmit of a task awaiting confirmation,
                // which goes on to a fresh submission.
                if (aiTask != null && (!aiTask.isFinished() || aiTask.isRunning()) && (!allowResubmit || !aiTask.isAwaitingConfirm())) {
                    // The record takes the existing task's id and URL, with null stored as empty,
                    // so it points at the job already in progress.
                    folderRecord.setStatus("1");
                    String taskId = aiTask.taskId;
                    if (taskId == null) taskId = "";
                    folderRecord.setTaskId(taskId);
                    String audioUrl = aiTask.audioUrl;
                    if (audioUrl == null) audioUrl = "";
                    folderRecord.setOssUrl(audioUrl);
                    deleteRecord(folderRecord);
                    if (showError) {
                        String message;
                        boolean awaitingConfirm = aiTask.isAwaitingConfirm();
                        if (awaitingConfirm) {
                            message = "提交结果待确认";
                        } else {
                            boolean syncing = aiTask.isSyncing();
                            message = syncing ? "等待同步" : "转写任务正在处理中";
                        }
                        showStatus(message);
                        if (refreshList) refreshViews();
                    }
                    submitStatus = SubmitStatus.ALREADY_PROCESSING;
                } else if (requireLogin && !VipQuotaUtils.checkLoginOrPrompt(getActivity())) {
                    submitStatus = SubmitStatus.FEATURE_BLOCKED;
                } else {
                    // Duration is stored in milliseconds, but quota is counted in seconds, so this
                    // converts before any charge.
                    int quotaAmount = VipQuotaUtils.msToSeconds(folderRecord.getDuration());
                    // a resubmitted task whose quota was not restored is not charged again
                    boolean refunded = false;
                    if (allowResubmit && aiTask != null && aiTask.isAwaitingConfirm()) {
                        refunded = !aiTask.quotaRestored;
                    }
                    boolean needConsume = false;

                    // Quota is taken before the record is touched. If it runs out, the early
                    // return leaves status, ids and saved state as they were. Paid records and
                    // uncharged resubmits skip the charge.
                    if (!folderRecord.isPaid() && !refunded) {
                        if (!VipQuotaUtils.tryConsumeQuota(getActivity(), quotaAmount, "vip_quota_record_trans")) {
                            return SubmitStatus.QUOTA_EXHAUSTED;
                        }
                        needConsume = true;
                    }

                    // Remote ids and URLs are cleared and the saved entry removed. This keeps a
                    // new submission from reusing an earlier task's results.
                    folderRecord.setStatus("1");
                    folderRecord.setTaskId("");
                    folderRecord.setOssUrl("");
                    folderRecord.setDownloadUrl("");
                    deleteRecord(folderRecord);
                    removeSavedTask(folderRecord);
                    currentTaskKey = key;
                    cacheKey = null;
                    // A record without an id is submitted with 0.
                    long userId2 = folderRecord.getId() != null ? folderRecord.getId().longValue() : 0L;
                    aiTask = new AiTaskHelper.TranscribeTask(userId2, key, recordPath);

                    // Only a charge made here is recorded on the task. This ties the quota key and
                    // amount to the submission that consumed them.
                    if (needConsume) {
                        aiTask.quotaKey = "vip_quota_record_trans";
                        aiTask.quotaAmount = quotaAmount;
                    }

                    // A resubmit replaces the task through refreshTask. A first submission is
                    // reconciled while holding the manager's lock.
                    if (allowResubmit) {
                        AiTaskHelper.TranscribePresenter manager = transcribeManager;
                        getActivity();
                        manager.refreshTask(aiTask, callback);
                    } else {
                        AiTaskHelper.TranscribePresenter manager = transcribeManager;
                        getActivity();
                        synchronized (manager) {
                            manager.reconcileTask(aiTask, callback, false);
                        }
                    }
                    if (showError) {
                        showStatus("已提交转写，后台处理中");
                        if (refreshList) refreshViews();
                    }
                    submitStatus = SubmitStatus.SUBMITTED;
                }
            }
        }
        return submitStatus;
    }
}
