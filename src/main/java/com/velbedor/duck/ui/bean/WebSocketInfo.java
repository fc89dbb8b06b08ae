/*
 * Public-field holder for values carried in WebSocket messages. It has no logic, so any field may
 * be left null.
 */
package com.velbedor.duck.ui.bean;

public class WebSocketInfo {
    public String status;
    public String message;
    public String text;
    public String trans;
    public String voiceurl;
    public String role;
    public String anchor;
    public String event;
    public String code;
    public String msg;
    public String sourceText;
    public String translatedText;
    public String type;
    public String sessionId;
    /**
     * These Integer wrappers and isFinal can be null, unlike primitives, so unboxing them without
     * a check throws NullPointerException.
     */
    public Integer remainingSeconds;
    public Integer remainingPoints;

    public Integer pointsPerMinute;
    public Integer secondsPerPoint;
    public boolean isLoading;

    /**
     * result and data nest the same type, so one message can carry an inner message of the same
     * shape.
     */
    public WebSocketInfo result;
    public WebSocketInfo data;
    public String state;
    public String voicepath;
    public String pronunciation;
    public String voiceUrl;

    public String isSpeak;
    public String grammarStatus;
    public String grammarRight;
    public String cmd;
    public String standardUrl;
    public Boolean isFinal;
    public String sentence;
    public String sentence_trans;
    public String stJson;

}
