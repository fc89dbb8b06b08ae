/*
 * Specializes the base permission checker for ACCEPT_HANDOVER, answering grant and rationale
 * queries straight from the platform's self-permission check. Every other permission is deferred
 * to the superclass.
 */
package app.compat.intent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class HandoverPermissionChecker extends PermissionCheckerBase {
    /**
     * {@inheritDoc}
     * For ACCEPT_HANDOVER, the result of calling {@link Context#checkSelfPermission(String)}.
     */
    @Override
    public boolean hasPermission(Context context, String permission) {
        if (PermissionUtils.isSamePermission(permission, "android.permission.ACCEPT_HANDOVER")) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return super.hasPermission(context, permission);
    }

    /**
     * {@inheritDoc}
     * For ACCEPT_HANDOVER, true if the permission is neither granted nor
     * permanently denied.
     */
    @Override
    public boolean shouldShowRationale(Activity activity, String permission) {
        if (PermissionUtils.isSamePermission(permission, "android.permission.ACCEPT_HANDOVER")) {
            boolean granted = activity.checkSelfPermission(
                    permission) == PackageManager.PERMISSION_GRANTED;
            // For example, a permission that was denied but not permanently yields true; once it
            // is granted or permanently denied this yields false, so no explanation is offered.
            return !granted && !PermissionUtils.isPermanentlyDenied(activity, permission);
        }

        return super.shouldShowRationale(activity, permission);
    }
}
