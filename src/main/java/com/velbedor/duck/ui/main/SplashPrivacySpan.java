/*
 * A clickable text span for the splash screen. It does not open its link itself; a click sends a
 * message with what 2 to the activity's handler, carrying the URL in obj and the caller's code in
 * arg1, and then reports the click.
 */
package com.velbedor.duck.ui.main;

import android.graphics.Color;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Clickable span that posts its link to the splash handler
 */
public final class SplashPrivacySpan extends ClickableSpan {
    public final SplashActivity activity;
    public final String url;
    public final int what;

    public SplashPrivacySpan(SplashActivity activity, int what, String url) {
        this.activity = activity;
        this.url = url;
        this.what = what;
    }

    @Override
    public void onClick(View widget) {
        Message msg = activity.handler.obtainMessage(2);
        msg.obj = url;
        msg.arg1 = what;
        msg.sendToTarget();
        GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first, and the two calls below
        // override them with blue and no underline.
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }
}
