package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Finds or adds the state-keeping fragment of a fragment. */
public final class u7bd9u7aa7u6803u84dfu8d44_2 {
    /** Prefix of the keeping fragments' tags. */
    public final String 篙窧栃蓟资 = ImmersionBar.class.getName();

    /** The keeping fragment with this tag in the manager, added when missing. */
    public u6614u5349_2 鼾觛项塘灅荩钭蘸烞愯堣(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        if (found instanceof u6614u5349_2) {
            return (u6614u5349_2) found;
        }
        u6614u5349_2 holder = new u6614u5349_2();
        manager.beginTransaction().add(holder, tag).commitNowAllowingStateLoss();
        return holder;
    }
}
