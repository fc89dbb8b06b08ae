package loadingconfig;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.view.zloading.Z_TYPE;

import java.lang.ref.WeakReference;

/** Settings of a loading dialog and, once built, the dialog and its close image. */
public final class LoadingBuilder {

    /** Held weakly so a pending dialog does not keep a finished activity alive. */
    public final WeakReference<Context> contextRef;
    public final int themeResId;
    public Z_TYPE loadingType;
    public int color = -1;
    public String message;
    public float textSize = -1;
    public int textColor = -1;
    public double progress = -1;
    public int backgroundColor = -1;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public View.OnClickListener clickListener;
    public boolean hideCloseImage;
    public ImageView closeImage;
    public Dialog dialog;

    public LoadingBuilder(FragmentActivity activity) {
        contextRef = new WeakReference<>(activity);
        // loading_config_style
        themeResId = com.velbedor.duck.R.style.loading_config_style;
    }
}
