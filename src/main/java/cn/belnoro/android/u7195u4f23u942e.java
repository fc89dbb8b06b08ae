package cn.belnoro.android;

import com.velbedor.duck.baseutils.MyApplication;

import java.util.TimerTask;

import app.session.RemoteConfig;

/**
 * Shared TimerTask: kind picks the job and target is the object it runs on.
 */
public final class u7195u4f23u942e extends TimerTask {
    public final int kind;
    public final Object target;

    public u7195u4f23u942e(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The app stayed in the background for the whole interval: the ad config is
                // refreshed when an activity starts again.
                ((MyApplication) target).needsRefresh = true;
                return;
            case 3:
                ((RemoteConfig) target).requestGrayControl();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
