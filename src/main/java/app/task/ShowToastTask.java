/*
 * Runnable posted by MessageToaster that turns the text stored on a ToastHost into a visible
 * toast. It first cancels the previous toast if the host's weak reference still holds one. It then
 * picks a toast implementation from the recorded activity, overlay permission, SDK level and
 * notification permission, and gives it a styled TextView where needed. Finally it records the new
 * toast weakly for the next run. It reads host.text, host.application and
 * host.lifecycleHandler.target, so these must be set before it runs.
 */
package app.task;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import contract.ToastDisplay;

@SuppressWarnings("deprecation")
public final class ShowToastTask implements Runnable {

    public final ToastHost host;

    public ShowToastTask(ToastHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The previous toast is held weakly, so one that has already been collected is skipped
        // rather than cancelled.
        Reference<ToastDisplay> ref = host.toastRef;
        ToastDisplay lastToast = null != ref ? ref.get() : null;
        if (null != lastToast) {
            lastToast.cancel();
        }

        Application application = host.application;
        // Target of the host's lifecycle handler, cast to Activity; null when no activity is
        // recorded.
        Activity activity = (Activity) host.lifecycleHandler.target;
        ToastDisplay toast;
        // The labelled block lets the notifications-disabled branch leave once it has chosen
        // FileUtils, which skips the CustomToast default.
        createToast: {
            if (null != activity) {
                toast = new BillsAdapter(activity);
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                // Settings.canDrawOverlays exists from API 23; with overlay permission
                // BillsAdapter is built on the application instead of an activity.
                if (sdkInt >= 23 && Settings.canDrawOverlays(application)) {
                    toast = new BillsAdapter(application);
                } else if (sdkInt == Build.VERSION_CODES.N_MR1) {
                    toast = new AudioRecord2(application);
                } else {
                    // Below API 29 a disabled notification permission selects FileUtils; from API
                    // 29 on, or when notifications are enabled, CustomToast is used.
                    if (sdkInt < 29) {
                        boolean notificationsEnabled;
                        if (sdkInt >= 24) {
                            notificationsEnabled = ((NotificationManager) com.mobile.auth.n.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2.焅訖醅嵿篧倜禮(application))
                                    .areNotificationsEnabled();
                        } else {
                            // 低版本通过 AppOpsManager 反射查询通知权限
                            AppOpsManager appOps = (AppOpsManager) application.getSystemService("appops");
                            try {
                                Class<?> cls = appOps.getClass();
                                Method checkOp = cls.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                                // OP_POST_NOTIFICATION is read as a static field, so the argument
                                // to get is ignored; a returned mode of 0 is
                                // AppOpsManager.MODE_ALLOWED.
                                int op = (Integer) appOps.getClass().getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                                int mode = (Integer) checkOp.invoke(appOps, op,
                                        application.getApplicationInfo().uid, application.getPackageName());
                                notificationsEnabled = mode == 0;
                            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                                e.printStackTrace();
                                // If the reflective check fails, the permission is treated as
                                // granted, which leads to CustomToast.
                                notificationsEnabled = true;
                            }
                        }
                        if (!notificationsEnabled) {
                            toast = new FileUtils(application);
                            break createToast;
                        }
                    }
                    toast = new CustomToast(application);
                }
            }
        }

        // A custom TextView is built for DaoSession2 instances and whenever the device or the
        // app's target is below API 30; otherwise the toast keeps its own default view.
        if (toast instanceof DaoSession2
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || application.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            TextView tv = new TextView(application);
            // The id android.R.id.message matches the id of the platform's own toast text view.
            tv.setId(android.R.id.message);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xEEFFFFFF);
            Resources resources = application.getResources();
            // 14 sp is converted to pixels and then set as px, so density and font scale are
            // applied only once.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, resources.getDisplayMetrics()));
            // Padding is 24 dp horizontally and 16 dp vertically; at density 2.0 that is 48 px and
            // 32 px.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());
            int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
            tv.setPaddingRelative(px, py, px, py);
            tv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            GradientDrawable gd = new GradientDrawable();
            // 0x88000000 is black at about 53% alpha behind near-opaque white text.
            gd.setColor(0x88000000);
            float pd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
            gd.setCornerRadius(pd);
            tv.setBackground(gd);
            tv.setZ(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics()));
            tv.setMaxLines(5);
            toast.setView(tv);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setMargin(0.0f, 0.0f);
        }

        // Stored weakly before show, so the next run can cancel this toast without keeping it
        // alive.
        host.toastRef = new WeakReference<>(toast);
        // More than 20 characters selects LENGTH_LONG and 20 or fewer LENGTH_SHORT, so a
        // 21-character message gets the long duration.
        toast.setDuration(host.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setText(host.text);
        toast.show();
    }

}
