/*
 * Adapts one fixed OkHttp EventListener into a factory, so every call gets the same listener
 * instance.
 */
package util.concurrent;

import okhttp3.Call;
import okhttp3.EventListener;

public final class AudioData implements EventListener.Factory {
    public final EventListener listener;

    public AudioData(EventListener confirmClickListener) {
        this.listener = confirmClickListener;
    }

    /**
     * The call argument is ignored, so all calls share one listener and its state.
     */
    public final EventListener create(Call fileUtils) {
        return this.listener;
    }
}
