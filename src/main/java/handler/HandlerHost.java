package handler;

import android.os.Handler;
import android.os.Looper;

import org.apache.poi.hssf.usermodel.AppHelpers.Poster;

/**
 * A screen that posts its own delayed work on the main thread, with itself as the token, so that
 * all of it can be removed at once.
 */
public interface HandlerHost extends Poster {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    boolean postDelayed(Runnable callback, long delay);
}
