/*
 * Adjusts media-permission checks for partial photo and video access. When the request names
 * READ_MEDIA_VISUAL_USER_SELECTED, or names READ_MEDIA_IMAGES or READ_MEDIA_VIDEO while that
 * permission is not granted, the answer comes from the user-selected grant; every other case
 * defers to BasePermissionChecker.
 */
package app.compat.intent;

import android.app.Activity;
import android.content.Context;

public final class MediaPermissionChecker extends BasePermissionChecker {
    @Override
    public final boolean isPermissionGranted(Context permission, String permissionName) {
        if (PermissionUtils.containsPermission(permissionName, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            return permission.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        }
        // A denied full images grant still counts as granted when the user chose partial access,
        // so a limited selection is not reported as a refusal; video below follows the same rule.
        if (PermissionUtils.containsPermission(permissionName, "android.permission.READ_MEDIA_IMAGES") && permission.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0) {
            return permission.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        }
        if (PermissionUtils.containsPermission(permissionName, "android.permission.READ_MEDIA_VIDEO") && permission.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") != 0) {
            return permission.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        }
        return super.isPermissionGranted(permission, permissionName);
    }

    @Override
    public final boolean isPermanentlyDenied(Activity activity, String permissions) {
        if (PermissionUtils.containsPermission(permissions, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            // Counts as permanently denied only when the permission is not granted and no
            // rationale would be shown.
            return activity.checkSelfPermission(permissions) != 0 && !PermissionUtils.shouldShowRationale(activity, permissions);
        }
        return super.isPermanentlyDenied(activity, permissions);
    }
}
