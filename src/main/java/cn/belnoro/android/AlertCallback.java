package cn.belnoro.android;

import java.util.ArrayList;

/**
 * The segments read from a stored work (times in target, contents, speakers, marks), with a lock
 * and text for the player handler that reads them.
 */
public final class AlertCallback {
    public final Object target = new ArrayList<String>();
    public final Object contents = new ArrayList<String>();
    public final Object speakers = new ArrayList<String>();
    public final Object marks = new ArrayList<String>();
    public final Object lock = new Object();
    public String text;
    public final Object source;

    public AlertCallback(Object source) {
        this.source = source;
    }
}
