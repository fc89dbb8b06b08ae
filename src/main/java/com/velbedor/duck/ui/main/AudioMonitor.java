package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Handler callback of the transcription-order screens; kind picks the screen (the target):
 * 1 the pay centre (0 paid, 1 failed with the reason in obj), 3 the text-file picker (1000 the
 * file scan has ended), any other the transcription order (0 submitted, 1 failed with the reason).
 */
public final class AudioMonitor implements Handler.Callback {
    public final Object target;
    public final int kind;

    public AudioMonitor(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 1: {
                PayCenterActivity activity = (PayCenterActivity) target;
                activity.dismissDialog();
                if (msg.what == 0) {
                    activity.showSuccessToast("支付成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showErrorToast(msg.obj == null ? "支付失败" : String.valueOf(msg.obj));
                }
                return true;
            }
            case 3: {
                TextWordActivity activity = (TextWordActivity) target;
                if (msg.what == 1000) {
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.hideDialog();
                    }
                    activity.refreshSelection();
                }
                return true;
            }
            default: {
                TurnTextActivity activity = (TurnTextActivity) target;
                activity.dismissDialog();
                if (msg.what == 0) {
                    activity.showSuccessToast("已提交转写");
                    // Opens the list the order shows up in and closes this screen.
                    new DialogClickListener(0, this).onClick();
                } else {
                    activity.showErrorToast("提交失败: " + (msg.obj == null ? "" : msg.obj));
                }
                return true;
            }
        }
    }
}
