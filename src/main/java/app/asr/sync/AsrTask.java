package app.asr.sync;

import com.google.gson.Gson;
import json.JsonFieldName;

/**
 * Persisted state for one recording/upload/transcription attempt.
 */
public final class AsrTask {

    @JsonFieldName("key")
    public String key;
    @JsonFieldName("recordId")
    public long recordId;
    @JsonFieldName("audioPath")
    public String audioPath;
    @JsonFieldName("revision")
    public long revision;
    @JsonFieldName("status")
    public String status = TaskStatus.PENDING.name();
    @JsonFieldName("taskId")
    public String taskId;
    @JsonFieldName("pollCount")
    public int pollCount;
    @JsonFieldName("nextQueryAt")
    public long nextQueryAt;
    @JsonFieldName("errorMessage")
    public String errorMessage;
    @JsonFieldName("resultText")
    public String resultText;
    @JsonFieldName("quotaKey")
    public String quotaKey;
    @JsonFieldName("quotaAmount")
    public int quotaAmount;
    @JsonFieldName("quotaRestored")
    public boolean quotaRestored;
    @JsonFieldName("updatedAt")
    public long updatedAt;
    @JsonFieldName("attemptStartedAt")
    public long attemptStartedAt;
    @JsonFieldName("submittedAt")
    public long submittedAt;
    @JsonFieldName("attemptId")
    public String attemptId;
    @JsonFieldName("resultUrl")
    public String resultUrl;
    @JsonFieldName("audioUrl")
    public String audioUrl;
    @JsonFieldName("errorCode")
    public String errorCode;
    @JsonFieldName("errorType")
    public String errorType;
    @JsonFieldName("exceptionClass")
    public String exceptionClass;
    @JsonFieldName("consecutiveQueryFailures")
    public int consecutiveQueryFailures;
    @JsonFieldName("syncState")
    public String syncState = "NORMAL";
    @JsonFieldName("failureConfirmed")
    public boolean failureConfirmed;
    @JsonFieldName("resultNotifiedAt")
    public long resultNotifiedAt;
    @JsonFieldName("resultNotifiedAttemptId")
    public String resultNotifiedAttemptId;
    @JsonFieldName("phase")
    public String phase = "";

    public AsrTask() {
    }

    public AsrTask(long recordId, String key, String audioPath) {
        this.recordId = recordId;
        this.key = key;
        this.audioPath = audioPath;
    }

    public AsrTask copy() {
        // Deep copy through a JSON round trip.
        Class<AsrTask> type = AsrTask.class;
        Gson gson = new Gson();
        // The copy shares no mutable state with this task, so changing the copy leaves the
        // original untouched.
        return (AsrTask) gson.婡锉窦(type, gson.toJson(this));
    }

    /**
     * A SUCCESS status is finished only once syncing is no longer pending; FAILED and CANCELED are
     * always finished.
     */
    public boolean isFinished() {
        return (TaskStatus.SUCCESS.name().equals(status) && !isWaitingSync())
                || TaskStatus.FAILED.name().equals(status)
                || TaskStatus.CANCELED.name().equals(status);
    }

    public boolean isWaitingSync() {
        return "WAITING_SYNC".equals(syncState);
    }

    public boolean isSubmitUnknown() {
        return "SUBMIT_UNKNOWN".equals(syncState);
    }

    /**
     * Only an unconfirmed failure that already has a non-empty server taskId can be retried; a
     * task that never got a taskId cannot be resumed.
     */
    public boolean isRetryable() {
        return TaskStatus.FAILED.name().equals(status)
                && !failureConfirmed
                && taskId != null
                && !taskId.isEmpty();
    }

    /**
     * Meant for tasks that are not finished: a SUBMIT_UNKNOWN state takes priority over the
     * status, and SUCCESS still reads as waiting for sync.
     */
    public String getDisplayStatus() {
        if (isSubmitUnknown()) {
            return "提交结果待确认";
        }
        return TaskStatus.SUCCESS.name().equals(status) ? "转写完成，结果等待同步" : "等待同步";
    }
}
