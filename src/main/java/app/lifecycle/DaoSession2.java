package app.lifecycle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui.common.MultiTypeHelper;

/**
 * Connectivity monitor: remembers whether the network was up, and whom to tell when it changes.
 */
public final class DaoSession2 {
    public boolean networkAvailable;
    public MultiTypeHelper helper;

    public DaoSession2(Context context, MultiTypeHelper helper) {
        this.helper = helper;
        this.networkAvailable = checkNetwork(context);
    }

    /** Whether a connected network exists; true when the state can't be read. */
    @SuppressLint("MissingPermission")
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
