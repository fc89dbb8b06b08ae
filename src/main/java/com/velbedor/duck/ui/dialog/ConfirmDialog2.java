/*
 * A two-button confirm dialog that reports one DialogAction to its callback. Tapping cancel or
 * confirm, or cancelling the dialog through cancel(), goes through dispatchAction. That method
 * sets handled, disables both buttons and passes the action to callback.setData, so only the first
 * action ever reaches the callback. The buttons are only looked up in onCreate, so an action
 * dispatched before that just sets the flag and notifies.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;

import com.velbedor.duck.ui.dialog.DimenUtils;

public final class ConfirmDialog2 extends Dialog
        implements View.OnClickListener {

    public final Context context;

    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Receives the chosen action through setData; if left null, actions only set the flag and
     * disable the buttons.
     */
    public ItemsBindable callback;

    // Set once an action has been dispatched; later actions are ignored
    public boolean handled;

    public ConfirmDialog2(@NonNull Context context) {
        super(context, R.style.export_support_style);
        this.context = context;
    }


    @Override
    public final void cancel() {
        // The action is sent before the base cancel runs, so a cancel without a button press still
        // reports CANCEL; after a button press it is dropped by the flag.
        dispatchAction(DialogAction.CANCEL);
        super.cancel();
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.action_cancel) {
            dispatchAction(DialogAction.CANCEL);
            dismiss();
        } else if (id == R.id.action_confirm) {
            dispatchAction(DialogAction.CONFIRM);
            dismiss();
        }
        // Tracking runs for every click, including views other than the two buttons.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_confirm_dialog2);
        Window window = getWindow();
        // The width is 30 less than what DimenUtils reports, e.g. 1080 gives 1050.
        int width = DimenUtils.getScreenWidth(context) - 30;

        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButton = findViewById(R.id.action_cancel);
        confirmButton = findViewById(R.id.action_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public final void dispatchAction(DialogAction action) {

        if (!handled) {
            handled = true;
            // The buttons may still be null if an action is dispatched before onCreate.
            if (cancelButton != null) {
                cancelButton.setEnabled(false);
            }
            if (confirmButton != null) {
                confirmButton.setEnabled(false);
            }
            if (callback != null) {
                callback.setData(action);
            }
        }

    }
}
