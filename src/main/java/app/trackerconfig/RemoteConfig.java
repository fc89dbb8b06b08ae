package app.trackerconfig;

import java.io.Serializable;

import app.network.DaoSession2;

/** Where the tracker sends its events and with which HTTP method. */
public class RemoteConfig implements ConfigEntry, Serializable {
    public final String endpoint;
    public final DaoSession2 method;

    public RemoteConfig(String endpoint, DaoSession2 method) {
        this.endpoint = endpoint;
        this.method = method;
    }
}
