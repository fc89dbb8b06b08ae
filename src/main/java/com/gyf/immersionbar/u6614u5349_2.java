package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;

/** A window-less fragment that keeps a fragment's immersive-bar state for its life. */
public final class u6614u5349_2 extends Fragment {
    /** The kept state (null until set). */
    public u5b4eu9246u885au650fu85fdu8bb6_2 昔卉;
}
