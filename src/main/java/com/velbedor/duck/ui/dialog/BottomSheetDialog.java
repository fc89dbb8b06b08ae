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

/**
 * Fixed-size centered dialog with finish and retry actions; back handling goes through a key
 * listener.
 */
public final class BottomSheetDialog extends Dialog {

    public static final int DEFAULT_VALUE = 0;

    public boolean shown;

    public final ImportCallbackHolder callback;

    public BottomSheetDialog(FragmentActivity activity, ImportCallbackHolder callback) {
        super(activity, 2131886317);
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493073);

        final View layoutFinished = findViewById(2131296730);
        final View layoutRetry = findViewById(2131296729);

        TextViewCompat.setLineHeight((TextView) findViewById(2131296731), dpToPx(24));

        layoutFinished.setOnClickListener(new ActivityClickListener(3, this));

        layoutRetry.setOnClickListener(new DialogClickListener2(this, layoutFinished, layoutRetry, 1));
        setOnKeyListener(new DismissKeyListener(this));
    }

    @Override
    public final void show() {
        // Window attributes are changed after super.show(), once the window has been created.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Transparent window background, so only the layout's own shape is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = dpToPx(342);
        layoutParams.height = dpToPx(248);
        // A negative y moves the centered dialog 55dp upward.
        layoutParams.y = -dpToPx(55);
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
    }

    /**
     * Rounds to the nearest pixel, e.g. 24dp at density 2.75 gives 66.5, which rounds to 66.
     */
    public final int dpToPx(int i) {
        Resources resources = getContext().getResources();
        return (int) ((resources.getDisplayMetrics().density * i) + 0.5f);
    }
}
