/*
 * Shows a login prompt as a dialog fragment with a title, message, confirm and cancel buttons, and
 * an optional close button. The static factories fill the text fields and callback before show.
 * onViewCreated then reads them to set texts and hide any element whose text is null. Confirm
 * calls onSubmit, cancel calls onCancel, and close only dismisses; every one of these dismisses
 * the dialog.
 */
package com.velbedor.duck.ui.dialog;

import android.os.Bundle;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import com.velbedor.duck.R;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class LoginPromptDialog extends BaseDialogFragment implements View.OnClickListener {
    public ChargeActionCallback callback;
    public TextView cancelButton;
    /**
     * The text fields are read once, in onViewCreated, so they must be set before the view is
     * created; a null value hides that element.
     */
    public String cancelText = null;
    /**
     * When false, the close view is hidden and its listener removed, so the only way out is
     * through the buttons.
     */
    public boolean closeButtonVisible = true;
    public TextView confirmButton;
    public String confirmText = null;
    public TextView contentView;
    public String messageText = null;
    public TextView titleView;
    public String titleText = null;

    public LoginPromptDialog() {
        super(0);
    }

    @Override
    public final void onPrepareView() {
    }

    /**
     * The fields are set on the new instance before show, so onViewCreated sees them; both
     * factories use the same tag, "login".
     */
    public static void showLoginDialog(FragmentManager fragmentManager, ChargeActionCallback chargeActionCallback) {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
        loginPromptDialog.titleText = "温馨提示";
        loginPromptDialog.messageText = "您还未登录，请用手机号验证登录，或者您也可以使用微信、一键登录。";
        loginPromptDialog.confirmText = "去登录";
        loginPromptDialog.cancelText = "暂不登录";
        loginPromptDialog.callback = chargeActionCallback;
        loginPromptDialog.show(fragmentManager, "login");
    }

    /**
     * This differs from showLoginDialog only in the message text.
     */
    public static void showLoginRequiredDialog(FragmentManager fragmentManager, ChargeActionCallback chargeActionCallback) {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
        loginPromptDialog.titleText = "温馨提示";
        loginPromptDialog.messageText = "您还未登录，该功能登录后方可使用。";
        loginPromptDialog.confirmText = "去登录";
        loginPromptDialog.cancelText = "暂不登录";
        loginPromptDialog.callback = chargeActionCallback;
        loginPromptDialog.show(fragmentManager, "login");
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The callback is null-checked, and the dialog closes whether or not a callback was given.
        if (id == com.velbedor.duck.R.id.confirm) {
            ChargeActionCallback chargeActionCallback = this.callback;
            if (chargeActionCallback != null) {
                chargeActionCallback.onSubmit();
            }
            dismiss();
        } else if (id == com.velbedor.duck.R.id.cancel) {
            ChargeActionCallback chargeActionCallback2 = this.callback;
            if (chargeActionCallback2 != null) {
                chargeActionCallback2.onCancel();
            }
            dismiss();
        } else if (id == com.velbedor.duck.R.id.close) {
            dismiss();
        }
        // Every click is tracked, including ids that match none of the branches.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // When getDialog returns null the cancel settings are skipped and the rest of the setup
        // still runs.
        if (getDialog() != null) {
            // Back and outside touches cannot dismiss the dialog, so a callback only fires through
            // confirm or cancel.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.contentView = (TextView) this.rootView.findViewById(R.id.content);
        // Listeners are attached right after lookup, so the confirm and cancel ids must exist in
        // the layout or this throws a NullPointerException.
        this.confirmButton = (TextView) this.rootView.findViewById(com.velbedor.duck.R.id.confirm);
        this.cancelButton = (TextView) this.rootView.findViewById(com.velbedor.duck.R.id.cancel);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        View closeView = this.rootView.findViewById(com.velbedor.duck.R.id.close);
        if (this.closeButtonVisible) {
            closeView.setOnClickListener(this);
            closeView.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared as well as hidden, so a view that is gone cannot dismiss the
            // dialog.
            closeView.setOnClickListener((View.OnClickListener) null);
            closeView.setVisibility(View.GONE);
        }
        // Each text follows the same rule: non-null sets the text and shows the view, null hides
        // it.
        String str = this.titleText;
        if (str != null) {
            this.titleView.setText(str);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        String str2 = this.messageText;
        if (str2 != null) {
            this.contentView.setText(str2);
            this.contentView.setVisibility(View.VISIBLE);
        } else {
            this.contentView.setVisibility(View.GONE);
        }
        String str3 = this.confirmText;
        if (str3 != null) {
            this.confirmButton.setText(str3);
            this.confirmButton.setVisibility(View.VISIBLE);
        } else {
            this.confirmButton.setVisibility(View.GONE);
        }
        String str4 = this.cancelText;
        if (str4 != null) {
            this.cancelButton.setText(str4);
            this.cancelButton.setVisibility(View.VISIBLE);
            // Returning here skips the line below that would hide the cancel button.
            return;
        }
        this.cancelButton.setVisibility(View.GONE);
    }
}
