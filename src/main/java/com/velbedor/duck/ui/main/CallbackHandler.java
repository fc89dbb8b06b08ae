package com.velbedor.duck.ui.main;

/**
 * The shared screen callback (DialogClickListener) as the AI writing, vocal split history and
 * media list code hands it around: {@code code} selects the behaviour and {@code owner} is the
 * object it acts on.
 */
public abstract class CallbackHandler {
    public final int code;
    public final Object owner;

    public CallbackHandler(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    public abstract void onSuccess(String str);

    public abstract void onRequestError(String str, String str2);

    public abstract void appendStreamText(String str, String str2, String str3);

    public abstract void controlPlayback(String str, boolean z);
}
