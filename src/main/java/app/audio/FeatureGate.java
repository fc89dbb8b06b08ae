package app.audio;

import core.CoreManager;

/**
 * Entry to the app helpers used by the feature screens: the event bus (getInstance) and, nested,
 * AppUtils and its import and navigation parts under the names callers use.
 */
public final class FeatureGate {

    public static CoreManager getInstance() {
        return AudioData.getInstance();
    }

    public abstract static class AppUtils extends app.audio.AppUtils {
    }

    public abstract static class ImportHelper extends app.audio.AppUtils {
    }

    public abstract static class HomeNavigator extends app.audio.AppUtils {
    }
}
