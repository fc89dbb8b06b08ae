package cn.belnoro.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;

/**
 * Permission requests and checks. Built with an activity it collects permissions (昔卉) and
 * asks for them with 噗趱敼損哳; built with (owner, stage, record, item) it carries the values of
 * a transcription prompt for its buttons.
 */
public final class u5a61u9509u7aa6 {
    /** The owner (activity or fragment). */
    public final Object 岽牕给枍酤;
    /** The permissions to ask for, or the prompt's stage. */
    public final Object 昔卉;
    /** The prompt's record. */
    public final Object 祏奀脎剰;
    /** The prompt's list item. */
    public final Object 蘺喼彣佭岠;

    public u5a61u9509u7aa6(Activity activity) {
        this.岽牕给枍酤 = activity;
        this.昔卉 = new ArrayList<String>();
        this.祏奀脎剰 = null;
        this.蘺喼彣佭岠 = null;
    }

    public u5a61u9509u7aa6(Object owner, Object stage, Object record, Object item) {
        this.岽牕给枍酤 = owner;
        this.昔卉 = stage;
        this.祏奀脎剰 = record;
        this.蘺喼彣佭岠 = item;
    }

    /** Whether the permission is granted (all-files access through its own switch). */
    public static boolean 溌錌婳儷藔堫滷鯺钠繰霐冔(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the collected permissions; the callback gets the granted and denied ones. */
    @SuppressWarnings("unchecked")
    public void 噗趱敼損哳(OnPermissionCallback callback) {
        Activity activity = (Activity) 岽牕给枍酤;
        ArrayList<String> permissions = new ArrayList<>((ArrayList<String>) 昔卉);
        IPermissionInterceptor interceptor = new IPermissionInterceptor() {
            @Override
            public void launchPermissionRequest(Activity a, ArrayList list, OnPermissionCallback c) {
                PermissionFragment.鼾觛项塘灅荩钭蘸烞愯堣(a, new ArrayList<String>(list), this, c);
            }

            @Override
            public void grantedPermissionRequest(Activity a, ArrayList all, ArrayList granted, boolean allGranted,
                    OnPermissionCallback c) {
                if (c != null) {
                    c.onGranted(granted, allGranted);
                }
            }

            @Override
            public void deniedPermissionRequest(Activity a, ArrayList all, ArrayList denied, boolean never,
                    OnPermissionCallback c) {
                if (c != null) {
                    c.onDenied(denied, never);
                }
            }
        };
        interceptor.launchPermissionRequest(activity, permissions, callback);
    }
}
