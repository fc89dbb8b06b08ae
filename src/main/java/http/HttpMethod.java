package http;

/** The HTTP method events are sent with. */
public enum HttpMethod {
    GET,
    POST
}
