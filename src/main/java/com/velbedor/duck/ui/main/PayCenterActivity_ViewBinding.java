/*
 * Binds a pay screen's layout to its activity. The constructor looks up five views by resource id
 * and stores them in the target's fields. It then attaches click listeners to four more views, and
 * all four forward to the target's single onViewClicked handler. Run it on the UI thread after the
 * layout is inflated, because every lookup is required and fails if the id is absent from source.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 支付中心
 */
public class PayCenterActivity_ViewBinding implements Unbinder {
    /**
     * The click-source views, each kept after a debounced listener is attached to it.
     */
    public View view650f;
    public View view65bb;
    public View view65ef;
    public View view65fa;

    @UiThread
    public PayCenterActivity_ViewBinding(final PayCenterActivity target, View source) {
        // findRequiredView throws if the id is missing and puts the quoted text in the message.
        // findRequiredViewAsType then casts to TextView, so a layout that uses another widget type
        // under this id also fails here.
        target.tipText = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.pay_title_tips_tv, "field 'mTipTv'"), R.id.pay_title_tips_tv, "field 'mTipTv'", TextView.class);
        target.coinCheckIcon = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.pay_title_img_iv, "field 'mVipIv'"), R.id.pay_title_img_iv, "field 'mVipIv'", ImageView.class);
        target.balanceText = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.balance_tv, "field 'mBalanceTv'"), R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
        target.notEnoughText = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.no_coin_view_tv, "field 'mNoCoinTv'"), R.id.no_coin_view_tv, "field 'mNoCoinTv'", TextView.class);
        target.walletCheckIcon = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.pay_confirm_iv, "field 'mPayIv'"), R.id.pay_confirm_iv, "field 'mPayIv'", ImageView.class);
        view650f = Utils.findRequiredView(source, R.id.back_icon_iv, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a rapid double tap reaches onViewClicked once.
        view650f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Every clickable view shares one handler, so onViewClicked must tell them apart by v's
        // id, for example back_icon_iv versus unionpay_view.
        view65bb = Utils.findRequiredView(source, R.id.user_layout, "method 'onViewClicked'");
        view65bb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view65ef = Utils.findRequiredView(source, R.id.account_payment_view, "method 'onViewClicked'");
        view65ef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view65fa = Utils.findRequiredView(source, R.id.unionpay_view, "method 'onViewClicked'");
        view65fa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
