/*
 * Runnable for VisitorBindActivity whose kind selects one of three jobs. Kind 0 ticks the
 * verification-code countdown by reposting itself on countdownView every second. Kind 1 dismisses
 * the dialog. Any other kind closes the phone-auth login page if a helper exists.
 */
package app.callback3;

import android.graphics.Color;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.velbedor.duck.ui.main.usercenter.VisitorBindActivity;

public final class TimeoutTask implements Runnable {
    public final int kind;
    public final VisitorBindActivity target;

    public TimeoutTask(VisitorBindActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        VisitorBindActivity visitorBindActivity = this.target;
        switch (i) {
            case 0:
                // The count is decremented before display. From 60 the first tick shows 59s. The
                // label reaches 0s, and the next tick, at -1, restores the button.
                int remaining = visitorBindActivity.countdownSeconds - 1;
                visitorBindActivity.countdownSeconds = remaining;
                if (remaining >= 0) {
                    visitorBindActivity.sendCodeButton.setText("获取验证码(" + visitorBindActivity.countdownSeconds + "s)");
                    visitorBindActivity.sendCodeButton.setTextColor(visitorBindActivity.getResources().getColor(com.velbedor.duck.R.color.timeout_task_color));
                    // Reposting this same instance keeps the one-second chain going. It stops only
                    // once the count goes below zero.
                    visitorBindActivity.countdownView.postDelayed(this, 1000L);
                    return;
                }
                visitorBindActivity.sendCodeButton.setText("获取验证码");
                visitorBindActivity.sendCodeButton.setTextColor(Color.parseColor("#4B64F0"));
                // The button becomes clickable, and the count resets to 60 so the next request
                // starts a full countdown.
                visitorBindActivity.sendCodeButton.setClickable(true);
                visitorBindActivity.countdownSeconds = 60;
                return;
            case 1:
                visitorBindActivity.dismissDialog();
                return;
            default:
                PhoneNumberAuthHelper phoneNumberAuthHelper = visitorBindActivity.authHelper;
                // With no auth helper there is no login page to close, so nothing is done.
                if (phoneNumberAuthHelper != null) {
                    phoneNumberAuthHelper.quitLoginPage();
                    return;
                }
                return;
        }
    }
}
