package app.util.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Holder interface for a shared Handler.
 */
public interface HandlerHolder {

    /**
     * Created once when the interface loads, so every user posts to the same main-thread Handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

}
