package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

/** Small centred dialog with a spinner and an optional message, shown while work runs. */
public final class LoadingDialog extends Dialog {

    public final Context context;
    public final String message;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.base_dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView messageView = (TextView) findViewById(R.id.loading_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
    }

    /** Shows the dialog unless its activity is already going away. */
    public final void showDialog() {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public final void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
