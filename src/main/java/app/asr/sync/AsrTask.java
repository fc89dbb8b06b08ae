/*
 * Holds the persisted state of one transcription attempt as Gson-mapped public fields, with status
 * and syncState kept as plain strings that default to PENDING's name and "NORMAL". The predicates
 * read these fields together: a SUCCESS task still in WAITING_SYNC does not count as finished, and
 * a FAILED task can be retried only while it is unconfirmed and has a server taskId.
 * getDisplayStatus turns the sync state into a user-facing label.
 */
package app.asr.sync;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Persisted state for one recording/upload/transcription attempt.
 */
public final class AsrTask {

    @SerializedName("key")
    public String key;
    @SerializedName("recordId")
    public long recordId;
    @SerializedName("audioPath")
    public String audioPath;
    @SerializedName("revision")
    public long revision;
    @SerializedName("status")
    public String status = TaskStatus.PENDING.name();
    @SerializedName("taskId")
    public String taskId;
    @SerializedName("pollCount")
    public int pollCount;
    @SerializedName("nextQueryAt")
    public long nextQueryAt;
    @SerializedName("errorMessage")
    public String errorMessage;
    @SerializedName("resultText")
    public String resultText;
    @SerializedName("quotaKey")
    public String quotaKey;
    @SerializedName("quotaAmount")
    public int quotaAmount;
    @SerializedName("quotaRestored")
    public boolean quotaRestored;
    @SerializedName("updatedAt")
    public long updatedAt;
    @SerializedName("attemptStartedAt")
    public long attemptStartedAt;
    @SerializedName("submittedAt")
    public long submittedAt;
    @SerializedName("attemptId")
    public String attemptId;
    @SerializedName("resultUrl")
    public String resultUrl;
    @SerializedName("audioUrl")
    public String audioUrl;
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorType")
    public String errorType;
    @SerializedName("exceptionClass")
    public String exceptionClass;
    @SerializedName("consecutiveQueryFailures")
    public int consecutiveQueryFailures;
    @SerializedName("syncState")
    public String syncState = "NORMAL";
    @SerializedName("failureConfirmed")
    public boolean failureConfirmed;
    @SerializedName("resultNotifiedAt")
    public long resultNotifiedAt;
    @SerializedName("resultNotifiedAttemptId")
    public String resultNotifiedAttemptId;
    @SerializedName("phase")
    public String phase = "";

    public AsrTask() {
    }

    /**
     * status, syncState and phase keep their field defaults, so a new task starts as PENDING with
     * a NORMAL sync state.
     */
    public AsrTask(long recordId, String key, String audioPath) {
        this.recordId = recordId;
        this.key = key;
        this.audioPath = audioPath;
    }

    public AsrTask copy() {
        // Deep copy through a JSON round trip.
        Class<AsrTask> type = AsrTask.class;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), type);
    }

    /**
     * SUCCESS counts only once syncing is done: status SUCCESS with syncState WAITING_SYNC returns
     * false. FAILED or CANCELED return true whatever the syncState is.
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
     * A FAILED task with failureConfirmed set, or with a null or empty taskId, returns false,
     * because there is no server task to resume.
     */
    public boolean isRetryable() {
        return TaskStatus.FAILED.name().equals(status)
                && !failureConfirmed
                && taskId != null
                && !taskId.isEmpty();
    }

    /**
     * A SUBMIT_UNKNOWN sync state takes priority over status. Otherwise SUCCESS gets the text
     * saying the result waits for sync, and every other status, FAILED included, gets the plain
     * waiting-for-sync label.
     */
    public String getDisplayStatus() {
        if (isSubmitUnknown()) {
            return "提交结果待确认";
        }
        return TaskStatus.SUCCESS.name().equals(status) ? "转写完成，结果等待同步" : "等待同步";
    }
}
