package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.TaskStatus;
import base.BaseFragment;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.ClickRouter;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.RecordItem;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import com.velbedor.duck.ui.dialog.LoadStage;
import com.velbedor.duck.ui.main.Image2TxtActivity;
import java.util.ArrayList;
import java.util.HashSet;
import logging.Logger;
import records.InputEditor;
import records.MediaFile;
import app.session.SessionManager;

public class BaseTranscribeFragment extends BaseFragment implements MessageActionListener2, HostCallback, UiMarker {
    public ItemListFragment audioPlayer;
    public FrameLayout audioListContainer;
    public TextView importTab;
    public TextView timeView;
    public FrameLayout createContainer;
    public TextView actionText;
    public View importEntryView;
    public FileAsrSyncManager transcribeManager;
    public String filterKeyword;
    public Dialog confirmDialog;
    public Dialog promptDialog;
    public BottomSheetDialog exportDialog;
    public ImportHighlightFragment audioFragment;
    public String currentTaskKey;
    public boolean allSelected;
    public int importedCount = 0;
    public int audioFilter = 0;
    public int emptyVisibility = View.VISIBLE;
    public String pendingFlash;
    public final TaskListenerAdapter downloadCallback = new TaskListenerAdapter(1,this);
    public ArrayList entryList = new ArrayList<>();

    public final String resolveCategory(MediaFile file) {
        String description = file.getDescription();
        if (description == null) {
            description = "";
        }
        // The video-import marker also contains the plain import marker, so this check has to come
        // before the generic import check or video imports would be labelled as plain imports.
        if (description.contains("本地导入|视频转文字")) {
            return "视频转文字";
        }
        if (description.contains("导入")) {
            return "导入";
        }
        if (description.contains("录音")) {
            return "录音机";
        }
        // A null description was turned into "" above, so both null and empty end up in the tool
        // category.
        return TextUtils.isEmpty(description) ? "工具" : description;
    }

