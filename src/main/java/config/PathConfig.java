package config;

import app.session.StoragePaths;

/**
 * Paths of files kept on external storage so that they outlive a reinstall.
 */
public final class PathConfig {
    public static String getDeviceIdPath() {
        return StoragePaths.EXTERNAL_ROOT + StoragePaths.SEPARATOR + StoragePaths.CONF_DIR + StoragePaths.SEPARATOR + "device_id";
    }
}
