package app.file;

/** Where errors that can't be delivered to a subscriber go (see AudioRecord2.onError). */
public final class ErrorHooks {

    public static void onError(Throwable error) {
        AudioRecord2.onError(error);
    }
}
