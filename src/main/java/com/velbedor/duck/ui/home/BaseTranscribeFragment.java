/*
 * Shared state and logic for a file-library screen that lists imported audio, saved records and
 * AI-generated writeups, and sends audio off for speech-to-text. The concrete subclass supplies
 * the view hooks (isReady, updateSelectionBar, refreshViews and the dialog hooks), which
 * resetList, reset and retry call after changing importedCount; that field picks which of two
 * panes is shown. Records are tied to transcription tasks through getRecordKey, which keys both
 * the FileAsrSyncManager tasks and the failure-reason preferences. buildItemList turns finished
 * records into sorted, filtered ShareCreateKey rows. Static helpers look up, build and store
 * RecordInfo objects through AppDataManager.
 */
package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.asr.sync.AsrTask;
import app.asr.sync.AudioComparator;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.TaskStatus;
import app.data.AppDataManager;
import app.file.FileUtils;
import app.lifecycle.AppEventReceiver;
import app.model.AudioData;
import app.model.RecordInfo;
import app.model.WorkData;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import base.BaseFragment;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.NameUtils;
import com.velbedor.duck.baseutils.utils.RecordStateUtils;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.adapter.ClickRouter;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import com.velbedor.duck.ui.dialog.LoadStage;
import com.velbedor.duck.ui.main.Image2TxtActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import logging.Logger;
import org.greenrobot.greendao.AbstractDao;
import app.session.SessionManager;

/**
 * Shared part of the file-library tab: state, the record helpers and the task submission; the
 * screen itself is {@link TranscribeFragment}.
 */
public abstract class BaseTranscribeFragment extends BaseFragment implements MessageActionListener2, HostCallback, UiMarker {
    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_SORT;

    static {
        DEFAULT_SORT = 0;
    }

    /**
     * List whose filter reset() puts back to 0.
     */
    public ItemListFragment audioPlayer;
    public FrameLayout audioListContainer;
    public TextView importTab;
    public TextView timeView;
    public FrameLayout createContainer;
    public TextView actionText;
    public View importEntryView;
    /**
     * Stays null until ensurePresenter runs with an attached activity, so readers such as
     * getStatusText must allow for null.
     */
    public FileAsrSyncManager transcribeManager;
    public String filterKeyword;
    public Dialog confirmDialog;
    public Dialog promptDialog;
    public BottomSheetDialog exportDialog;
    /**
     * List whose filter, selection and scroll position resetList clears.
     */
    public ImportHighlightFragment audioFragment;
    /**
     * Holds the key of the most recent task that submitTranscription started or refreshed.
     */
    public String currentTaskKey;
    public boolean allSelected;
    /**
     * Tab selector read by updateTabs: 0 shows the audio-list pane, and any other value shows the
     * create pane; resetList and retry set it to 0, reset sets it to 1.
     */
    public int importedCount = 0;
    public int audioFilter = 0;
    /**
     * Written by resetList (INVISIBLE), reset (2) and retry (3) when they run before isReady() is
     * true.
     */
    public int emptyVisibility = View.VISIBLE;
    public String pendingFlash;
    /**
     * One listener instance is handed to recoverPendingTasks, observeTask, startTask and
     * refreshTask, so every task reports back through the same object.
     */
    public final TaskListenerAdapter downloadCallback = new TaskListenerAdapter(1,this);
    public ArrayList entryList = new ArrayList<>();

    /**
     * Checks the description in a fixed order and the first match wins; "本地导入|视频转文字" must come
     * first because it also contains "导入". A description of "录音导入" gives "导入", since "导入" is
     * tested before "录音", and a null description becomes "" and gives "工具".
     */
    public final String resolveCategory(WorkData file) {
        String description = file.getDescription();
        if (description == null) {
            description = "";
        }
        if (description.contains("本地导入|视频转文字")) {
            return "视频转文字";
        }
        if (description.contains("导入")) {
            return "导入";
        }
        if (description.contains("录音")) {
            return "录音机";
        }
        return TextUtils.isEmpty(description) ? "工具" : description;
    }

