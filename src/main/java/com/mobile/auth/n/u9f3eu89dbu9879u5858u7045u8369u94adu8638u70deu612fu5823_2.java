package com.mobile.auth.n;

import android.content.Context;
import android.content.res.TypedArray;

/** Small context helpers. */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {

    private u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2() {
    }

    /** The notification service of the context. */
    public static Object 焅訖醅嵿篧倜禮(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The theme's primary text colour of the context (black when the theme has none). */
    public static int 婡锉窦(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }
}
