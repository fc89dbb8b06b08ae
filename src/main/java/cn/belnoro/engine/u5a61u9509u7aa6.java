package cn.belnoro.engine;

import android.graphics.Color;

import base.BaseFragment;

import bus.MessageBus;

import app.ai.model.MediaSelectedEvent;

/**
 * Shared Runnable: kind picks the job and target is the object it runs on.
 */
public final class u5a61u9509u7aa6 implements Runnable {
    public final int kind;
    public final Object target;

    public u5a61u9509u7aa6(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // The Alipay page reported its result code: the page's activity is closed.
                ((com.alipay.sdk.m.b0.c) target).篙窧栃蓟资.finish();
                return;
            }
            case 6: {
                // Asks again for the OAID, with the same listener, after an empty answer.
                com.umeng.commonsdk.UMConfigure.getOaid(com.velbedor.duck.baseutils.MyApplication.getInstance(), (app.upload.AudioData) target);
                return;
            }
            case 7: {
                // The finger stopped moving while pressed: the pressed colours are dropped again.
                com.fenvero.common.widget.GradientView view = (com.fenvero.common.widget.GradientView) target;
                view.strokeColor = view.savedStrokeColor;
                view.startColor = view.savedStartColor;
                view.endColor = view.savedEndColor;
                view.contentColor = view.savedContentColor;
                view.invalidate();
                return;
            }
            case 8: {
                com.my.mylib.view.GradientView view = (com.my.mylib.view.GradientView) target;
                view.strokeColor = view.savedStrokeColor;
                view.startColor = view.savedStartColor;
                view.endColor = view.savedEndColor;
                view.contentColor = view.savedContentColor;
                view.invalidate();
                return;
            }
            case 10: {
                BaseFragment fragment = (BaseFragment) target;
                if (fragment.loadingHelper != null) fragment.loadingHelper.dismiss();
                return;
            }
            case 11:
            case 12: {
                // Two seconds after a paid order the screens waiting on it are told.
                MessageBus.getDefault().post(new MediaSelectedEvent("pay_success"), "refresh");
                return;
            }
            case 14: {
                // Keeps the open speech socket alive: a ping every 15 seconds while connected.
                app.asr.AsrClient client = (app.asr.AsrClient) target;
                if (client.isConnected()) {
                    client.socket.sendPing();
                    client.handler.postDelayed(this, 15000L);
                }
                return;
            }
            case 15: {
                // Polls the transcription task every 1.5 seconds while the page waits on it.
                com.velbedor.duck.ui.home.RttSegmentDetailsActivity activity = (com.velbedor.duck.ui.home.RttSegmentDetailsActivity) target;
                if (!activity.playing) return;
                activity.blinkCounter++;
                activity.resumeTaskCheck();
                if (activity.playing) activity.mainHandler.postDelayed(this, 1500L);
                return;
            }
            case 19: {
                // The one-click token was taken: the carrier's login page is closed.
                ((com.velbedor.duck.ui.login.LoginActivity) target).authHelper.quitLoginPage();
                return;
            }
            case 20: {
                // One second of the sms code countdown; the button comes back at the end.
                com.velbedor.duck.ui.login.MobileLoginActivity activity = (com.velbedor.duck.ui.login.MobileLoginActivity) target;
                int remaining = activity.countdownSeconds - 1;
                activity.countdownSeconds = remaining;
                if (remaining >= 0) {
                    activity.sendCodeButton.setText("获取验证码(" + remaining + "s)");
                    activity.sendCodeButton.setClickable(false);
                    activity.timerHandler.postDelayed(this, 1000L);
                    return;
                }
                activity.sendCodeButton.setText("获取验证码");
                activity.sendCodeButton.setTextColor(Color.parseColor("#4B64F0"));
                activity.sendCodeButton.setClickable(true);
                activity.countdownSeconds = 60;
                return;
            }
            case 22: {
                // The login was saved: the login screen is told, on the main thread.
                app.callback3.LoginResultCallback callback = (app.callback3.LoginResultCallback) target;
                if (callback.loginView != null) callback.loginView.onSuccess();
                return;
            }
            case 24: {
                // Shows the next item of the scrolling text and schedules the one after it.
                com.velbedor.duck.ui.view.AutoScrollTextView view = (com.velbedor.duck.ui.view.AutoScrollTextView) target;
                if (view.items == null || view.items.isEmpty()) return;
                view.currentIndex = (view.currentIndex + 1) % view.items.size();
                view.setText(String.valueOf(view.items.get(view.currentIndex)));
                view.handler.postDelayed(this, view.switchInterval);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
