package app.image.request;

/** The states possible for a request at a given time. */
public enum RequestStatus {
      PENDING,
    RUNNING,
    /**
     * Waiting until the target size is known.
     */
    WAITING_FOR_SIZE,
    COMPLETE,
    FAILED,
    CLEARED
}
