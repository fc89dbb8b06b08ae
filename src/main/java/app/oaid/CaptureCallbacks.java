package app.oaid;

/**
 * Holder of the background task under the name some callers reach it by.
 */
public final class CaptureCallbacks {

    public static final class BackgroundTask extends app.oaid.BackgroundTask {
        public BackgroundTask(Object target, Object payload, int kind, int unused) {
            super(target, payload, kind, unused);
        }
    }
}
