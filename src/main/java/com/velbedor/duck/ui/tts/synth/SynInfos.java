/*
 * Plain holder for a synthesis task's id, frame counters and the server and storage URLs of its
 * audio, lyric and subtitle results, with fields read and written directly.
 */
package com.velbedor.duck.ui.tts.synth;

import java.util.List;

public class SynInfos {
    public String taskId;
    public int totalFrames;
    public int currentFrame;
    public int totalFrame;
    public List<String> serverUri;
    public String intactOssUrl;
    public String rawMp3Url;
    public String srtUrl;
    public String intactRawUrl;
    public boolean srt;
    public String lrcUrl;
    public String currentMp3Url;
    public String ossLrcUrl;
    public String ossSrtUrl;
    public String ossMp3Url;
}
