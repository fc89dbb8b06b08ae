package app.upload;

/**
 * Receives the result of one OAID request: the id, or the exception that stopped it.
 */
public interface DaoSession2 {
    void onResult(String oaid);

    void onException(Exception e);
}
