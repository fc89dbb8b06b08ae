package callback;

import com.velbedor.duck.baseutils.service.RttRecordingService;

/**
 * Work the recording service hands to its handlers; kind 9 stamps the session as alive.
 */
public final class ServiceCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                ((RttRecordingService) target).touchHeartbeat();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
