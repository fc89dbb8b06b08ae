/*
 * Shows a fixed-size centred dialog holding a finished layout and a retry layout. The constructor
 * makes the dialog ignore outside taps but still respond to back. onCreate inflates the content
 * and hands this dialog to a click listener on each layout and to a key listener. show() resizes
 * and dims the window only after super.show() has run.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.ai.model.ImportCallbackHolder;

public final class BottomSheetDialog extends Dialog {

    public static final int DEFAULT_VALUE = 0;

    public boolean shown;

    public final ImportCallbackHolder callback;

    public BottomSheetDialog(FragmentActivity activity, ImportCallbackHolder callback) {
        super(activity, com.velbedor.duck.R.style.export_support_style);
        this.callback = callback;
        // Outside taps do not dismiss the dialog, while the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.velbedor.duck.R.layout.dialog_bottom_sheet);

        final View layoutFinished = findViewById(com.velbedor.duck.R.id.layout_finished);
        final View layoutRetry = findViewById(com.velbedor.duck.R.id.layout_retry);

        TextViewCompat.setLineHeight((TextView) findViewById(com.velbedor.duck.R.id.end_tv), dpToPx(24));

        layoutFinished.setOnClickListener(new ActivityClickListener(3, this));

        // This listener also receives both layouts, so it can act on them without looking them up
        // again.
        layoutRetry.setOnClickListener(new DialogClickListener2(this, layoutFinished, layoutRetry, 1));
        setOnKeyListener(new DismissKeyListener(this));
    }

    @Override
    public final void show() {
        // super.show() runs onCreate on the first show, so the window attributes below are applied
        // after the content exists. A null window leaves the default size.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A colour of 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = dpToPx(342);
        layoutParams.height = dpToPx(248);
        // With CENTER gravity, a negative y moves the dialog up from the centre by 55dp.
        layoutParams.y = -dpToPx(55);
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, density 1.5 and
     * 55dp give 82.5 + 0.5, which becomes 83.
     */
    public final int dpToPx(int i) {
        Resources resources = getContext().getResources();
        return (int) ((resources.getDisplayMetrics().density * i) + 0.5f);
    }
}