    public final void updateTabs() {
        if (importTab == null || timeView == null) {
            return;
        }
        // With nothing imported, the import tab and audio list show and the create area hides.
        // Each hidden container also stops taking clicks and focus.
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
            // The label is shown only when nothing is imported. It switches to "done" while
            // everything is selected.
            actionText.setText(z ? (allSelected ? "完成" : "导入音频") : "");
        }
        if (importEntryView != null) {
            importEntryView.setSelected(allSelected);
            importEntryView.setAlpha(allSelected ? 0.7f : 1f);
        }
        updateSelectionBar();
    }

    public final void ensurePresenter() {
        // The manager is created only once, so pending tasks are recovered and the callback
        // registered only on the first call that has an attached activity.
        if (transcribeManager == null && getActivity() != null) {
            transcribeManager = FileAsrSyncManager.getInstance(getActivity());
            transcribeManager.recoverPendingTasks(downloadCallback);
        }
    }

    public final HashSet seenKeys = new HashSet<>();

    public final String getStatusText(InputEditor record) {
        if (record == null) {
            return "转文字";
        }
        // The manager stays null until ensurePresenter runs. Until then the task checks are
        // skipped and only the record's own status code decides the text.
        AsrTask task = transcribeManager == null ? null : transcribeManager.findTask(getRecordKey(record));
        if (task != null && task.isPendingConfirm()) {
            return "提交结果待确认";
        }
        if (task != null && task.isWaitingSync()) {
            return "等待同步";
        }
        // A successful task counts as "no content" only when it has no result text and no text
        // file exists for the record.
        if (task != null && TaskStatus.SUCCESS.name().equals(task.status) && TextUtils.isEmpty(task.resultText) && !hasTextFile(record)) {
            return "未识别到内容";
        }
        // Status codes: "0" not started, "1" in progress, "3" failed. Any other value, including
        // "2", null and empty, shows "view text".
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

    public final void resetList() {
        importedCount = 0;
        audioFilter = 0;
        // When the fragment is not ready, only the counters and empty-state visibility change. The
        // tabs and list keep their old state until a later refresh.
        if (!isReady()) {
            emptyVisibility = View.INVISIBLE;
            return;
        }
        updateTabs();
        if (audioFragment != null) {
            audioFragment.setFilterType(0);
            ImportHighlightFragment fragment = audioFragment;
            // Clears the selection and saved offset so the reset list starts unselected at the
            // top.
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

    public final void openItem(RecordItem entry) {
        RecordItem entryLocal = entry;
        if (entryLocal == null || getActivity() == null) {
            return;
        }
        // Login is checked before the failure check, so a logged-out user is always sent to login,
        // even for failed items.
        if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
            VipQuotaUtils.startLoginActivity(getActivity());
            return;
        }
        // Failed items open the retry stage instead of any detail screen.
        if (isTranscribeFailed(entryLocal)) {
            showStage(entryLocal, LoadStage.RETRY);
            return;
        }
        if (entryLocal.record != null) {
            InputEditor recordLocal = entryLocal.record;
            if (recordLocal == null) {
                return;
            }
            String exportType = recordLocal.getExportType();
            if (null == exportType) {
                exportType = "";
            }
            Logger.log(5, "###############", "openEntryResult  entry==" + JsonUtils.toJson(entryLocal));
            // Export type "3" opens the image-to-text screen. All other types, including null,
            // open the segment detail screen.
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
                // Finished records ("2") open directly. Others open with the entry's tag text as
                // the path.
                if (FINISH.equals(status)) {
                    RttSegmentDetailsActivity.openDetail(getActivity(), recordLocal);
                } else {
                    RttSegmentDetailsActivity.openDetailWithPath(getActivity(), recordLocal, entryLocal.tagText,0,false);
                }
            }
            return;
        }
        MediaFile file = entryLocal.file;
        if (file != null && getActivity() != null) {
            // File-only entries get a record built from the file. Finished records and video
            // imports both open with the file's full path as the source audio extra.
            InputEditor record = buildRecord(file);
            String status = record.getStatus();
            String FINISH = "2";
            if (FINISH.equals(null == status ? "" : status)) {
                Activity activity = getActivity();
                String fullPath = file.getFullPath();
                int mode = RttSegmentDetailsActivity.DEFAULT_MODE;
                Intent intent = new Intent(activity, RttSegmentDetailsActivity.class);
                intent.putExtra("record", record);
                intent.putExtra("source_audio_path", fullPath);
                activity.startActivity(intent);
            } else {
                String description = file.getDescription();
                if ((null == description ? "" : description).contains("本地导入|视频转文字")) {
                    Activity activity = getActivity();
                    String fullPath = file.getFullPath();
                    int mode = RttSegmentDetailsActivity.DEFAULT_MODE;
                    Intent intent = new Intent(activity, RttSegmentDetailsActivity.class);
                    intent.putExtra("record", record);
                    intent.putExtra("source_audio_path", fullPath);
                    activity.startActivity(intent);
                } else {
                    // Unfinished non-video files open through the path variant, using the file's
                    // full path.
                    RttSegmentDetailsActivity.openDetailWithPath(getActivity(), record, file.getFullPath(),0,false);
                }
            }
        }
    }

    public final void setClickListener(int viewId, Runnable action) {
        // The prompt dialog must already exist here. A view id it doesn't contain is ignored
        // without error.
        View view = promptDialog.findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(new ClickRouter(this, action,7));
    }

    // True only the first time a given key/attempt/status combination is seen
    public final boolean markNew(AsrTask task) {
        if (task == null) {
            return false;
        }
        // The key joins key, attempt and status with '#', so a new status for the same key and
        // attempt counts as new again. Null and empty parts give the same key.
        return seenKeys.add((task.key == null ? "" : task.key) + "#"
                + (task.attemptId == null ? "" : task.attemptId) + "#"
                + (task.status == null ? "" : task.status));
    }

    public final boolean isTranscribeFailed(RecordItem entry) {
        if (entry == null) {
            return false;
        }
        // An entry whose status text already reads as failed counts as failed before any file-type
        // check.
        if ("转写失败".equals(entry.status)) {
            return true;
        }
        if (entry.file != null) {
            MediaFile file = entry.file;
            // Video files and import actions are never treated as failed on the strength of their
            // record's status code.
            if (isVideoFile(file) || isImportAction(file)) {
                return false;
            }
        }
        InputEditor record = findRecordFromItem(entry);
        return record != null && "3".equals(record.getStatus());
    }
}
