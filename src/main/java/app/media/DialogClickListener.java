package app.media;

/**
 * Told when a picture has been written to the capture holder's file.
 */
public interface DialogClickListener {
    void onPictureTaken(CaptureHolder holder);
}
