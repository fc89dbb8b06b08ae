package org.apache.poi.hssf.usermodel;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.hjq.permissions.OnPermissionCallback;

/** Shared helpers: delayed posting, toast text lookup, permission results and text building. */
public final class AppHelpers {

    /** Something that posts work at an uptime, with itself as the token. */
    public interface Poster {
        boolean postAtTime(Runnable runnable, long uptimeMillis);
    }

    private AppHelpers() {
    }

    /** Posts after the delay (a negative delay counts as none) through the poster's postAtTime. */
    public static boolean postDelayed(Poster poster, Runnable runnable, long delayMillis) {
        return poster.postAtTime(runnable, SystemClock.uptimeMillis() + Math.max(0L, delayMillis));
    }

    /** The text view that shows a toast's text inside its custom view. */
    public static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the granted permissions to the callback. */
    public static void deliverGranted(ArrayList granted, boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(granted, all);
        }
    }

    public static String appendAndGet(StringBuffer sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
