/*
 * Handles a click on a MessageDialog button: the button's index decides whether the dialog only
 * closes or also starts a payment in the host's VipActivity with a chosen pay type, and every
 * click is then reported to the click tracker.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import app.callback3.CouponCallback;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

/**
 * 弹窗按钮的点击监听器，index 区分按钮
 */
    public final class DialogClickListener implements View.OnClickListener {
        public final int index;
        public final MessageDialog dialog;

        public DialogClickListener(MessageDialog dialog,int index) {
            this.index = index;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            int i = index;
            MessageDialog d = dialog;
            // Index 0 maps to payType 1 and index 1 to payType 0; any other index only dismisses
            // the dialog.
            if (i == 0) {
                d.dismiss();
                // host must be null or a CouponCallback, because the cast is unchecked; with a
                // null host the dialog closes and no payment starts.
                CouponCallback callbacks = (CouponCallback) d.host;
                if (callbacks != null) {
                    VipActivity activity = callbacks.activity;
                    activity.payType = 1;
                    activity.startPay();
                }
            } else if (i == 1) {
                d.dismiss();
                CouponCallback callbacks = (CouponCallback) d.host;
                if (callbacks != null) {
                    VipActivity activity = callbacks.activity;
                    activity.payType = 0;
                    activity.startPay();
                }
            } else {
                d.dismiss();
            }
            // Runs after every branch, so each click is tracked even when no payment starts.
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        }
    }
