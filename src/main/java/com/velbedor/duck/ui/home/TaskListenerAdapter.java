/*
 * Routes transcription task callbacks to one of three screens, chosen by the kind given at
 * construction: 0 goes to a segment details activity, 1 to a transcribe fragment, and any other
 * value to a work-to-text activity. Each of the three callbacks casts target to the type that
 * matches kind, so the pair must agree or the cast throws ClassCastException on the first event.
 * The segment screen drops events for any task but its current one. The fragment path looks up the
 * stored record for the task, updates its status, task id and audio URL, then calls deleteRecord
 * and refreshes its views. The work-to-text path hands each event to applyTaskState and adds at
 * most a toast or an error prompt.
 */
package com.velbedor.duck.ui.home;

import android.text.TextUtils;
import app.asr.sync.AsrTask;
import app.asr.sync.RttListener;
import app.asr.sync.TaskStatus;
import app.file.ConvertUtils;
import app.login.ErrorDialogHelper;
import app.model.RecordInfo;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.ErrorHandleResult;

import kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2;

/**
 * Holds no state beyond its two final fields, and every callback starts with a switch on kind, so
 * a new screen needs a case in all three methods.
 */
public final class TaskListenerAdapter implements RttListener {
    /**
     * Selects the branch: 0, 1, or any other value for the default branch.
     */
    public final int kind;
    /**
     * Receives every callback; its runtime type must match kind because each branch casts it
     * without a check.
     */
    public final Object target;

