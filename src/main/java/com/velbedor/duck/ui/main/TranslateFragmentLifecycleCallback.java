/*
 * Registered on a fragment manager to watch one LoginPromptDialog. When that exact instance is
 * destroyed, it clears the activity's isLoginShown flag and removes itself.
 */
package com.velbedor.duck.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbedor.duck.ui.dialog.LoginPromptDialog;

/**
 * Clears the activity's dialog flag once the tracked dialog fragment is destroyed
 */
public final class TranslateFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final TranslateActivity activity;
    public final LoginPromptDialog fragment;

    public TranslateFragmentLifecycleCallback(TranslateActivity activity, LoginPromptDialog fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // The identity check ignores every other fragment, including other LoginPromptDialog
        // instances, and keeps the callback registered for them.
        if (f == fragment) {
            activity.isLoginShown = false;
            // Unregistering here means the callback acts at most once.
            fm.unregisterFragmentLifecycleCallbacks(this);
        }
    }
}
