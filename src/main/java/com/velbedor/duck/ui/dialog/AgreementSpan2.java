/*
 * Clickable text span for the VIP pay dialog: type 0 opens VipDescActivity from the dialog, and
 * any other type opens WebviewActivity with a fixed title and page address. Each branch reports
 * the click to GravityEngineAutoTrackHelper only after starting the screen.
 */
package com.velbedor.duck.ui.dialog;

import android.content.Intent;
import android.text.style.ClickableSpan;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;

public final class AgreementSpan2 extends ClickableSpan {
    /**
     * Only 0 is distinguished; every other value takes the web page branch.
     */
    public final int type;
    public final VipPayDialog fragment;

    public AgreementSpan2(VipPayDialog vipPayDialog, int i) {
        this.type = i;
        this.fragment = vipPayDialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), VipDescActivity.class));
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            default:
                WebviewActivity.startThis(fragment.getActivity(), "\u8ba2\u9605\u670d\u52a1\u534f\u8bae",
                        "https://www.agreements.example/newapp/default/#/pages/autoCost/andord?app=\u5f55\u97f3\u9e2d&c=SampleStudioLtd&type=ly&abb=SampleStudio");
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
        }
    }
}
