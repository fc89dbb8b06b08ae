/*
 * Mutable options for a loading dialog: cancel behaviour, animation type, message, colour and
 * sizing, with a fixed dialog style resource. The activity is held only through a WeakReference.
 */
package app.loading;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.view.zloading.Z_TYPE;

import java.lang.ref.WeakReference;

public final class LoadingConfig {

    public final WeakReference<FragmentActivity> activityRef;

    public final int styleRes;

    /**
     * Defaults to false, so the dialog can't be cancelled unless this is set.
     */
    public boolean cancelable;

    public View.OnClickListener cancelListener;

    public Dialog dialog;

    public Z_TYPE type;
    public ImageView imageView;
    public String message;
    public int textColor;
    /**
     * strokeWidth, radius and gravity start at -1 until a caller sets them.
     */
    public float strokeWidth = -1;
    public int radius = -1;
    public boolean autoDismiss = true;
    public boolean animated = true;
    public double scale = 1;
    public int gravity  = -1;

    public LoadingConfig(FragmentActivity activity) {
        // The weak reference doesn't keep the activity alive, so get() may return null once it is
        // destroyed, and callers must check for that.
        activityRef = new WeakReference<>(activity);
        //dialog样式
        styleRes = com.velbedor.duck.R.style.loading_config_style;
    }

}
