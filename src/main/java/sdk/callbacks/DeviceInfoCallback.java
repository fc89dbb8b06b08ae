/*
 * Declares a lookup of a cache file by Glide key, and a write for a key through a disk-cache
 * writer.
 */
package sdk.callbacks;

import java.io.File;

import com.bumptech.glide.load.engine.cache.DiskCache.Writer;
import com.bumptech.glide.load.Key;

public interface DeviceInfoCallback {
    File getCacheFile(Key key);

    void write(Key key, Writer listener);
}
