/*
 * Puts one drawable, sized as a dp square, on the start or end side of a TextView and replaces any
 * existing compound drawables. It then sets the gap between icon and text and centers the content.
 */
package com.velbedor.duck.ui.tts;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * TTS 页面图文控件辅助类。
 *
 * <p>中文说明：用于在 TextView 起始侧或末尾侧绘制指定大小的图标并让内容居中。</p>
 */
public final class TtsIconTextBinder {

    private TtsIconTextBinder() {
    }

    /**
     * Start is resolved by layout direction: the left in left-to-right text, the right in
     * right-to-left.
     */
    public static void bindStart(TextView textView, @DrawableRes int iconRes, int sizeDp, int paddingDp) {
        bind(textView, iconRes, sizeDp, paddingDp, true);
    }

    public static void bindEnd(TextView textView, @DrawableRes int iconRes, int sizeDp, int paddingDp) {
        bind(textView, iconRes, sizeDp, paddingDp, false);
    }

    private static void bind(TextView textView, @DrawableRes int iconRes, int sizeDp, int paddingDp, boolean start) {
        // A null view, or a drawable lookup that returns null, leaves the view unchanged.
        if (textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), iconRes);
        if (drawable == null) {
            return;
        }
        int sizePx = dpToPx(textView, sizeDp);
        // Compound drawables are drawn at their bounds, so these set the size; 24 dp at density
        // 2.0 gives 48×48 px.
        drawable.setBounds(0, 0, sizePx, sizePx);
        if (start) {
            // The other three slots are set to null, so any earlier compound drawables are
            // removed.
            textView.setCompoundDrawablesRelative(drawable, null, null, null);
        } else {
            textView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        textView.setCompoundDrawablePadding(dpToPx(textView, paddingDp));
        textView.setGravity(Gravity.CENTER);
    }

    private static int dpToPx(TextView textView, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; 5 dp at
        // density 1.5 gives 7.5, which becomes 8.
        return (int) (dp * textView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
