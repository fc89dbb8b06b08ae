/*
 * Click action for an agreement dialog, where the mode fixed at construction picks what happens.
 * Mode 0 opens the membership description screen, and any other mode opens the subscription
 * agreement web page. Both actions use the dialog's context and return Unit.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.view.View;

import app.functional.Function1;

import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;

public final class ServiceAgreementClickAction implements Function1 {
    public final int mode;
    public final AgreementDialog owner;

    public ServiceAgreementClickAction(AgreementDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override // app.functional.Function1
    public final Object invoke(Object obj) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        int i = this.mode;
        AgreementDialog agreementDialog = this.owner;
        switch (i) {
            case 0:
                View it = (View) obj;
                agreementDialog.getClass();
                Context context = agreementDialog.context;
                Intent intent = new Intent(context, (Class<?>) VipDescActivity.class);
                context.startActivity(intent);
                return result;
            // Any mode other than 0, for example 1, lands here.
            default:
                View it2 = (View) obj;
                Context context2 = agreementDialog.context;
                // The page opens only when the context is an Activity, because startWithScale
                // takes one. Otherwise the click just returns Unit.
                if (context2 instanceof Activity) {
                    WebviewActivity.startWithScale((Activity) context2, "订阅服务协议",
                            "https://www.agreement-host.example/newapp/default/#/pages/autoCost/andord?app=录音鸭&c=示例软件公司&type=ly&abb=示例软件");
                }
                return result;
        }
    }
}
