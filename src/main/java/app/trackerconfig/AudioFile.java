package app.trackerconfig;

import java.io.Serializable;

import app.logging.TrackerLogLevel;

/** The tracker's own settings: app id, what it tracks automatically, and its log level. */
public class AudioFile implements ConfigEntry, Serializable {
    public final String appId;
    public boolean base64encoding = true;
    public boolean sessionContext;
    public boolean platformContext;
    public boolean lifecycleAutotracking;
    public boolean screenViewAutotracking;
    public boolean screenContext;
    public boolean applicationContext;
    public boolean exceptionAutotracking;
    public boolean installAutotracking;
    public boolean userAnonymisation;
    public TrackerLogLevel logLevel = TrackerLogLevel.OFF;

    public AudioFile(String appId) {
        this.appId = appId;
    }

    public AudioFile base64encoding(boolean on) {
        base64encoding = on;
        return this;
    }

    public AudioFile sessionContext(boolean on) {
        sessionContext = on;
        return this;
    }

    public AudioFile platformContext(boolean on) {
        platformContext = on;
        return this;
    }

    public AudioFile lifecycleAutotracking(boolean on) {
        lifecycleAutotracking = on;
        return this;
    }

    public AudioFile screenViewAutotracking(boolean on) {
        screenViewAutotracking = on;
        return this;
    }

    public AudioFile screenContext(boolean on) {
        screenContext = on;
        return this;
    }

    public AudioFile applicationContext(boolean on) {
        applicationContext = on;
        return this;
    }

    public AudioFile exceptionAutotracking(boolean on) {
        exceptionAutotracking = on;
        return this;
    }

    public AudioFile installAutotracking(boolean on) {
        installAutotracking = on;
        return this;
    }

    public AudioFile userAnonymisation(boolean on) {
        userAnonymisation = on;
        return this;
    }

    public AudioFile logLevel(TrackerLogLevel level) {
        logLevel = level;
        return this;
    }
}
