/*
 * Serializable response shape with code, msg and URL fields; data nests the same type.
 */
package com.velbedor.duck.ui.bean;

import java.io.Serializable;

public class VocalSplitBean implements Serializable {
    public String code;
    public String msg;
    public VocalSplitBean data;
    public String noVoiceUrl;
    public String voiceUrl;
    public String peopleVideo;
    public String musicVideo;
    public String url;
    public String taskName;
}
