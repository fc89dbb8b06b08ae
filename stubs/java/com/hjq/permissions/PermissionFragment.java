// Stand-in for XXPermissions' PermissionFragment: a window-less fragment added to the activity
// that asks the system for the permissions (all-files access goes through its settings screen)
// and gives the outcome to the interceptor, which hands it to the callback.
// 鼾觛项塘灅荩钭蘸烞愯堣(...) is the obfuscated name the app uses for "begin the request".
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1024;
    private static final int SETTINGS_CODE = 1025;

    private ArrayList<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private boolean requested;

    public static void 鼾觛项塘灅荩钭蘸烞愯堣(Activity activity, ArrayList<String> permissions,
            IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && !isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            try {
                startActivityForResult(intent, SETTINGS_CODE);
                return;
            } catch (RuntimeException e) {
                // no settings screen: ask for the rest below
            }
        }
        requestRuntime();
    }

    private void requestRuntime() {
        ArrayList<String> runtime = new ArrayList<>();
        for (String p : permissions) {
            if (!Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p) && !isGranted(p)) {
                runtime.add(p);
            }
        }
        if (runtime.isEmpty() || Build.VERSION.SDK_INT < 23) {
            finish();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    private boolean isGranted(String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager();
        }
        return Build.VERSION.SDK_INT < 23
                || getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SETTINGS_CODE) {
            requestRuntime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    private void finish() {
        Activity activity = getActivity();
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(p) ? granted : denied).add(p);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
            return;
        }
        boolean never = false;
        for (String p : denied) {
            if (!Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= 23
                    && !activity.shouldShowRequestPermissionRationale(p)) {
                never = true;
            }
        }
        interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
        }
    }
}
