// Stand-in for an Alipay SDK internal (obfuscated com.alipay.sdk.m.b0.c): the base of the
// Alipay web-page container, kept with the activity that hosts it (篙窧栃蓟资).
package com.alipay.sdk.m.b0;

import android.app.Activity;
import android.widget.FrameLayout;

public class c extends FrameLayout {
    /** The activity hosting the page. */
    public final Activity 篙窧栃蓟资;

    public c(Activity activity) {
        super(activity);
        this.篙窧栃蓟资 = activity;
    }
}
