package cn.belnoro.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.bumptech.glide.manager.RequestTracker;
import com.velbedor.duck.ui.dialog.LoadingDialog;

import app.ai.model.StatusCallback;
import app.ai.model.VisitorLoginManager;

/**
 * Callback of a visitor login started from a screen (type 3), and the connectivity hook that
 * restarts image requests when the network comes back.
 */
public final class u8640u8b77u80a5u7bb4u60bd_2 implements StatusCallback {
    public final Object host;
    public final Activity activity;
    public final boolean bind;
    public final int type;

    public u8640u8b77u80a5u7bb4u60bd_2(Object host, Activity activity, boolean bind, int type) {
        this.host = host;
        this.activity = activity;
        this.bind = bind;
        this.type = type;
    }

    public u8640u8b77u80a5u7bb4u60bd_2(Object host) {
        this(host, null, false, 0);
    }

    private void dismissDialog() {
        if (host instanceof VisitorLoginManager) {
            Object target = ((VisitorLoginManager) host).target;
            if (target instanceof LoadingDialog) {
                ((LoadingDialog) target).dismiss();
            }
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissDialog();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        dismissDialog();
        if (activity != null) {
            VisitorLoginManager.bindVisitorLogin(activity, bind);
        }
    }

    /** Network is back: restarts the image requests held by the host. */
    public void 婡锉窦() {
        if (host instanceof RequestTracker) {
            ((RequestTracker) host).restartRequests();
        }
    }
}
