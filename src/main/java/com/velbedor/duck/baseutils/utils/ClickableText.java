package com.velbedor.duck.baseutils.utils;

import android.graphics.Color;

import app.functional.Function1;

/**
 * A piece of text shown as a link: its words, look and what a tap on it does.
 */
public final class ClickableText {
    public final String text;
    public final Function1 onClick;
    public boolean bold = false;
    public int color = Color.parseColor("#4B64F0");

    public ClickableText(String text, Function1 onClick) {
        this.text = text;
        this.onClick = onClick;
    }
}
