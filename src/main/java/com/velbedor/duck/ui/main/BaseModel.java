package com.velbedor.duck.ui.main;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback of a screen; kind picks the screen. Kind 2 is the splash: message 1 is the
 * ad flow's 5-second timeout, after which the splash goes on to the next screen; message 2 is a
 * tapped agreement link (SplashPrivacySpan: url in obj, 1 user agreement, 2 privacy policy in
 * arg1), opened in the web page screen.
 */
public final class BaseModel implements Handler.Callback {
    public final Object owner;
    public final int kind;

    public BaseModel(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 2 && msg.what == 1) {
            ((SplashActivity) owner).navigateNext();
            return true;
        }
        if (kind == 2 && msg.what == 2) {
            WebviewActivity.startThis((SplashActivity) owner, msg.arg1 == 2 ? "隐私政策" : "用户协议", (String) msg.obj);
            return true;
        }
        return false;
    }
}
