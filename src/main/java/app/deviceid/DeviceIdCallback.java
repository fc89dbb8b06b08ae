package app.deviceid;

import app.upload.DaoSession2;

/**
 * Receives the id read from a maker's id service, or the exception that stopped the read.
 */
public interface DeviceIdCallback extends DaoSession2 {
}
