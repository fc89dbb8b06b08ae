package adapter;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.velbedor.duck.ui.main.SplashActivity;

import app.upload.AudioWorker;

/**
 * Splash ad listener; kind 28 holds the splash's ad helper (an AudioWorker whose target is the
 * SplashActivity). A shown ad stops the splash timeout; a dismissed ad or no ad goes on to the
 * next screen.
 */
public final class AdListenerAdapter implements SplashADListener {
    public final int kind;
    public final Object target;

    public AdListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private SplashActivity activity() {
        if (kind == 28 && target instanceof AudioWorker && ((AudioWorker) target).target instanceof SplashActivity) {
            return (SplashActivity) ((AudioWorker) target).target;
        }
        return null;
    }

    @Override
    public void onADDismissed() {
        SplashActivity activity = activity();
        if (activity != null) {
            activity.navigateNext();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        SplashActivity activity = activity();
        if (activity != null) {
            activity.navigateNext();
        }
    }

    @Override
    public void onADPresent() {
        SplashActivity activity = activity();
        if (activity != null) {
            activity.handler.removeMessages(1);
        }
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
