// Stand-in for XXPermissions' IPermissionInterceptor: starts a request and hands on its results.
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;

public interface IPermissionInterceptor {
    void launchPermissionRequest(Activity activity, ArrayList permissions, OnPermissionCallback callback);

    void grantedPermissionRequest(Activity activity, ArrayList allPermissions, ArrayList grantedPermissions,
            boolean all, OnPermissionCallback callback);

    void deniedPermissionRequest(Activity activity, ArrayList allPermissions, ArrayList deniedPermissions,
            boolean never, OnPermissionCallback callback);
}
