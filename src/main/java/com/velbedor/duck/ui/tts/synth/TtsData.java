/*
 * Serializable description and result record for one synthesis job: input text variants, voice and
 * tone settings, and the audio and lyric paths filled in afterwards. The constructor starts at
 * tone level 5 and derives pitchRate from it through TtsTone.levelToPitch. A later change to
 * toneLevel does not update pitchRate.
 */
package com.velbedor.duck.ui.tts.synth;

import java.io.Serializable;

public class TtsData implements Serializable {

    private static final long serialVersionUID = 3178760972923313283L;
    public int textLength;
    public String lrcFileName;
    public String rawPcmFileName;
    public String visibleText;
    public String subtitleText;
    public String serializedText;
    public double duration;
    public String voiceName;
    public String desc;
    public String title;
    public String voiceId;
    public String text;
    public int toneLevel;
    public String bgMusicName;
    public String time;
    public String isSrt = "0";
    public int intonation;
    public int pitchRate;
    public String filetime;
    public int type = 0;
    public String aigc;
    public boolean isVip = false;

    public TtsData() {
        toneLevel = 5;
        pitchRate = com.velbedor.duck.ui.tts.synth.TtsTone.levelToPitch(toneLevel);
        type = 0;
        isVip = false;
    }
}
