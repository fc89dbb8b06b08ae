package app.media;

import android.hardware.Camera;

/**
 * Auto-focus result: nothing to do, the preview keeps running either way.
 */
public final class StringUtils implements Camera.AutoFocusCallback {
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
