/*
 * Handles clicks on a VipPayDialog, with the action number fixed at construction choosing the
 * behaviour: closing, toggling agreement consent, starting payment, or switching the radio
 * selection. All state lives on the dialog, and the listener reads and writes its fields
 * (agreeChecked, selectedCount, product list, coupon). This is how the radio choice made by action
 * 4 decides which payment channel action 3 uses. Every click ends with an auto-track report.
 */
package com.velbedor.duck.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.umeng.analytics.MobclickAgent;

import app.ai.model.VisitorLoginManager;
import app.pay.AliPay;
import app.pay.WeChatPay;
import app.data.UserProfile;
import app.session.AdConfigStore;

/**
 * 支付弹窗事件监听器
 */
public final class PayDialogClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 and 2 toggle consent, 3 pays, 4 updates the radio choice, and any other value
     * resets the radio images.
     */
    public final int action;
    public final VipPayDialog recentPlays;

    public PayDialogClickListener(VipPayDialog dialog, int action) {
        this.action = action;
        this.recentPlays = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only action 4 reads this, and there it is always reassigned before use.
        boolean subscribed = true;
        switch (this.action) {
            case 0:
                // The state-loss variant dismisses without throwing if the host's state was
                // already saved.
                this.recentPlays.dismissAllowingStateLoss();
                break;
            case 1:
                this.recentPlays.agreeChecked = !this.recentPlays.agreeChecked;
                // The new choice is also written to the static field shared by every VipPayDialog
                // instance.
                VipPayDialog.defaultAgreeChecked = this.recentPlays.agreeChecked;
                this.recentPlays.ivAgreementCheck.setImageResource(this.recentPlays.agreeChecked ? com.velbedor.duck.R.mipmap.icon_choice_red : com.velbedor.duck.R.mipmap.icon_unchoose);
                break;
            case 2:
                this.recentPlays.agreeChecked = !this.recentPlays.agreeChecked;
                VipPayDialog.defaultAgreeChecked = this.recentPlays.agreeChecked;
                this.recentPlays.ivAgreementCheck.setImageResource(this.recentPlays.agreeChecked ? com.velbedor.duck.R.mipmap.icon_choice_red : com.velbedor.duck.R.mipmap.icon_unchoose);
                break;
            case 3:
                // When the dialog has no context the click is ignored, so nothing is shown or
                // charged.
                if (this.recentPlays.getContext() != null) {
                    if (!this.recentPlays.agreeChecked) {
                        Toast.makeText(this.recentPlays.getContext(), "请先阅读并同意相关协议", 0).show();
                    } else {
                        if (AdConfigStore.getConfig().isEnabled()) {
                            UserProfile.getInstance();
                            // When the ad config is enabled and isLoggedIn() returns true, a toast
                            // is shown and visitor binding starts. The break leaves the switch, so
                            // no payment starts, but the click is still tracked.
                            if (UserProfile.isLoggedIn()) {
                                Toast.makeText(this.recentPlays.getContext(), "请登录绑定会员信息", 0).show();
                                VisitorLoginManager.getInstance().bindVisitor(this.recentPlays.getActivity());
                                break;
                            }
                        }

                        // Payment needs a product id; an empty or null one stops here with an
                        // error toast.
                        if (TextUtils.isEmpty(this.recentPlays.selectedProductId)) {
                            Toast.makeText(this.recentPlays.getContext(), "商品信息异常，请稍后重试", 0).show();
                            break;
                        }

                        String couponId = null;
                        // A coupon is sent only if the coupon row is visible and the selected
                        // product index equals selectedIndex. For example, index 1 against
                        // selectedIndex 0 leaves couponId null.
                        if (this.recentPlays.layoutCoupon != null && this.recentPlays.layoutCoupon.getVisibility() == 0) {
                            int couponIndex = this.recentPlays.getSelectedProductIndex();
                            if (couponIndex == this.recentPlays.selectedIndex) {
                                CouponInfo.CoupoBean coupon = this.recentPlays.getCurrentCoupon();
                                if (coupon != null) {
                                    couponId = coupon.getId();
                                }
                            }
                        }

                        if (this.recentPlays.isFreeTrial) {
                            MobclickAgent.onEvent(this.recentPlays.getActivity(), "trial_end_popup_pay_click", "非会员试用结束弹窗点击支付");
                        }

                        int index = this.recentPlays.getSelectedProductIndex();
                        String priceId = null;
                        // The bounds check leaves priceId null instead of throwing: with three
                        // products, index -1 or 3 both give null.
                        if (this.recentPlays.productList != null && index >= 0 && index < this.recentPlays.productList.size()) {
                            priceId = ((ChargeInfo.ProductBean)this.recentPlays.productList.get(index)).getProductpriceid();
                        }

                        // selectedCount 1, which action 4 sets, routes to WeChat Pay; any other
                        // count goes to Alipay.
                        if (this.recentPlays.selectedCount == 1) {
                            WeChatPay.getInstance(this.recentPlays.getContext()).pay(this.recentPlays.totalPrice, this.recentPlays.selectedProductId, couponId, priceId, this.recentPlays.getContext());
                        } else {
                            AliPay.getInstance(this.recentPlays.getContext()).pay(this.recentPlays.totalPrice, this.recentPlays.selectedProductId, couponId, priceId, 2, this.recentPlays.getContext());
                        }
                    }
                }
                break;
            case 4:
                // An empty or null product list counts as not subscribed.
                if (this.recentPlays.productList != null && !this.recentPlays.productList.isEmpty()) {
                    int productIndex = this.recentPlays.getSelectedProductIndex();
                    subscribed = this.recentPlays.isSubscribed(productIndex);
                } else {
                    subscribed = false;
                }

                // For a subscribed product the radios are reset; otherwise selectedCount becomes 1
                // and the second radio is shown as chosen.
                if (subscribed) {
                    this.recentPlays.resetRadioImages();
                } else {
                    this.recentPlays.selectedCount = 1;
                    if (this.recentPlays.ivRadioOne != null) {
                        this.recentPlays.ivRadioOne.setImageResource(com.velbedor.duck.R.mipmap.icon_unchoose);
                    }

                    if (this.recentPlays.ivRadioTwo != null) {
                        this.recentPlays.ivRadioTwo.setImageResource(com.velbedor.duck.R.mipmap.icon_choice_red);
                    }
                }
                break;
            default:
                this.recentPlays.resetRadioImages();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
