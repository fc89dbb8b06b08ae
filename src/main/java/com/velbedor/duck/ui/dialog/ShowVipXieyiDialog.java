/*
 * Shows a VIP agreement dialog with three actions. Cancel closes the dialog. The description link
 * opens VipDescActivity and leaves the dialog open. Confirm runs confirmListener and then closes
 * the dialog. The generated binding, set up in onCreate, routes all three taps to onViewClicked,
 * and confirmListener must be assigned before the user can tap confirm.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;


public class ShowVipXieyiDialog extends Dialog {

    /**
     * The context is kept so the description link can start an activity from the context the
     * dialog was built with.
     */
    public Context context;
    public ConfirmCallback confirmListener;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.commit_file_dialog_style);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_vip_xieyi);
        // Binding runs after setContentView so the three clickable views exist when their
        // listeners are attached.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @OnClick({R.id.cancel_tv, R.id.vip_desc_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.vip_desc_tv:
                context.startActivity(new Intent(context, VipDescActivity.class));
                break;
            case R.id.confirm_tv:
                // The callback runs before dismiss, so it sees the dialog still showing.
                confirmListener.onConfirm();
                dismiss();
                break;
        }
    }
}
