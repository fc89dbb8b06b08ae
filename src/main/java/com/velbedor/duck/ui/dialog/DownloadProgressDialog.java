package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import android.widget.TextView;

import app.touch.ViewTouchListener;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.DimenUtils;

/**
 * Wraps an AlertDialog for confirm and progress prompts. dialog stays null when the activity is
 * gone or show() throws, and every public method then returns early.
 */
public final class DownloadProgressDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    public AlertDialog dialog;
    public final Activity activity;
    public final ConfirmCallback callback;
    public boolean cancelable = false;
    public TextView tvTitle;
    public View titleDivider;
    public TextView tvMessage;
    public TextView btnFirst;
    public TextView cancelButton;
    public ImageView iconView;
    public ImageView secondaryIcon;
    public ProgressBar progressBar;
    public TextView tvPercent;
    public ProgressBar loadingBar;

    public DownloadProgressDialog(ConfirmCallback callback, Activity activity) {
        ViewTouchListener touchListener = new ViewTouchListener(1, this);
        this.callback = callback;
        this.activity = activity;
        // A finishing or destroyed activity cannot host a window, so no dialog is built.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            this.dialog = null;
            return;
        }
        this.dialog = new AlertDialog.Builder(activity, R.style.loading_config_style).create();
        try {
            // show() runs before setContentView, since the window content is set after the dialog
            // is shown. If show fails, the instance stays inert.
            this.dialog.show();
        } catch (Exception e) {
            this.dialog = null;
            return;
        }
        Window window = this.dialog.getWindow();
        DimenUtils.initScreenSize(activity);
        int[] screenSize = DimenUtils.screenSize;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 17 is Gravity.CENTER, and the window covers the whole measured screen.
        attributes.gravity = 17;
        attributes.width = screenSize[0];
        attributes.height = screenSize[1];
        window.setAttributes(attributes);
        window.setContentView(R.layout.layout_alter_dialog);
        this.tvTitle = (TextView) window.findViewById(R.id.title);
        this.titleDivider = window.findViewById(R.id.title_divider);
        this.tvMessage = (TextView) window.findViewById(R.id.message);
        this.btnFirst = (TextView) window.findViewById(R.id.btn_first);
        this.cancelButton = (TextView) window.findViewById(R.id.btn_second);
        this.iconView = (ImageView) window.findViewById(R.id.icon);
        this.secondaryIcon = (ImageView) window.findViewById(R.id.lv_down);
        this.progressBar = (ProgressBar) window.findViewById(R.id.lv_per);
        this.tvPercent = (TextView) window.findViewById(R.id.updated_per);
        ProgressBar bar = (ProgressBar) window.findViewById(R.id.bar);
        this.loadingBar = (ProgressBar) window.findViewById(R.id.lv_loading);
        this.btnFirst.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.dialog.setCancelable(this.cancelable);
        this.dialog.setOnKeyListener(this);
        this.btnFirst.setOnTouchListener(touchListener);
        this.cancelButton.setOnTouchListener(touchListener);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When both buttons are visible, each one runs its callback and then dismisses the dialog.
        if (view == this.cancelButton) {
            this.callback.onCancel();
            dismissDialog();
        }
        if (view == this.btnFirst) {
            this.callback.onConfirm();
            dismissDialog();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the first press of the back key (code 4) is handled; repeats and other keys fall
        // through to the default handling.
        if (keyCode != 4 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        if (this.cancelable) {
            // Back counts as confirm, not cancel, and only when cancelable is true.
            this.callback.onConfirm();
            dismissDialog();
            return true;
        }
        return false;
    }

    public final void showConfirm(String message, String buttonText) {
        if (this.dialog == null) {
            return;
        }
        if (buttonText != null) {
            this.cancelButton.setVisibility(0);
            this.cancelButton.setText(buttonText);
        } else {
            this.cancelButton.setVisibility(8);
        }
        // Single-button mode: only the second button is left, and it is hidden too when buttonText
        // is null.
        this.btnFirst.setVisibility(8);
        this.iconView.setVisibility(8);
        this.cancelButton.setBackgroundResource(R.drawable.xml_winfo_bg_button);
        this.tvMessage.setText(message);
        try {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        } catch (Exception unused) {
        }
    }

    public final void showProgress() {
        if (this.dialog == null) {
            return;
        }
        this.progressBar.setProgress(0);
        // A max of 0 keeps the bar empty until updateProgress sets 100.
        this.progressBar.setMax(0);
        this.progressBar.setVisibility(0);
        this.tvPercent.setVisibility(0);
        this.loadingBar.setVisibility(8);
        this.tvPercent.setText("0%");
    }

    public final void updateProgress(int progress) {
        if (this.dialog == null) {
            return;
        }
        this.progressBar.setMax(100);
        // Updates only when the value rises by more than 1 point, which cuts redraws. For example,
        // from 10, a call with 11 is ignored and 12 is shown. Equal or lower values are never
        // shown.
        if (progress - this.progressBar.getProgress() > 1) {
            int percent = (progress * 100) / 100;
            this.progressBar.setProgress(progress);
            this.tvPercent.setText(android.support.v4.media.StringHelpers.concatInt("", percent, "%"));
        }
    }

    public final void dismissDialog() {
        if (this.dialog == null) {
            return;
        }
        if (this.activity != null) {
            try {
                // Dismissing while the activity is finishing can throw, so the state is checked
                // first and any exception is caught.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
