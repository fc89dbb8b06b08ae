/*
 * Serializable record for one text-and-audio item. It holds the text and its length, title,
 * status, creation time and duration, storage and download locations, a task id, file names, fee
 * and paid flag, export type, and start, end and volume values. Identity rests on id alone: equals
 * and hashCode ignore every other field.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

public final class RecordInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized forms compatible while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 7469021523456982348L;

    /**
     * The id is a boxed Long, so it can be null. That null case is what equals and hashCode must
     * handle.
     */
    private Long id;
    private String text;
    private int textLength;
    private String title;
    private String status;
    private String creatTime;
    private long duration;

    private String ossUrl;
    private String downloadUrl;
    private String taskId;
    private String audioName;
    private String txtFileName;
    private int fee;
    private boolean isPaid;
    private String exportType;

    /**
     * The start and end values default to 0. Volume starts at 1.0f only when the no-argument
     * constructor is used.
     */
    private int start, end;
    private float volume = 1.0f;

    /**
     * Copies all eighteen arguments as given, with no validation.
     */
    public RecordInfo(Long id, String text, int textLength, String title, String status, String creatTime, long duration,
                      String ossUrl, String downloadUrl, String taskId, String audioName,
                      String txtFileName, int fee, boolean isPaid, String exportType, int start, int end, float volume) {
        this.id = id;
        this.text = text;
        this.textLength = textLength;
        this.title = title;
        this.status = status;
        this.creatTime = creatTime;
        this.duration = duration;
        this.ossUrl = ossUrl;
        this.downloadUrl = downloadUrl;
        this.taskId = taskId;
        this.audioName = audioName;
        this.txtFileName = txtFileName;
        this.fee = fee;
        this.isPaid = isPaid;
        this.exportType = exportType;
        this.start = start;
        this.end = end;
        this.volume = volume;
    }

    public RecordInfo() {
    }

    /**
     * The exact-class check via getClass means only another RecordInfo can match. After that, only
     * the ids are compared, so two records with different text but the same id are equal. Two
     * records whose ids are both null are also equal, because Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        RecordInfo recordInfo = (RecordInfo) obj;
        return Objects.equals(id, recordInfo.id);
    }

    /**
     * Leaves out start, end and volume, so two records differing only in those fields print the
     * same.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", textLength=" + textLength +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", creatTime='" + creatTime + '\'' +
                ", duration=" + duration +
                ", ossUrl='" + ossUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", taskId='" + taskId + '\'' +
                ", audioName='" + audioName + '\'' +
                ", txtFileName='" + txtFileName + '\'' +
                ", fee=" + fee +
                ", isPaid=" + isPaid +
                ", exportType='" + exportType + '\'' +
                '}';
    }

    /**
     * Kept consistent with equals by hashing only id. A null id still hashes safely:
     * Objects.hash(null) gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getAudioName() {
        return audioName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDuration() {
        return duration;
    }

    public int getEnd() {
        return end;
    }

    public String getExportType() {
        return exportType;
    }

    public int getFee() {
        return fee;
    }

    public Long getId() {
        return id;
    }

    /**
     * getIsPaid and isPaid return the same field.
     */
    public boolean getIsPaid() {
        return this.isPaid;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public int getStart() {
        return start;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }

    public int getTextLength() {
        return textLength;
    }

    public String getTitle() {
        return title;
    }

    public String getTxtFileName() {
        return txtFileName;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isPaid() {
        return this.isPaid;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setExportType(String exportType) {
        this.exportType = exportType;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    /**
     * Changing id also changes equality and the hash code. A record changed this way while stored
     * in a hash-based set or map stays under its old hash and can no longer be found by lookup.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * setIsPaid and setPaid both write the same paid flag.
     */
    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxtFileName(String txtFileName) {
        this.txtFileName = txtFileName;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
