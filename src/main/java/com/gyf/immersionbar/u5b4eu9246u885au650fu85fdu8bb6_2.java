package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;

/** Keeps a fragment's immersive-bar state. */
public final class u5b4eu9246u885au650fu85fdu8bb6_2 {
    /** The fragment's bar state. */
    public final Object 祏奀脎剰;

    public u5b4eu9246u885au650fu85fdu8bb6_2(Fragment fragment) {
        this.祏奀脎剰 = new u7383u8ec1u5febu73d9u5567u945cu7246u7562_2(fragment);
    }
}
