/*
 * Watches fragment destruction for one VipPayDialog. When that dialog is destroyed, it clears the
 * activity's isLoginShown flag and unregisters itself, so it acts at most once.
 */
package com.velbedor.duck.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbedor.duck.ui.dialog.VipPayDialog;

public final class TranslateFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final TranslateActivity activity;
    public final VipPayDialog targetFragment;

    public TranslateFragmentCallbacks(TranslateActivity activity, VipPayDialog vipPayDialog) {
        this.activity = activity;
        this.targetFragment = vipPayDialog;
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        // The comparison is by identity, so other fragments, including other VipPayDialog
        // instances, are ignored.
        if (fragment == this.targetFragment) {
            TranslateActivity activity = this.activity;
            activity.isLoginShown = false;
            if (app.session.SessionManager.isVip()) {
                activity.getClass();
            }
            // Unregistered from inside the callback so that later destructions no longer reach
            // this listener.
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
        }
    }
}
