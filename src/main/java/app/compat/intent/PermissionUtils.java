package app.compat.intent;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Permission name helpers of the permission checkers: comparing names, looking one up in a list,
 * and the rationale / permanently-denied state of a permission on an activity.
 */
public final class PermissionUtils {

    public static boolean isSamePermission(String permission, String other) {
        return TextUtils.equals(permission, other);
    }

    public static boolean containsPermission(String permission, String other) {
        return isSamePermission(permission, other);
    }

    public static boolean containsItem(List list, String permission) {
        if (list == null) {
            return false;
        }
        for (Object item : list) {
            if (item instanceof String && isSamePermission((String) item, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the permission is in the list (the denied list of a request). */
    public static boolean hasPermission(List list, String permission) {
        return containsItem(list, permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Not granted, and the system would show no rationale: the user chose "don't ask again". */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRationale(activity, permission);
    }
}
