package app.ai.model;

/**
 * Told when a picked photo has been handled (uploaded or removed); as an ExtractListener it can be
 * handed to DialogHelper.showDownloadDialog, which uploads the picture.
 */
public interface PhotoCallback extends ExtractListener {
    void onSuccess();
}
