package handler;

import android.os.Handler;
import android.os.Looper;

import org.apache.poi.hssf.usermodel.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2.Poster;

/**
 * A screen that posts its own delayed work on the main thread, with itself as the token, so that
 * all of it can be removed at once.
 */
public interface HandlerHost extends Poster {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    boolean postDelayed(Runnable callback, long delay);
}
