package app.trackerconfig;

import app.core.model.TimeMeasure;

/** Session settings: how long a session lasts in the foreground and in the background. */
public class ClickListener2 implements ConfigEntry {
    public final TimeMeasure foregroundTimeout;
    public final TimeMeasure backgroundTimeout;
    public boolean continueSessionOnRestart = true;

    public ClickListener2(TimeMeasure foregroundTimeout, TimeMeasure backgroundTimeout) {
        this.foregroundTimeout = foregroundTimeout;
        this.backgroundTimeout = backgroundTimeout;
    }

    public ClickListener2 continueSessionOnRestart(boolean on) {
        continueSessionOnRestart = on;
        return this;
    }
}
