/*
 * Holds the display data for one audio row. Rows are built directly, or from a WorkData through
 * fromFile, which derives the name, an uppercase extension, an mm:ss duration and a yyyy/MM/dd
 * date. The item can carry a RecordInfo, a WorkData, or both. resolveFileName and uniqueKey check
 * the record and the file in a fixed order.
 */
package com.velbedor.duck.ui.adapter;

import app.model.WorkData;
import app.model.RecordInfo;

import android.text.TextUtils;
import java.text.SimpleDateFormat;

import java.util.Locale;

public final class AudioItem {
    public final RecordInfo recordInfo;
    /** 作品类型音频 */
    public final WorkData file;
    public final String displayName;
    /**
     * The only non-final field, so the source label can be changed after construction.
     */
    public String sourceLabel;
    public final String extension;
    public final String durationText;
    public final String createDate;
    public final String status;
    public final boolean failed;
    public final String tagText;
    public final long timestamp;

    public AudioItem(RecordInfo recordInfo, WorkData file,
                     String displayName,
                     String sourceLabel, String extension, String durationText,
                     String createDate, String status, String tagText, long timestamp) {
        this.recordInfo = recordInfo;
        this.file = file;
        this.displayName = displayName;
        this.sourceLabel = sourceLabel;
        this.extension = extension;
        this.durationText = durationText;
        this.createDate = createDate;
        this.status = status;
        // Computed once from status; failed is true only for that exact status text, and null
        // status gives false.
        this.failed = "转写失败".equals(status);
        this.tagText = tagText;
        this.timestamp = timestamp;
    }

    /** 获取文件名 */
    public final String resolveFileName() {
        // The WorkData file name wins over the record's audio name. Empty strings count as absent,
        // and null is returned when neither has a name.
        if (file != null && !TextUtils.isEmpty(file.getFileName())) {
            return file.getFileName();
        }
        if (recordInfo != null && !TextUtils.isEmpty(recordInfo.getAudioName())) {
            return recordInfo.getAudioName();
        }
        return null;
    }

    /** 唯一 key */
    public final String uniqueKey() {
        // Record id beats work id. The prefixes keep equal ids from the two sources apart. The
        // last fallback, displayName_timestamp, repeats if two items share both values.
        if (recordInfo != null && recordInfo.getId() != null) {
            return "record_" + recordInfo.getId();
        }
        if (file != null && file.getId() != null) {
            return "work_" + file.getId();
        }
        return displayName + "_" + timestamp;
    }

    public static String formatDuration(long ms) {
        // Negative input is clamped to 0, giving "00:00". Leftover milliseconds are dropped, and
        // minutes are not capped: 3,725,000 ms → 3725 s → "62:05".
        long totalSeconds = Math.max(0L, ms / 1000L);
        long min = totalSeconds / 60L;
        long sec = totalSeconds % 60L;
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    /**
     * 从 WorkData 构建 AudioItem。
     */
    public static AudioItem fromFile(WorkData file, String sourceLabel,
                                     String status, String tagText, long timestamp) {
        // The name falls back from the WorkData name to its file name, then to "". A null file
        // yields an empty name, date and extension and a duration of "00:00".
        String name = file != null && file.getName() != null ? file.getName() : "";
        if (TextUtils.isEmpty(name) && file != null) {
            name = file.getFileName() != null ? file.getFileName() : "";
        }
        String date = "";
        if (file != null && file.getCreateDate() != null) {
            // A new formatter is built on each call, using the device default locale.
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    .format(file.getCreateDate());
        }
        // recordInfo is always null here, so uniqueKey falls through to the work id.
        return new AudioItem(null, file, name, sourceLabel,
                extensionOf(name, file != null ? file.getFormat() : ""),
                formatDuration(file == null ? 0L : file.getDuration()), date,
                status, tagText, timestamp);
    }

    /**
     * Uses the text after the last '/' and then after the last '.', uppercased, so "rec/a.b.mp3"
     * gives "MP3". If the name has no usable extension, format is tried the same way. A format
     * without a dot is returned whole, so "audio/mpeg" gives "MPEG".
     */
    public static String extensionOf(String name, String format) {
        if (!TextUtils.isEmpty(name)) {
            String lower = name;
            int folderIndex = lower.lastIndexOf('/');
            if (folderIndex >= 0) {
                lower = lower.substring(folderIndex + 1);
            }
            int dot = lower.lastIndexOf('.');
            // Excludes a trailing dot, so "a." does not yield an empty extension and falls through
            // to format.
            if (dot >= 0 && dot < lower.length() - 1) {
                return lower.substring(dot + 1).toUpperCase(Locale.getDefault());
            }
        }
        if (!TextUtils.isEmpty(format)) {
            String lower = format;
            int folderIndex = lower.lastIndexOf('/');
            if (folderIndex >= 0) {
                lower = lower.substring(folderIndex + 1);
            }
            int dot = lower.lastIndexOf('.');
            if (dot >= 0 && dot < lower.length() - 1) {
                return lower.substring(dot + 1).toUpperCase(Locale.getDefault());
            }
            return lower.replace(".", "").toUpperCase(Locale.getDefault());
        }
        return "";
    }

}
