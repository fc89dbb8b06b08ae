/*
 * Runnable that a PermissionActivity hands off to either re-check the permission the user was sent
 * to system settings for, or move on to the next pending permission. Mode 0 checks the activity's
 * request list and index, tests the current permission, and on grant clears its mapped settings
 * flag and refreshes quota data and SDKs for storage permissions. It then reports the result back
 * through completePermission. Any other mode only calls requestNextPermission. The task reads and
 * writes the activity's fields directly.
 */
package app.ui;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.permission.PermissionActivity;

import java.util.List;

import app.file.PermissionChecker;

import app.session.SettingsStore;
import logging.Logger;

public final class PermissionResultTask implements Runnable {
    /**
     * Chooses the branch in run: 0 handles the return from settings, and any other value advances
     * to the next permission.
     */
    public final int switchingField;
    public final PermissionActivity activity;

    public PermissionResultTask(PermissionActivity permissionActivity, int i) {
        this.switchingField = i;
        this.activity = permissionActivity;
    }

    @Override
    public final void run() {
        int i = this.switchingField;
        PermissionActivity activity = this.activity;
        switch (i) {
            case 0:
                // Returning from the system settings screen: re-check the current permission
                activity.waitingForSettings = false;
                // A null or empty list leaves nothing to re-check, so the activity finishes
                // instead of indexing into it.
                if (activity.permissionsToRequest == null || activity.permissionsToRequest.isEmpty()) {
                    activity.finishWithReason("handleSettingReturn invalid");
                    return;
                } else if (activity.currentIndex < 0 || activity.currentIndex >= activity.permissionsToRequest.size()) {
                    activity.finishWithReason("handleSettingReturn invalid");
                    return;
                } else {
                    String permission = (String) activity.permissionsToRequest.get(activity.currentIndex);
                    boolean hasPermission = PermissionChecker.hasPermissionOrFlag(activity, permission);
                    Logger.log(2, "dbg0626", "PermissionActivity handleSettingReturn permission=" + permission + ", granted=" + hasPermission);
                    if (hasPermission) {
                        String settingKey = (String) activity.permissionToSettingKey.get(permission);
                        // Permissions without a mapped key skip the store write; a mapped key is
                        // set to false once granted.
                        if (settingKey != null) {
                            SettingsStore.put(settingKey, Boolean.FALSE);
                        }
                        // Either storage permission name triggers the user-data refresh and SDK
                        // initialisation.
                        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) || "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                            VipQuotaUtils.refreshUserData();
                            MyApplication.getInstance().initSdks();
                        }
                    }
                    // Reached whether or not the permission was granted, so the activity receives
                    // the actual check result.
                    activity.completePermission("handleSettingReturn done", hasPermission);
                    return;
                }
            default:
                int i2 = PermissionActivity.DEFAULT_STATE;
                activity.requestNextPermission();
                return;
        }
    }
}
