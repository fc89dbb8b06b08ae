package app.rx;

/** Receives the items of a source, then either its completion or its error. */
public interface Observer {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
