/*
 * Holds one chat message: an int role fixed at construction (there is no setter), the message
 * text, optional reasoning text and a loading flag. It implements Serializable, so instances can
 * pass through Java serialization.
 */
package com.velbedor.duck.ui.bean;

import java.io.Serializable;

/**
 * AI对话消息类
 */
public class AiDialogueMessage implements Serializable {
    /**
     * Role values meant for the constructor; nothing here checks that role is one of them.
     */
    public static final int ROLE_USER = 1;
    public static final int ROLE_ASSISTANT = 2;

    private int role;
    private String content;
    private String reasoning;  // 深度思考内容
    private boolean loading;  // 是否正在加载

    public AiDialogueMessage(int role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReasoning() {
        return reasoning;
    }

    public void setReasoning(String reasoning) {
        this.reasoning = reasoning;
    }

    public int getRole() {
        return role;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
