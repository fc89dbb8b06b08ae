package com.velbedor.duck.ui.home;

/**
 * Callbacks that bring a file-library fragment up to date after a dialog changed its records.
 */
public final class FragmentCallbacks {

    public static final class FragmentCallback implements Runnable {
        public final int kind;
        public final TranscribeFragment fragment;

        public FragmentCallback(int kind, TranscribeFragment fragment) {
            this.kind = kind;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (fragment.isAdded()) {
                fragment.loadData();
            }
        }
    }
}
