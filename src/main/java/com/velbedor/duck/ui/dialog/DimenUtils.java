package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and dp to px conversions used to size the dialogs' windows. */
public final class DimenUtils {

    /** Width and height in px of the screen last measured by initScreenSize. */
    public static int[] screenSize = new int[2];

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void initScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenSize = new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Uses the system density, for callers without a context. */
    public static int dipToPxSystem(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dipToPxSystem(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
