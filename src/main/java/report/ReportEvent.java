package report;

import android.util.Log;

import logging.Logger;

/**
 * One reported event: its name, a result code and optional extra data, sent to the app's log under
 * the given tag.
 */
public final class ReportEvent {
    public final String name;
    public String code;
    public String extra;

    public ReportEvent(String name) {
        this.name = name;
    }

    public void send(String tag) {
        Logger.log(Log.INFO, tag, "event=" + name + " code=" + code + (extra == null ? "" : " extra=" + extra));
    }
}
