package app.asr.sync;

import json.JsonFieldName;

import java.util.ArrayList;

/**
 * Transcript segment with its attached images and files.
 */
public final class SubtitleItem {

    @JsonFieldName("index")
    public int index;

    /**
     * Text fields default to an empty string and the lists start empty, so fields missing from the
     * JSON read as empty rather than null; markTimeText and markContent have no default.
     */
    @JsonFieldName("timeText")
    public String timeText = "";

    @JsonFieldName("markTimeText")
    public String markTimeText;

    @JsonFieldName("content")
    public String content = "";

    @JsonFieldName("speakerName")
    public String speakerName = "";

    @JsonFieldName("images")
    public ArrayList<String> images = new ArrayList<>();

    @JsonFieldName("markContent")
    public String markContent;

    @JsonFieldName("files")
    public ArrayList<RemoteFileInfo> files = new ArrayList<>();
}
