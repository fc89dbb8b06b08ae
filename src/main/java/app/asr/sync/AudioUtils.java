package app.asr.sync;

import android.content.Context;
import android.media.PlaybackParams;

/**
 * Small platform helpers: playback params creation, pitch reset and network
 * permission checks. Plus an empty placeholder.
 */
public abstract class AudioUtils {

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void placeholder() {
    }

    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }

    public static PlaybackParams withNormalPitch(PlaybackParams playbackParams) {
        // A pitch of 1.0 is normal pitch; setPitch returns the same params object, so the result
        // can be chained.
        return playbackParams.setPitch(1.0f);
    }

    public static int checkAccessNetworkPermission(Context context) {
        // Returns a PackageManager grant constant, not a boolean.
        return context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE");
    }

    public static int checkChangeNetworkPermission(Context context) {
        return context.checkSelfPermission("android.permission.CHANGE_NETWORK_STATE");
    }
}
