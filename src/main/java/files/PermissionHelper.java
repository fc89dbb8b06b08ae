package files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Permission checks; MANAGE_EXTERNAL_STORAGE is "all files access" from Android 11 on and the
 * write permission before it.
 */
public final class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
