package http;

/** The scheme of the collector URL. */
public enum Scheme {
    HTTP,
    HTTPS
}
