/*
 * Continues a sequential video import after one item finishes. Each result calls
 * VideoImportFragment.importVideoSequentially with the next index, so items are processed one at a
 * time.
 */
package app.audio.picker;

import androidx.annotation.NonNull;

import uploadaudio.listeners.ResultListener;

import java.util.ArrayList;

public final class RetryCallback implements ResultListener {

    public final VideoImportFragment owner;
    public final ArrayList items;
    public final int index;
    public final int attempt;

    public RetryCallback(VideoImportFragment owner, ArrayList items, int index, int attempt) {
        this.owner = owner;
        this.items = items;
        this.index = index;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(@NonNull String audioPath) {
        //请求成功
        String finishedUrl = owner.adapter.currentKey.link;
        owner.adapter.currentKey.link = null;
        owner.adapter.refreshItem(finishedUrl);

        int i = index + 1;
        int that = attempt + 1;
        owner.importVideoSequentially(items, i, that);
    }

    @Override
    public void onFailure(@NonNull String error) {
        // A failure moves on to the next item without raising attempt, so attempt grows only on
        // successes.
        int i = index + 1;
        owner.importVideoSequentially(items, i, attempt);
    }
}
