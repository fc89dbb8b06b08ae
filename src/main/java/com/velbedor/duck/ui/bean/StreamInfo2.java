/*
 * Records one conversation message: a role string, content, thinking content, a message id and a
 * sensitive-words flag. The string constants are the role values. isValidForContext decides
 * whether the message counts toward context.
 */
package com.velbedor.duck.ui.bean;

import java.io.Serializable;

/**
 * 记录一条对话消息的信息
 */
public class StreamInfo2 implements Serializable {
    /**
     * Role values for setRole and the constructor; role itself is a free string, so other values
     * are also stored.
     */
    public final static String LOAD = "loading";

    public final static String USER = "user";

    public final static String ASSISTANT = "assistant";

    public final static String SAMPLE = "sample";

    public final static String ERROR = "error";


    private String messageId;

    private boolean sensitiveWords;

    /** 问题、回答、加载、样例、错误 */
    private String role;

    private String content;

    private String thinkingContent;

    public StreamInfo2() {

    }

    /**
     * Sets only the role; content, ids and flags keep their defaults.
     */
    public StreamInfo2(String role) {
        this();
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRole() {
        return role;
    }

    public String getThinkingContent() {
        return thinkingContent;
    }

    public boolean isSensitiveWords() {
        return sensitiveWords;
    }

    /**
     * 是否需要作为有效上下文参与接口通讯
     */
    public boolean isValidForContext() {
        // A message qualifies only when it is not flagged sensitive, its content is non-null and
        // its role is not LOAD. Empty content still qualifies, and the SAMPLE and ERROR roles are
        // not excluded here.
        return !sensitiveWords && content != null && !LOAD.equals(role);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSensitiveWords(boolean sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public void setThinkingContent(String thinkingContent) {
        this.thinkingContent = thinkingContent;
    }

}
