package com.velbedor.duck.ui.bean;

import java.io.Serializable;

/**
 * One message of the chat context sent with a question: only its role and text, as the request's
 * JSON carries them.
 */
public class SimpleStreamInfo implements Serializable {
    private String role;

    private String content;

    public SimpleStreamInfo(String content, String role) {
        this.content = content;
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public String getRole() {
        return role;
    }
}
