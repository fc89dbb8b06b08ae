/*
 * Wraps another result callback and forwards both outcomes to it, skipping the call when it is
 * null. In mode 0 a success first records in preferences that activation happened and when, then
 * forwards. Every other mode only forwards, and failures are forwarded the same way in all modes.
 */
package app.oaid.identity;

import app.ai.model.ImportCallbackHolder;
import app.file.ConvertUtils;
import app.file.RemoteConfig;

public final class ActivationCallback implements ResultCallback {
    public final ResultCallback callback;
    public final int mode;

    public ActivationCallback(ImportCallbackHolder callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onFailed(final String error) {
        switch (mode) {
            case 0:
                if (callback != null) {
                    callback.onFailed(error);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailed(error);
                }
                break;
        }
    }

    @Override
    public final void onSuccess(final String result) {
        switch (mode) {
            case 0:
                ConvertUtils.writePreference("active", Boolean.TRUE);
                // The time is whole seconds since the epoch, as a decimal string, passed through
                // RemoteConfig.formatDate before it is stored.
                ConvertUtils.writePreference("activeTime", RemoteConfig.formatDate("" + System.currentTimeMillis() / 1000L));
                if (callback != null) {
                    callback.onSuccess(result);
                }
                break;
            default:
                if (callback != null) {
                    callback.onSuccess(result);
                }
                break;
        }
    }
}
