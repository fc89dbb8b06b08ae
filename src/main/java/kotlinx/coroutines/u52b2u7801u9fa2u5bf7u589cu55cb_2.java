package kotlinx.coroutines;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Timer;

import launch.LifecycleLogger;

/**
 * App-wide state and helpers: the foreground tracking (lifecycle callbacks, the background flag
 * and the report timer), URL query text, and the default
 * pull-to-refresh header.
 */
public final class u52b2u7801u9fa2u5bf7u589cu55cb_2 implements DefaultRefreshHeaderCreator {
    /** The shared instance (also the lock of the report timer). */
    public static final u52b2u7801u9fa2u5bf7u589cu55cb_2 匼賍娧肳椇睺 = new u52b2u7801u9fa2u5bf7u589cu55cb_2();
    /** Tracks activity pauses and resumes. */
    public static final Application.ActivityLifecycleCallbacks 燜瓍摡鴇蔛鹯清弳垎蠙猱 = new LifecycleLogger();
    /** Timer of the periodic report (null until started). */
    public static Timer 揫埨楸氐澷钍;
    /** Whether the app is in the background (true from a pause until the next resume). */
    public static volatile boolean 銭馉怳葼墌扦;

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(android.view.Gravity.CENTER);
        view.setText("下拉刷新");
        return () -> (View) view;
    }
}