    /**
     * When z (importedCount == 0) the import tab is selected and the action text shows "完成" if
     * allSelected, otherwise "导入音频"; on the other tab the text is cleared and made INVISIBLE. If
     * either tab view is still null it returns before updateSelectionBar runs.
     */
    public final void updateTabs() {
        if (importTab == null || timeView == null) {
            return;
        }
        boolean z = importedCount == 0;
        importTab.setSelected(z);
        timeView.setSelected(!z);
        if (audioListContainer != null) {
            audioListContainer.setVisibility(z ? View.VISIBLE : View.GONE);
            audioListContainer.setClickable(!z);
            audioListContainer.setFocusable(!z);
        }
        if (createContainer != null) {
            createContainer.setVisibility(!z ? View.VISIBLE : View.GONE);
            createContainer.setClickable(z);
            createContainer.setFocusable(z);
        }
        if (actionText != null) {
            actionText.setVisibility(!z ? View.INVISIBLE : View.VISIBLE);
            actionText.setText(z ? (allSelected ? "完成" : "导入音频") : "");
        }
        if (importEntryView != null) {
            importEntryView.setSelected(allSelected);
            importEntryView.setAlpha(allSelected ? 0.7f : 1f);
        }
        updateSelectionBar();
    }

    /**
     * Creates the manager lazily and only once, so the pending tasks are recovered and the shared
     * callback registered a single time; if the fragment has no activity, the field stays null and
     * callers must check it.
     */
    public final void ensurePresenter() {
        if (transcribeManager == null && getActivity() != null) {
            transcribeManager = FileAsrSyncManager.getInstance(getActivity());
            transcribeManager.recoverPendingTasks(downloadCallback);
        }
    }

    /**
     * Grows with every distinct key/attempt/status string passed through markNew and is never
     * cleared here.
     */
    public final HashSet seenKeys = new HashSet<>();

    /**
     * Task state from the manager takes priority over the record's own status code: an unconfirmed
     * submit, then waiting for sync, then a SUCCESS task with no result text and no text on the
     * record or on disk. After that, record status "0" gives "转文字", "1" gives "转写中", "3" gives
     * "转写失败", and anything else, including "2", null or an unknown code, gives "查看文本".
     */
    public final String getStatusText(RecordInfo record) {
        if (record == null) {
            return "转文字";
        }
        AsrTask task = transcribeManager == null ? null : transcribeManager.getTask(getRecordKey(record));
        if (task != null && task.isSubmitUnknown()) {
            return "提交结果待确认";
        }
        if (task != null && task.isWaitingSync()) {
            return "等待同步";
        }
        if (task != null && TaskStatus.SUCCESS.name().equals(task.status) && TextUtils.isEmpty(task.resultText) && !hasTextFile(record)) {
            return "未识别到内容";
        }
        String status = record.getStatus();
        if (status == null) {
            status = "";
        }
        if ("0".equals(status)) {
            return "转文字";
        }
        if ("1".equals(status)) {
            return "转写中";
        }
        if ("3".equals(status)) {
            return "转写失败";
        }
        return "查看文本";
    }

    /**
     * The counters are zeroed before the isReady check, so a later updateTabs still sees the reset
     * values even when this call returns early.
     */
    public final void resetList() {
        importedCount = 0;
        audioFilter = 0;
        if (!isReady()) {
            emptyVisibility = View.INVISIBLE;
            return;
        }
        updateTabs();
        if (audioFragment != null) {
            audioFragment.setFilterType(0);
            ImportHighlightFragment fragment = audioFragment;
            fragment.selectedPosition = -1;
            fragment.scrollOffset = 0;
            RecyclerView view = fragment.recyclerView;
            // Scroll to the top now if the list allows it, otherwise leave it pending
            if (view != null && !fragment.scrollSuspended) {
                fragment.pendingScrollToTop = false;
                view.scrollToPosition(0);
            } else {
                fragment.pendingScrollToTop = true;
            }
        }
    }

