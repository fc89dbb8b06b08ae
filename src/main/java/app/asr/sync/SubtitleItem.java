/*
 * Holds one Gson-mapped transcript segment. When the JSON has no such key, the text fields keep
 * their empty-string defaults and the images and files lists stay empty. markTimeText and
 * markContent stay null when they are absent.
 */
package app.asr.sync;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Transcript segment with its attached images and files.
 */
public final class SubtitleItem {

    @SerializedName("index")
    public int index;

    @SerializedName("timeText")
    public String timeText = "";

    @SerializedName("markTimeText")
    public String markTimeText;

    @SerializedName("content")
    public String content = "";

    @SerializedName("speakerName")
    public String speakerName = "";

    @SerializedName("images")
    public ArrayList<String> images = new ArrayList<>();

    @SerializedName("markContent")
    public String markContent;

    @SerializedName("files")
    public ArrayList<RemoteFileInfo> files = new ArrayList<>();
}
