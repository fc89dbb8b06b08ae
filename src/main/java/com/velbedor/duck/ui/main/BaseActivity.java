package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.LoadingHelper;

/**
 * Base of the app's screens: the immersive status bar, the shared toast (success and error icon)
 * and the save/progress dialog that ActivityTaskRunnable (kind 0) and ActionRunnable (action 0)
 * show and dismiss on the UI thread.
 */
public class BaseActivity extends AppCompatActivity {
    public ImageView toastIcon;
    public TextView toastText;
    public Toast toast;
    public LoadingHelper saveProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Draws the screen under a transparent status bar; the given top view is padded by the bar's
     * height so its content stays below it.
     */
    public final void hideStatusBar(@Nullable View topView) {
        hideStatusBar(topView, true);
    }

    /**
     * As hideStatusBar(View), with dark (true) or light (false) status bar icons.
     */
    public final void hideStatusBar(@Nullable View topView, boolean darkFont) {
        ImmersionBar bar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont);
        if (topView != null) {
            bar.titleBar(topView);
        }
        bar.init();
    }

    /**
     * As hideStatusBar, but the top view is moved down by a top margin of the bar's height
     * instead of being padded.
     */
    public final void hideStatusBarMarginTop(@Nullable View topView, boolean darkFont) {
        ImmersionBar bar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont);
        if (topView != null) {
            bar.titleBarMarginTop(topView);
        }
        bar.init();
    }

    /**
     * Shows the title in the screen's own title bar (R.id.title_text) where it has one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View titleView = findViewById(R.id.title_text);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    /**
     * Sets the word of the title bar's right-hand button (R.id.save) where the screen has one.
     */
    public final void setSave(String text) {
        View save = findViewById(R.id.save);
        if (save instanceof TextView) {
            ((TextView) save).setText(text);
        }
    }

    public final void showDialog(String content) {
        runOnUiThread(new ActivityTaskRunnable(this, content, 0));
    }

    /**
     * As showDialog(String); loading false hides the dialog's close image.
     */
    public final void showDialog(String content, boolean loading) {
        showDialog(content);
        if (saveProgressDialog != null) {
            saveProgressDialog.setLoading(loading);
        }
    }

    public void dismissDialog() {
        if (saveProgressDialog != null) {
            runOnUiThread(new ActionRunnable(0, this));
        }
    }

    public final void showToast(@Nullable String str) {
        if (str == null || str.isEmpty()) {
            return;
        }
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public final void showSuccessToast(@Nullable String str) {
        showIconToast(str, R.drawable.base_fragment_drawable_2);
    }

    public final void showErrorToast(@Nullable String str) {
        showIconToast(str, R.drawable.base_fragment_drawable);
    }

    /**
     * The toast view is built once and shared by the success and error toasts; only the icon
     * differs, and a new message replaces the previous one.
     */
    public final void showIconToast(@Nullable String str, int iconRes) {
        if (str == null || str.isEmpty()) {
            return;
        }
        if (this.toast == null) {
            this.toast = new Toast(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.fragment_base, null);
            this.toastText = (TextView) inflate.findViewById(R.id.toast_text);
            this.toast.setView(inflate);
            this.toastIcon = (ImageView) inflate.findViewById(R.id.toast_icon);
            this.toast.setGravity(17, 0, 0);
        }
        this.toastIcon.setBackgroundResource(iconRes);
        this.toastText.setText(str);
        this.toast.show();
    }
}