    /**
     * Users who are not logged in are sent to login, and failed items open the retry dialog. Items
     * backed by a RecordInfo open Image2TxtActivity when the export type is "3"; otherwise
     * finished records (status "2") go to notifyUpload and the rest to launchWithAudio with the
     * item's tagText. Items backed only by a work file go through buildRecord first.
     */
    public final void openItem(AudioItem entry) {
        AudioItem entryLocal = entry;
        if (entryLocal == null || getActivity() == null) {
            return;
        }
        if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
            VipQuotaUtils.startLoginActivity(getActivity());
            return;
        }
        if (isTranscribeFailed(entryLocal)) {
            showTransferDialog(entryLocal, LoadStage.RETRY);
            return;
        }
        if (entryLocal.recordInfo != null) {
            RecordInfo recordLocal = entryLocal.recordInfo;
            if (recordLocal == null) {
                return;
            }
            String exportType = recordLocal.getExportType();
            if (null == exportType) {
                exportType = "";
            }
            Logger.log(5, "###############", "openEntryResult  entry==" + JsonUtils.toJson(entryLocal));
            if ("3".equals(exportType)) {
                Activity activity = getActivity();
                int mode = Image2TxtActivity.DEFAULT_MODE;
                Intent linkIntent = new Intent(activity, Image2TxtActivity.class);
                linkIntent.putExtra("data", recordLocal);
                linkIntent.putExtra("title", "图片转文字");
                linkIntent.putExtra("index", "1");
                activity.startActivity(linkIntent);
            } else {
                String status = recordLocal.getStatus();
                String FINISH = "2";
                if (FINISH.equals(status)) {
                    RttSegmentDetailsActivity.notifyUpload(getActivity(), recordLocal);
                } else {
                    RttSegmentDetailsActivity.launchWithAudio(getActivity(), recordLocal, entryLocal.tagText,0,false);
                }
            }
            return;
        }
        // Finished records and video-to-text imports both open RttSegmentDetailsActivity with the
        // record and the source audio path as extras; other files start playback through
        // launchWithAudio with the file's full path.
        WorkData file = entryLocal.file;
        if (file != null && getActivity() != null) {
            RecordInfo record = buildRecord(file);
            String status = record.getStatus();
            String FINISH = "2";
            if (FINISH.equals(null == status ? "" : status)) {
                Activity activity = getActivity();
                String fullPath = file.getFullPath();
                int mode = RttSegmentDetailsActivity.DEFAULT_TAB;
                Intent intent = new Intent(activity, RttSegmentDetailsActivity.class);
                intent.putExtra("record", record);
                intent.putExtra("source_audio_path", fullPath);
                activity.startActivity(intent);
            } else {
                String description = file.getDescription();
                if ((null == description ? "" : description).contains("本地导入|视频转文字")) {
                    Activity activity = getActivity();
                    String fullPath = file.getFullPath();
                    int mode = RttSegmentDetailsActivity.DEFAULT_TAB;
                    Intent intent = new Intent(activity, RttSegmentDetailsActivity.class);
                    intent.putExtra("record", record);
                    intent.putExtra("source_audio_path", fullPath);
                    activity.startActivity(intent);
                } else {
                    RttSegmentDetailsActivity.launchWithAudio(getActivity(), record, file.getFullPath(),0,false);
                }
            }
        }
    }

    /**
     * promptDialog must already exist, because the view is looked up inside it; a missing view is
     * ignored, and the action runs through a ClickRouter created with code 7.
     */
    public final void setClickListener(int viewId, Runnable action) {
        View view = promptDialog.findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(new ClickRouter(this, action,7));
    }

    // True only the first time a given key/attempt/status combination is seen
    public final boolean markNew(AsrTask task) {
        // Null parts become "", so a task with key "record_5", attempt "a1" and status SUCCESS
        // yields "record_5#a1#SUCCESS"; the same task reported again in a new status gives a new
        // string and returns true again, while a null key and an empty key produce the same
        // string.
        if (task == null) {
            return false;
        }
        return seenKeys.add((task.key == null ? "" : task.key) + "#"
                + (task.attemptId == null ? "" : task.attemptId) + "#"
                + (task.status == null ? "" : task.status));
    }

    /**
     * An item already labelled "转写失败" counts as failed straight away; video files and
     * import-action files never do, whatever their record says, and all other items count as
     * failed only when their record's status is "3".
     */
    public final boolean isTranscribeFailed(AudioItem entry) {
        if (entry == null) {
            return false;
        }
        if ("转写失败".equals(entry.status)) {
            return true;
        }
        if (entry.file != null) {
            WorkData file = entry.file;
            if (isVideoFile(file) || isImportAction(file)) {
                return false;
            }
        }
        // For a work file with no stored record this builds a fresh one with status "0" or "2",
        // which is never counted as failed.
        RecordInfo record = findRecordFromItem(entry);
        return record != null && "3".equals(record.getStatus());
    }

    public String filePath;
    public String displayName;
    public View containerView;
    public int createFilter = 0;
    public ArrayList pendingItems = new ArrayList<>();
    public String cacheKey;
    public AppEventReceiver holder;

    /**
     * Switches to the create pane (importedCount 1) after dismissing any open export dialog and
     * clearing the display name and create filter.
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
     * The format is compared with the leading dot after lower-casing, so ".MP4" matches but "mp4"
     * does not; action code 14 also counts as video.
     */
    public final boolean isVideoFile(WorkData mediaFile) {
        if (mediaFile == null) return false;
        String format = mediaFile.getFormat();
        if (format == null) format = "";
        return ".mp4".equals(format.toLowerCase(Locale.getDefault()))
                || mediaFile.getAction() == 14;
    }

    /**
     * Keeps the filter in the field, then collects rows only from records with status "2" whose
     * state RecordStateUtils can resolve. Each record gives up to three rows (selection types 1 to
     * 3) plus one type-4 "briefs" row per saved prompt that has a positive save time and non-empty
     * result. Rows are sorted before filtering, so the filtered list keeps the sorted order.
     */
    public final ArrayList buildItemList(int createFilter) {
        this.createFilter = createFilter;
        ArrayList list = new ArrayList();
        for (RecordInfo folderRecord : (List<RecordInfo>) AppDataManager.getInstance().getExportableRecords()) {
            if (folderRecord == null) {
                continue;
            }
            String status = folderRecord.getStatus();
            if (status == null) {
                status = "";
            }
            if (!"2".equals(status)) {
                continue;
            }
            AudioRecordState state = RecordStateUtils.resolveState(folderRecord);
            if (state == null) {
                continue;
            }
            addItem(list, folderRecord, "会议纪要", state.sessionId, state.finished, 1);
            addItem(list, folderRecord, "待办事项", state.label, state.startTime, 2);
            addItem(list, folderRecord, "AI润色", state.text, state.elapsedTime, 3);
            ArrayList<SavedPromptRecord> segments = state.segments;
            // segments is dereferenced directly, so a resolved state is expected to carry a
            // non-null list.
            if (segments.isEmpty()) {
                continue;
            }
            // The brief title falls back from the record title to the audio name and then to
            // "未命名作品".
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
        // A createFilter of 0 returns every row in sorted order.
        Collections.sort(list, new AudioComparator(1));
        if (this.createFilter == 0) {
            return list;
        }
        // Filters 1, 2 and 3 keep rows whose title is "会议纪要", "待办事项" or "AI润色" respectively; any
        // other non-zero value keeps rows whose editText is "briefs". For example, a filter of 4
        // keeps only the saved-prompt rows added above.
        ArrayList filtered = new ArrayList();
        for (ShareCreateKey item : (ArrayList<ShareCreateKey>) list) {
            int filter = this.createFilter;
            boolean matches;
            if (filter == 0) {
                item.getClass();
                matches = true;
            } else {
                boolean res1;
                String pageName = item.title;
                String action = item.editText;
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
     * Like resetList, but it also resumes pending loads, highlights and the record prompt when the
     * list exists, and shows the retry dialog even when audioFragment is null; before the view is
     * ready it returns without showing the dialog.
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
            showPendingRecordPrompt();
        }
        showRetryDialog();
    }

    /**
     * Removes the failure-reason entry stored under the record's getRecordKey key; nothing happens
     * when the preferences or the record are null, and apply() writes in the background.
     */
    public final void removeSavedTask(RecordInfo folderRecord) {
        SharedPreferences savedPreferences = getFailureReasonPrefs();
        if (savedPreferences == null || folderRecord == null) {
            return;
        }
        savedPreferences.edit().remove(getRecordKey(folderRecord)).apply();
    }

    /**
     * Runs its checks in a fixed order: the input file and its duration, then the manager, then
     * whether the record is already finished, then an existing in-flight task, then login, then
     * quota. Only the last path creates a task and returns SUBMITTED. showError controls both the
     * warnings and the success toasts, and refreshList only matters when showError is true.
     */
    public final SubmitStatus submitTranscription(RecordInfo folderRecord, String recordPath, boolean requireLogin, boolean showError, boolean refreshList, boolean allowResubmit) {
        SubmitStatus submitStatus;
        // A missing activity or record, a blank path, or a path that is not a file all return
        // SKIPPED without creating a task.
        if (getActivity() == null || folderRecord == null || TextUtils.isEmpty(recordPath) || !FileUtils.isFile2(recordPath)) {
            if (showError) showWarning("音频文件无效，请重新导入！");
            return SubmitStatus.SKIPPED;
        }
        if (folderRecord.getDuration() <= 0) {
            if (showError) showWarning("音频文件无效，请重新导入！");
            return SubmitStatus.SKIPPED;
        }
        ensurePresenter();
        if (transcribeManager == null) {
            if (showError) showWarning("转写失败，请稍后重试");
            submitStatus = SubmitStatus.MANAGER_UNAVAILABLE;
        } else {
            String status = folderRecord.getStatus();
            if (status == null) status = "";
            boolean isComplete = "2".equals(status);
            // Finished records (status "2") are resubmitted only when allowResubmit is set.
            if (isComplete && !allowResubmit) {
                submitStatus = SubmitStatus.SKIPPED;
            } else {
                String key = getRecordKey(folderRecord);
                TaskListenerAdapter callback = downloadCallback;
                // The shared callback observes the key before the lookup, so an existing task
                // keeps reporting into this screen.
                transcribeManager.observeTask(key, callback);
                AsrTask aiTask = transcribeManager.getTask(key);
                // An existing task counts as in flight when it is unfinished or still PROCESSING.
                // With allowResubmit, a task whose submit result is unknown falls through and is
                // submitted again. For an in-flight task, the record is marked "1", takes the
                // task's id and audio URL, and is stored again.
                if (aiTask != null && (!aiTask.isFinished() || TaskStatus.PROCESSING.name().equals(aiTask.status)) && (!allowResubmit || !aiTask.isSubmitUnknown())) {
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
                        boolean awaitingConfirm = aiTask.isSubmitUnknown();
                        if (awaitingConfirm) {
                            message = "提交结果待确认";
                        } else {
                            boolean syncing = aiTask.isWaitingSync();
                            message = syncing ? "等待同步" : "转写任务正在处理中";
                        }
                        showToast(message);
                        if (refreshList) refreshViews();
                    }
                    submitStatus = SubmitStatus.ALREADY_PROCESSING;
                } else if (requireLogin && !VipQuotaUtils.checkLoginOrPrompt(getActivity())) {
                    submitStatus = SubmitStatus.FEATURE_BLOCKED;
                } else {
                    // The charge is the record's duration converted from milliseconds to seconds.
                    int quotaAmount = VipQuotaUtils.msToSeconds(folderRecord.getDuration());
                    // a resubmitted task whose quota was not restored is not charged again
                    boolean refunded = false;
                    if (allowResubmit && aiTask != null && aiTask.isSubmitUnknown()) {
                        refunded = !aiTask.quotaRestored;
                    }
                    boolean needConsume = false;

                    // Paid records and uncharged resubmits are not charged. When the quota cannot
                    // be taken, the method returns QUOTA_EXHAUSTED before the record is touched
                    // and without any toast.
                    if (!folderRecord.isPaid() && !refunded) {
                        if (!VipQuotaUtils.tryConsumeQuota(getActivity(), quotaAmount, "vip_quota_record_trans")) {
                            return SubmitStatus.QUOTA_EXHAUSTED;
                        }
                        needConsume = true;
                    }

                    // The record is reset to in-progress with empty task id and URLs and stored,
                    // and its old failure reason is cleared so a stale reason does not show next
                    // to the new attempt.
                    folderRecord.setStatus("1");
                    folderRecord.setTaskId("");
                    folderRecord.setOssUrl("");
                    folderRecord.setDownloadUrl("");
                    deleteRecord(folderRecord);
                    removeSavedTask(folderRecord);
                    currentTaskKey = key;
                    cacheKey = null;
                    // A record without a database id passes 0 as the task's record id.
                    long userId2 = folderRecord.getId() != null ? folderRecord.getId().longValue() : 0L;
                    aiTask = new AsrTask(userId2, key, recordPath);

                    // The quota key and amount go on the task only when this call charged the
                    // user.
                    if (needConsume) {
                        aiTask.quotaKey = "vip_quota_record_trans";
                        aiTask.quotaAmount = quotaAmount;
                    }

                    // Resubmits replace the stored task through refreshTask; new tasks start
                    // through startTask while holding the manager's monitor.
                    if (allowResubmit) {
                        FileAsrSyncManager manager = transcribeManager;
                        getActivity();
                        manager.refreshTask(aiTask, callback);
                    } else {
                        FileAsrSyncManager manager = transcribeManager;
                        getActivity();
                        synchronized (manager) {
                            manager.startTask(aiTask, callback, false);
                        }
                    }
                    if (showError) {
                        showToast("已提交转写，后台处理中");
                        if (refreshList) refreshViews();
                    }
                    submitStatus = SubmitStatus.SUBMITTED;
                }
            }
        }
        return submitStatus;
    }

    // Looks up the stored record by file name, then by display name, then by full path.
    public static RecordInfo findRecord(WorkData workData) {
        if (workData == null) {
            return null;
        }

        AppDataManager manager = AppDataManager.getInstance();
        String fileName = workData.getFileName();
        if (fileName == null) {
            fileName = "";
        }

        RecordInfo record = manager.getRecordByAudioName(fileName);
        if (record != null) {
            return record;
        }

        String name = workData.getName();
        if (name == null) {
            name = "";
        }
        if (!TextUtils.isEmpty(name) && !name.equals(fileName)) {
            record = manager.getRecordByAudioName(name);
            if (record != null) {
                return record;
            }
        }

        // The path lookup is skipped when the path is blank or equal to the file name; in that
        // case the method returns the null left by the earlier lookups.
        String fullPath = workData.getFullPath();
        if (fullPath == null) {
            fullPath = "";
        }
        if (!TextUtils.isEmpty(fullPath) && !fullPath.equals(fileName)) {
            return manager.getRecordByAudioName(fullPath);
        }

        return record;
    }

    /**
     * Stores the record through AppDataManager.addRecord; submitTranscription calls it after
     * changing the status so the stored copy matches.
     */
    public static void deleteRecord(RecordInfo record) {
        if (record == null) {
            return;
        }
        AppDataManager manager = AppDataManager.getInstance();
        manager.addRecord(record);
    }

    // True when the record carries text or its text file exists in either works directory.
    public static boolean hasTextFile(RecordInfo record) {
        if (record == null) {
            return false;
        }

        String text = record.getText();
        if (text == null) {
            text = "";
        }
        if (!TextUtils.isEmpty(text)) {
            return true;
        }

        // A blank output name returns false without checking either directory.
        String outputName = NameUtils.getFileName(record);
        if (TextUtils.isEmpty(outputName)) {
            return false;
        }
        return new File(StoragePaths.getExternalWorksDir(), outputName).exists()
                || new File(StoragePaths.getInternalWorksDir(), outputName).exists();
    }

    /**
     * The argument must be non-null; either the "本地导入" description or action code 1 counts as a
     * local import.
     */
    public static boolean isLocalImport(WorkData workData) {
        String description = workData.getDescription();
        if (description == null) {
            description = "";
        }
        return description.contains("本地导入") || workData.getAction() == 1;
    }

    /**
     * Resolves the audio name to a file path through StoragePaths; a null record or null name
     * falls back to "" before resolving.
     */
    public static String getAudioKey(RecordInfo record) {
        if (record == null) {
            return "";
        }

        String audioName = record.getAudioName();
        if (audioName == null) {
            audioName = "";
        }
        return StoragePaths.resolveFilePath(audioName);
    }

    /**
     * Wraps one work file as a single-entry playlist, using the file's directory path as the cover
     * URL and its full path as the play URL.
     */
    public static ArrayList<Mp3Info> fileToMp3InfoList(WorkData workData) {
        Mp3Info item = new Mp3Info();
        item.fileName = workData.getFileName();
        item.coverUrl = workData.getPath();
        item.title = workData.getName();
        item.duration = workData.getDuration();
        item.url = workData.getFullPath();

        ArrayList<Mp3Info> result = new ArrayList<>();
        result.add(item);
        return result;
    }

    /**
     * Builds a single-entry playlist whose play URL is the resolved audio path and whose cover is
     * the external works directory; the record must be non-null.
     */
    public static ArrayList<Mp3Info> recordToMp3InfoList(RecordInfo record) {
        Mp3Info item = new Mp3Info();
        item.fileName = record.getAudioName();
        item.coverUrl = StoragePaths.getExternalWorksDir();
        item.title = record.getTitle();
        item.duration = record.getDuration();
        item.url = getAudioKey(record);

        ArrayList<Mp3Info> result = new ArrayList<>();
        result.add(item);
        return result;
    }

    /**
     * Saved records use their database id, for example "record_5"; unsaved ones use the first
     * non-blank value among the resolved audio path, the title and the audio name. A record keyed
     * by path before it is saved gets a different key once it has an id.
     */
    public static String getRecordKey(RecordInfo record) {
        if (record == null) {
            return "";
        }

        if (record.getId() != null) {
            return "record_" + record.getId();
        }

        return normalizeKey(
                getAudioKey(record),
                record.getTitle(),
                record.getAudioName());
    }

    // Key of the first non-blank part, trimmed; matching records and work files give the same key.
    public static String normalizeKey(String... parts) {
        // For example, ("  ", " a.mp3 ", "b") returns "a.mp3", and a call where every part is null
        // or blank returns "".
        for (String part : parts) {
            if (part != null && part.trim().length() > 0) {
                return part.trim();
            }
        }
        return "";
    }

    public static boolean isImportAction(WorkData workData) {
        // Action code 18 marks the imports whose text is taken from their first audio data entry
        // in buildRecord.
        return workData != null && workData.getAction() == 18;
    }

    // Returns the stored record for the work, or a new one filled from the work data.
    public static RecordInfo buildRecord(WorkData workData) {
        // Looks up an existing record by file name only, and the work data must be non-null; a new
        // record is returned without being stored.
        RecordInfo existing = AppDataManager.getInstance()
                .getRecordByAudioName(workData.getFileName());
        if (existing != null) {
            return existing;
        }

        RecordInfo record = new RecordInfo();
        String text = "";
        boolean imported = isImportAction(workData);
        // Only import-action works carry text, taken from the first AudioData entry. Text makes
        // the record finished ("2") with a text file named from the file's base name (for example
        // "memo.m4a" becomes "memo.txt"); otherwise it starts at "0" with no text file name.
        if (imported) {
            List<AudioData> audioList = workData.getAudioData();
            if (audioList != null && !audioList.isEmpty()) {
                AudioData first = audioList.get(0);
                if (first != null) {
                    String value = first.getText();
                    if (value != null) {
                        text = value;
                    }
                }
            }
        }
        boolean hasText = !TextUtils.isEmpty(text);

        record.setText(text);
        record.setTextLength(hasText ? text.length() : 0);
        record.setTitle(workData.getFileName());
        record.setStatus(hasText ? "2" : "0");
        record.setCreatTime(FileNameUtil.currentTime());
        record.setDuration(workData.getDuration());
        record.setOssUrl("");
        record.setDownloadUrl("");
        record.setTaskId("");
        record.setAudioName(workData.getFileName());
        record.setTxtFileName(hasText
                ? FileUtils.removeExtension(workData.getFileName()) + ".txt" : "");
        // New records start unpaid with a zero fee, export type "4", the full 0 to duration range
        // and a volume of 1.0.
        record.setFee(0);
        record.setPaid(false);
        record.setExportType("4");
        record.setStart(0);
        record.setEnd(workData.getDuration());
        record.setVolume(1.0f);
        return record;
    }

    /**
     * Keeps the first occurrence of each trimmed, non-empty value in input order, so [" a", "a ",
     * null, "b"] becomes ["a", "b"]; contains() makes each added item a linear scan.
     */
    public static ArrayList<String> distinctTrimmed(List<String> values) {
        ArrayList<String> result = new ArrayList<>();
        if (values == null) {
            return result;
        }

        for (String value : values) {
            String item = value == null ? "" : value.trim();
            if (item.length() > 0 && !result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static void addItem(ArrayList<ShareCreateKey> list,
                               RecordInfo record,
                               String path,
                               String title,
                               long duration,
                               int selectionType) {
        if (duration <= 0 || TextUtils.isEmpty(title)) {
            return;
        }

        String name = record.getTitle();
        if (name == null) {
            name = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = record.getAudioName();
        }
        if (name == null) {
            name = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "\u672a\u547d\u540d\u4f5c\u54c1";
        }

        String type = selectionType == 1
                ? "meeting"
                : selectionType == 2
                ? "todo"
                : selectionType == 3
                ? "polish"
                : "";
        String subtitle = "";
        list.add(new ShareCreateKey(record,
                path,
                name,
                ShareCreateKey.formatContent(title),
                duration,
                selectionType,
                type,
                subtitle));
    }

    // ==================== 静态方法 ====================
    public static RecordInfo findExistingRecord(AsrTask task) {
        // Tries three matches in order: the task's record id among the exportable records, then a
        // database query on task id that takes the highest record id first, then a record whose
        // getRecordKey equals the task key. It returns null when the data manager is missing or
        // not initialized.
        if (task == null) return null;
        if (AppDataManager.getInstance() == null || !AppDataManager.getInstance().isInitialized()) return null;
        if (task.recordId > 0 && AppDataManager.getInstance() != null) {
            List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
            if (records != null) {
                for (RecordInfo info : records) {
                    if (info != null && info.getId() != null && info.getId() == task.recordId) return info;
                }
            }
        }
        if (!TextUtils.isEmpty(task.taskId)) {
            AppDataManager manager = AppDataManager.getInstance();
            String taskId = task.taskId;
            // With no DAO, the list stays empty and the lookup moves on to matching by key.
            List list = new ArrayList<>();
            AbstractDao dao = manager.recordDataDao;
            if (dao != null) {
                list = dao.queryBuilder().where(RecordDataDao.Properties.TaskId.eq(taskId))
                        .orderDesc(RecordDataDao.Properties.Id).list();
            }
            RecordInfo info = list.size() > 0 ? (RecordInfo) list.get(0) : null;
            if (info != null) return info;
        }
        if (!TextUtils.isEmpty(task.key)) {
            List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
            for (RecordInfo info : records) {
                if (info != null && TextUtils.equals(task.key, getRecordKey(info))) return info;
            }
        }
        return null;
    }

    /**
     * Prefers the item's own record; for a work file it returns a stored or freshly built record,
     * which may not be saved yet.
     */
    public static RecordInfo findRecordFromItem(AudioItem item) {
        if (item == null) return null;
        if (item.recordInfo != null) return item.recordInfo;
        if (item.file != null) return buildRecord(item.file);
        return null;
    }

    // Implemented by TranscribeFragment.
    public abstract boolean isReady();

    public abstract void updateSelectionBar();

    public abstract void showTransferDialog(AudioItem item, LoadStage stage);

    public abstract void resumePendingLoad();

    public abstract void applyPendingHighlight();

    public abstract void showPendingRecordPrompt();

    public abstract void showRetryDialog();

    public abstract void refreshViews();

    /**
     * May return null, in which case removeSavedTask does nothing.
     */
    public abstract SharedPreferences getFailureReasonPrefs();
}