    public TaskListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called when a task finishes; the branch decides whether result or body is empty, and on that
     * basis shows text, waits for it, or shows an empty result.
     */
    @Override
    public final void onCompleted(AsrTask task, String result, String body) {
        switch (kind) {
            case 0: {
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) target;
                // Callbacks for a task other than the one this activity shows return before any UI
                // change.
                if (!RttSegmentDetailsActivity.isCurrentTask(activity, task)) {
                    return;
                }
                // The progress dialog is closed first, so every outcome below leaves it hidden.
                activity.showProgressDialog(false);
                if (!TextUtils.isEmpty(result)) {
                    activity.showResult(result, null);
                } else if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(task.resultUrl)) {
                    // With no inline result but both a body and a result URL, the activity
                    // registers its own listener on its task key again instead of showing
                    // anything, so the text comes through a later callback; a null asrManager
                    // skips this step.
                    if (activity.asrManager != null) {
                        activity.asrManager.observeTask(activity.taskKey, activity.taskListener);
                    }
                } else {
                    // With neither text nor a result to wait for, showResult gets two nulls and
                    // decides the empty state itself.
                    activity.showResult(null, null);
                }
                // Runs after all three outcomes above.
                activity.refreshViews();
                return;
            }
            case 1: {
                TranscribeFragment fragment = (TranscribeFragment) target;
                // A null task is rejected only here; the failure and state paths pass task
                // straight to findExistingRecord.
                if (task == null) {
                    return;
                }
                if (fragment.getActivity() == null) {
                    return;
                }
                // Only tasks that already have a stored record are handled; a task with no record
                // is ignored.
                RecordInfo record = BaseTranscribeFragment.findExistingRecord(task);
                if (record == null) {
                    return;
                }
                // The three tracking fields are cleared before markNew, so they stay null even
                // when markNew returns false and the method stops.
                fragment.filterKeyword = null;
                fragment.currentTaskKey = null;
                fragment.cacheKey = null;
                if (!fragment.markNew(task)) {
                    return;
                }
                // A result URL counts the same as inline text: either one sends the record to
                // saveWork with the flag set to true.
                if (!TextUtils.isEmpty(result) || !TextUtils.isEmpty(task.resultUrl)) {
                    // onTaskComplete runs only when saveWork returns false; when it returns true
                    // the method ends without it.
                    if (!fragment.saveWork(record, result, body, true)) {
                        fragment.onTaskComplete(task, record);
                        return;
                    }
                    return;
                }
                // With neither result nor URL, the task is still completed with the record
                // unchanged.
                fragment.onTaskComplete(task, record);
                return;
            }
            default: {
                WorkToTextActivity workActivity = (WorkToTextActivity) target;
                int counter = WorkToTextActivity.counter;
                // State is applied before the result check, so an empty result still updates the
                // activity, just without the toast.
                workActivity.applyTaskState(task);
                if (!TextUtils.isEmpty(result)) {
                    ConvertUtils.showToast(workActivity, "识别成功");
                    return;
                }
                return;
            }
        }
    }

    /**
     * Called when a task fails; in branches 0 and 1 an empty failureMessage is replaced by
     * fallback text, while the default branch passes it on as given.
     */
    @Override
    public final void onFailed(AsrTask task, String failureMessage) {
        switch (kind) {
            case 0: {
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) target;
                if (!RttSegmentDetailsActivity.isCurrentTask(activity, task)) {
                    return;
                }
                activity.showProgressDialog(false);
                // The quota check is applied to the text built from the error code and message;
                // when it matches, further transcription is blocked, the guide comes back and the dialog is shown
                // with the quota title instead of an inline error.
                if (u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(task.errorCode, failureMessage))) {
                    activity.transcribeFailed = true;
                    activity.requesting = false;
                    activity.showTranscribeGuide = true;
                    activity.refreshViews();
                    activity.refreshTabs();
                    // The helper output built from the error code and message goes in as the code
                    // argument, and the raw message is still passed as the text.
                    ErrorDialogHelper.showErrorTip(activity, u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(task.errorCode, failureMessage), failureMessage, "今日次数已用尽", false);
                    return;
                }
                // An empty failure message falls back to a fixed retry text; either way the result
                // pane gets an error and no text.
                String message = TextUtils.isEmpty(failureMessage) ? "识别失败，请稍后重试" : failureMessage;
                activity.showResult(null, message);
                activity.refreshViews();
                return;
            }
            case 1: {
                TranscribeFragment fragment = (TranscribeFragment) target;
                if (fragment.getActivity() == null) {
                    return;
                }
                RecordInfo record = BaseTranscribeFragment.findExistingRecord(task);
                if (record == null) {
                    return;
                }
                fragment.filterKeyword = null;
                fragment.currentTaskKey = null;
                fragment.cacheKey = null;
                // The same gate as in onCompleted: when markNew returns false the record is left
                // untouched.
                if (!fragment.markNew(task)) {
                    return;
                }
                // When handleFailedTask returns true the earlier content is kept: the record is
                // not changed, a warning is shown, and the error prompt follows.
                if (fragment.handleFailedTask(record)) {
                    fragment.showWarning("本次转写失败，已保留原有转写内容");
                    ErrorDialogHelper.showErrorTip(fragment.getActivity(), task.errorCode, failureMessage, "", false);
                    return;
                }
                // Otherwise the record gets status 3 and the failing task id, with a null id
                // stored as an empty string.
                record.setStatus("3");
                String taskId = task.taskId;
                if (taskId == null) {
                    taskId = "";
                }
                record.setTaskId(taskId);
                BaseTranscribeFragment.deleteRecord(record);
                // The remark is the failure message or, when that is empty, the
                // transcribe_disabled string resource.
                String remark = TextUtils.isEmpty(failureMessage) ? fragment.getString(R.string.transcribe_disabled) : failureMessage;
                fragment.saveTaskRemark(record, remark);
                fragment.refreshViews();
                ErrorDialogHelper.showErrorTip(fragment.getActivity(), task.errorCode, failureMessage, "", false);
                return;
            }
            default: {
                WorkToTextActivity workActivity = (WorkToTextActivity) target;
                int counter = WorkToTextActivity.counter;
                workActivity.applyTaskState(task);
                // The returned ErrorHandleResult decides whether a toast is also needed.
                ErrorHandleResult action = ErrorDialogHelper.showErrorTip(workActivity, task.errorCode, failureMessage, "", false);
                // a missing or unhandled prompt falls back to a toast
                boolean isError = action != null && action != ErrorHandleResult.NOT_HANDLED;
                if (!isError) {
                    workActivity.showErrorToast(failureMessage);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Called on each status change; task.status is compared with TaskStatus names, so it must hold
     * the enum name string, for example PROCESSING.
     */
    @Override
    public final void onStateChanged(AsrTask task) {
        switch (kind) {
            case 0:
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) target;
                // Each branch checks isCurrentTask again, so a state change for another task falls
                // through to the final return with no effect.
                if (RttSegmentDetailsActivity.isCurrentTask(activity, task) && TaskStatus.CANCELED.name().equals(task.status)) {
                    // transcribeCanceled is set before the redraw so refreshViews can see it.
                    activity.transcribeCanceled = true;
                    activity.showProgressDialog(false);
                    activity.showResult(null, "转写已取消");
                    activity.refreshViews();
                    return;
                } else if (RttSegmentDetailsActivity.isCurrentTask(activity, task) && (TaskStatus.PENDING.name().equals(task.status) || TaskStatus.PROCESSING.name().equals(task.status))) {
                    // Pending and processing only close the dialog, while SUCCESS and FAILED just
                    // redraw, leaving messages to onCompleted and onFailed.
                    activity.showProgressDialog(false);
                    activity.refreshViews();
                    return;
                } else if (RttSegmentDetailsActivity.isCurrentTask(activity, task) && (TaskStatus.SUCCESS.name().equals(task.status) || TaskStatus.FAILED.name().equals(task.status))) {
                    activity.refreshViews();
                    return;
                } else {
                    return;
                }
            case 1:
                TranscribeFragment fragment = (TranscribeFragment) target;
                if (fragment.getActivity() == null) {
                    return;
                }
                RecordInfo record = BaseTranscribeFragment.findExistingRecord(task);
                if (record == null) {
                    return;
                }
                // A result URL or a positive resultNotifiedAt takes priority over task.status, so
                // a finished result is recorded even while the status still reads PROCESSING.
                if (!TextUtils.isEmpty(task.resultUrl) || task.resultNotifiedAt > 0) {
                    // Status 2 when hasTextFile is true for the record, otherwise 1.
                    record.setStatus(BaseTranscribeFragment.hasTextFile(record) ? "2" : "1");
                    String taskId = task.taskId;
                    if (taskId == null) {
                        taskId = "";
                    }
                    record.setTaskId(taskId);
                    String audioUrl = task.audioUrl;
                    if (audioUrl == null) {
                        audioUrl = "";
                    }
                    record.setOssUrl(audioUrl);
                    fragment.removeSavedTask(record);
                    BaseTranscribeFragment.deleteRecord(record);
                    fragment.refreshViews();
                    return;
                } else if (TaskStatus.PROCESSING.name().equals(task.status)) {
                    record.setStatus("1");
                    String taskId = task.taskId;
                    if (taskId == null) {
                        taskId = "";
                    }
                    record.setTaskId(taskId);
                    String audioUrl = task.audioUrl;
                    if (audioUrl == null) {
                        audioUrl = "";
                    }
                    record.setOssUrl(audioUrl);
                    // Processing stores the task id in both filterKeyword and cacheKey and the
                    // record key in currentTaskKey; the pending branch below sets only
                    // currentTaskKey.
                    fragment.filterKeyword = task.taskId;
                    fragment.currentTaskKey = BaseTranscribeFragment.getRecordKey(record);
                    fragment.cacheKey = task.taskId;
                    BaseTranscribeFragment.deleteRecord(record);
                    fragment.refreshViews();
                    return;
                } else if (TaskStatus.PENDING.name().equals(task.status)) {
                    record.setStatus("1");
                    String taskId = task.taskId;
                    if (taskId == null) {
                        taskId = "";
                    }
                    record.setTaskId(taskId);
                    String audioUrl = task.audioUrl;
                    if (audioUrl == null) {
                        audioUrl = "";
                    }
                    record.setOssUrl(audioUrl);
                    fragment.currentTaskKey = BaseTranscribeFragment.getRecordKey(record);
                    BaseTranscribeFragment.deleteRecord(record);
                    fragment.refreshViews();
                    return;
                } else if (TaskStatus.CANCELED.name().equals(task.status)) {
                    // Cancel resets the record to status 0 with an empty task id and URL and
                    // clears filterKeyword, leaving currentTaskKey and cacheKey as they were.
                    record.setStatus("0");
                    record.setTaskId("");
                    record.setOssUrl("");
                    fragment.filterKeyword = null;
                    BaseTranscribeFragment.deleteRecord(record);
                    fragment.refreshViews();
                    return;
                } else if (TaskStatus.SUCCESS.name().equals(task.status)) {
                    // SUCCESS without a result URL is handed entirely to onTaskComplete, with no
                    // refresh here.
                    fragment.onTaskComplete(task, record);
                    return;
                } else if (!TaskStatus.FAILED.name().equals(task.status)) {
                    // Any status not matched above, including null, only calls deleteRecord and
                    // refreshes; FAILED goes on to the last branch.
                    BaseTranscribeFragment.deleteRecord(record);
                    fragment.refreshViews();
                    return;
                } else {
                    // If handleFailedTask returns true, only the tracking fields are cleared, with
                    // no record update or refresh.
                    if (fragment.handleFailedTask(record)) {
                        fragment.filterKeyword = null;
                        fragment.currentTaskKey = null;
                        fragment.cacheKey = null;
                        return;
                    }
                    record.setStatus("3");
                    String taskId = task.taskId;
                    if (taskId == null) {
                        taskId = "";
                    }
                    record.setTaskId(taskId);
                    // Here the remark comes from task.errorMessage rather than a callback
                    // argument, with the same string-resource fallback.
                    String remark = task.errorMessage;
                    if (TextUtils.isEmpty(remark)) {
                        remark = fragment.getString(R.string.transcribe_disabled);
                    }
                    fragment.saveTaskRemark(record, remark);
                    fragment.filterKeyword = null;
                    fragment.currentTaskKey = null;
                    fragment.cacheKey = null;
                    BaseTranscribeFragment.deleteRecord(record);
                    fragment.refreshViews();
                    return;
                }
            default:
                WorkToTextActivity workActivity = (WorkToTextActivity) target;
                int counter = WorkToTextActivity.counter;
                // Any other kind only applies the task state, whatever the status.
                workActivity.applyTaskState(task);
                return;
        }
    }
}
