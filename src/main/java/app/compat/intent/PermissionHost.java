package app.compat.intent;

import androidx.fragment.app.Fragment;

/**
 * The screen part that asked for permissions: the request's outcome is handed back to its
 * fragment's onRequestPermissionsResult while the fragment is still added.
 */
public final class PermissionHost {
    public final Fragment fragment;

    public PermissionHost(Fragment fragment) {
        this.fragment = fragment;
    }
}
