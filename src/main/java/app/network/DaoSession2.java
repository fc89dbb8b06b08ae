package app.network;

/** The HTTP method a tracker sends its events with. */
public enum DaoSession2 {
    GET,
    POST
}
