package sdk.callbacks;

import java.io.File;

import app.audio.callback.DeviceInfoListener;
import keys.Key;

/**
 * Contract keyed by Key: look up a cache file for it, or write to a listener.
 */
public interface DeviceInfoCallback {
    File getCacheFile(Key key);

    void write(Key key, DeviceInfoListener listener);
}
