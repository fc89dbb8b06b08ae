/*
 * Shows a dialog offering a coupon price on the first product in productList, with a countdown to
 * when the coupon ends, a choice of pay channel and an agreement checkbox. The caller must set
 * productList, couponInfo and activityHolder before the dialog is shown, because onCreate and the
 * click handlers read them. onCreate works out whether the user is subscribed and fills in missing
 * coupon start and end times, in seconds. It then fills the price views and starts the countdown.
 * Taps go through onClick: the channel rows change payType, and the buy button checks login and
 * the agreement before purchaseCoupon hands payment to the VipActivity reached through
 * activityHolder.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import core.app.common.ui.core.vip.Request;
import core.app.common.module.data.UserSession;
import core.app.common.module.data.AppConfig;
import core.app.common.module.support.LoginNavigator;
import core.app.common.module.util.ConfirmListener;
import core.app.common.module.util.AgreementConfirm;
import core.app.common.module.pay.channel.WechatPay;
import core.app.common.module.pay.channel.AliPay;
import core.data.common.common.common.MediaType;
import core.support.module.CouponSerializer;
import core.support.common.common.module.MessageBus;
import core.lib.common.core.AppInfo;
import core.lib.common.util.Encryptor;
import app.util2.StringUtils;
import core.lib.common.util.ScreenUtil;
import core.lib.common.util.FormatUtil;

public class UseCouponDialog2 extends Dialog implements View.OnClickListener {
    public Context context;
    @BindView(R.id.discount_price_tv)
    public TextView mDiscountPriceTv;
    @BindView(R.id.old_price_tv)
    public TextView mOldPriceTv;
    @BindView(R.id.price_tv)
    public TextView mPriceTv;
    @BindView(R.id.end_time_tv)
    public TextView mEndTimeTv;
    @BindView(R.id.coupon_time_tv)
    public CountdownView mCouponTimeTv;
    @BindView(R.id.xieyi_tv)
    public TextView mXieyiTv;
    @BindView(R.id.wechat_ll)
    public View mWechatLl;
    @BindView(R.id.wechat_iv)
    public ImageView mWechatIv;
    @BindView(R.id.alipay_iv)
    public ImageView mAlipayIv;

    public List<ChargeInfo.ProductBean> productList;
    public CouponInfo couponInfo;
    /**
     * Must be a Request: purchaseCoupon and the close branch cast it, so any other ActivityHolder
     * throws ClassCastException there.
     */
    public ActivityHolder activityHolder;
    public boolean agreementChecked = false;
    /**
     * Pay channel chosen in this dialog: 1 means WeChat and 2 means Alipay, and Alipay is the
     * default.
     */
    public int payType = 2;

    /**
     * True when the first product's issubscribe is "1". It hides the WeChat row and pins payType
     * to 2.
     */
    public boolean isSubscribed = false;

    @BindView(R.id.choice_iv)
    public ImageView mChoiceIv;

    public interface ActivityHolder {
    }

    public UseCouponDialog2(Context context) {
        super(context, R.style.dialog_bottom_full);
        System.currentTimeMillis();
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon_layout2);
        // Binding must come before any @BindView field is touched, including by updatePayTypeView
        // below.
        ButterKnife.bind(this, getWindow().getDecorView());
        // Cleared on open. It is set again only when the countdown ends or the coupon has already
        // expired.
        VipActivity.needRefresh = false;
        // 宽度为屏幕宽度减去 60dp
        getWindow().setLayout(ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(60), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 检查订阅状态
        if (productList != null && !productList.isEmpty()) {
            ChargeInfo.ProductBean productBean = productList.get(0);
            // Only the first product is checked. A null first entry counts as not subscribed.
            isSubscribed = productBean != null && "1".equals(productBean.getIssubscribe());
        } else {
            isSubscribed = false;
        }
        if (isSubscribed) {
            payType = 2;
        }

        updatePayTypeView();

        // Every coupon step needs a first coupon and a first product. Without them the views keep
        // their layout defaults and no countdown starts.
        if (couponInfo != null && couponInfo.getCoupo() != null && !couponInfo.getCoupo().isEmpty() && productList != null && !productList.isEmpty()) {
            CouponInfo.CoupoBean couponBean = couponInfo.getCoupo().get(0);
            // 初始化倒计时时间
            if (StringUtils.isEmpty(couponBean.getEnd_time()) || getEndTimeMillis(couponBean) <= 0) {
                HashMap<String, String> configItem = AppConfig.getConfig().config;
                // Defaults to 300 seconds. A non-empty couponCountdownTime overrides it, and a
                // non-numeric value throws NumberFormatException.
                int time = 300;
                if (configItem != null) {
                    if (!StringUtils.isEmpty((String) configItem.get("couponCountdownTime"))) {
                        time = Integer.parseInt((String) configItem.get("couponCountdownTime"));
                    }
                }
                // All times here are Unix seconds. The current time is used when start_time is
                // empty or unparsable.
                long startTime = 0;
                if (StringUtils.isEmpty(couponBean.getStart_time())) {
                    startTime = System.currentTimeMillis() / 1000;
                } else {
                    try {
                        startTime = Long.parseLong(couponBean.getStart_time());
                    } catch (Exception e) {
                        startTime = System.currentTimeMillis() / 1000;
                    }
                }
                long endTime = time + startTime;
                long endLimitTime = 0;
                if (!StringUtils.isEmpty(couponBean.getEndtime())) {
                    try {
                        String endtime = couponBean.getEndtime();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String beginTime = null;
                        try {
                            beginTime = String.valueOf(format.parse(endtime).getTime());
                            // getTime gives milliseconds, so dropping the last three digits gives
                            // seconds; for example "1700000000123" becomes "1700000000".
                            beginTime = beginTime.substring(0, beginTime.length() - 3);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!StringUtils.isEmpty(beginTime)) {
                            endLimitTime = Long.parseLong(beginTime);
                        }
                    } catch (Exception e1) {
                    }
                }
                // The endtime date can only shorten the window. For example, a start of 1000 plus
                // 300 gives 1300, and a limit of 1200 cuts it to 1200. A limit of 0 (absent or
                // unparsable) leaves 1300.
                if (endLimitTime > 0 && endLimitTime < endTime) {
                    endTime = endLimitTime;
                }
                // Writing both times back into the bean means a later onCreate with the same
                // couponInfo finds a positive end_time and skips this block, so the window is not
                // rebuilt.
                couponBean.setStart_time("" + startTime);
                couponBean.setEnd_time("" + endTime);
            }
            mXieyiTv.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员服务说明》</font>"));
            // The float difference is cut to an int. For example, a promotion price of 30 and a
            // coupon price of 9.9 give 20.1, which becomes 20. Either price being non-numeric
            // throws.
            int space = (int) (Float.parseFloat(productList.get(0).getPromotionPrice()) - Float.parseFloat(couponBean.getPrice()));
            String discount = MediaType.formatDiscount(new StringBuilder(), space, "");

            mOldPriceTv.setText(MediaType.newBuilder("原价：").append(productList.get(0).getPromotionPrice()).append("元").toString());
            mOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mOldPriceTv.getPaint().setAntiAlias(true);// 抗锯齿
            mPriceTv.setText(FormatUtil.formatPrice("0", couponBean.getPrice()));
            mEndTimeTv.setText(MediaType.newBuilder("使用有效期至：").append(FormatUtil.formatDate(couponBean.getEnd_time(), "yyyy-MM-dd")).toString());
            mDiscountPriceTv.setText(discount);

            // Both values are in seconds, so time is the seconds left, and it is negative once
            // expired. CountdownView takes milliseconds, hence the multiply by 1000.
            long currentTime = System.currentTimeMillis() / 1000;
            long endTime = getEndTimeMillis(couponBean);
            long time = endTime - currentTime;
            mCouponTimeTv.start(time * 1000);
            mCouponTimeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    VipActivity.needRefresh = true;
                }
            });
            // An expired coupon flags a refresh at once, as well as through the end listener.
            if (time < 0) {
                VipActivity.needRefresh = true;
            }
        }
    }

    /**
     * Runs from the buy button, or after the agreement dialog is confirmed. It drives payment
     * entirely through the host VipActivity and closes this dialog.
     */
    public final void purchaseCoupon() {
        // The coupon is saved and the coupon_get refresh is posted only if no coupon is stored
        // yet. The close branch does the same, so the coupon is recorded once whichever way the
        // dialog is left.
        if (StringUtils.isEmpty((String) Encryptor.getString(context, "vip_coupon", ""))) {
            String couponJson = new CouponSerializer().serialize(couponInfo);
            Encryptor.putString(context, "vip_coupon", couponJson);
            AppInfo appInfo = new AppInfo("coupon_get");
            MessageBus.getInstance().post("refresh", appInfo);
        }
        int selectedType = payType;
        Request request = (Request) activityHolder;
        VipActivity activity = request.activity;
        activity.couponUsed = true;
        activity.findViewById(R.id.coupon_layout).setBackgroundResource(R.mipmap.coupon_used_bg);
        String productId = request.activity.productList.get(0).getProductId();
        // The charged amount is the promotion price minus request.couponBean's price, not
        // couponInfo's. For example, 30 - 9.9 gives 20.1.
        float price = Float.parseFloat(request.activity.productList.get(0).getPromotionPrice())
                - Float.parseFloat(request.couponBean.getPrice());
        // 对话框中 1 为微信，其余为支付宝；VipActivity 中 1 为微信，0 为支付宝
        int vipPayType;
        if (selectedType == 1) {
            vipPayType = 1;
        } else {
            vipPayType = 0;
        }
        request.activity.payType = vipPayType;
        request.activity.wechatPayIv.setImageResource(vipPayType == 1 ? R.mipmap.alipay_selected_icon : R.mipmap.pay_not_selected_icon);
        request.activity.alipayIv.setImageResource(request.activity.payType != 0
                ? R.mipmap.pay_not_selected_icon : R.mipmap.alipay_selected_icon);
        // The coupon id passed to payment comes from the activity's selected coupon, or null when
        // none is selected.
        if (request.activity.payType == 1) {
            WechatPay wechatPay = WechatPay.getInstance(request.activity);
            CouponInfo.CoupoBean bean = request.activity.getSelectedCoupon();
            wechatPay.pay(price, productId, bean == null ? null : bean.getId(), 2, request.activity);
        } else {
            AliPay aliPay = AliPay.getInstance(request.activity);
            CouponInfo.CoupoBean bean = request.activity.getSelectedCoupon();
            aliPay.pay(price, productId, bean == null ? null : bean.getId(), 2, request.activity);
        }
        // After payment starts, the activity's coupon panel is reset and the activity is
        // refreshed. The dialog is then dismissed, leaving the payment result to the activity.
        request.activity.couponPanel.setState(0);
        ((Request) activityHolder).activity.refresh();
        dismiss();
    }

    /**
     * Called from onCreate after binding and from every channel tap. Only mWechatLl is
     * null-checked; the two icons must be bound.
     */
    public final void updatePayTypeView() {
        // 如果已订阅，隐藏微信支付方式；否则显示
        if (mWechatLl != null) {
            mWechatLl.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
        }

        mWechatIv.setImageResource(payType == 1 ? R.mipmap.alipay_selected_icon : R.mipmap.alipay_not_selected_icon);
        mAlipayIv.setImageResource(payType == 2 ? R.mipmap.alipay_selected_icon : R.mipmap.alipay_not_selected_icon);
    }

    /**
     * Returns end_time parsed as seconds despite the name. Empty or unparsable values give 0,
     * which callers treat as no end time.
     */
    public final long getEndTimeMillis(CouponInfo.CoupoBean couponBean) {
        if (!StringUtils.isEmpty(couponBean.getEnd_time())) {
            try {
                long time = Long.parseLong(couponBean.getEnd_time());
                return time;
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @OnClick({R.id.wechat_ll, R.id.alipay_ll, R.id.xieyi_tv, R.id.coupon_buy_tv, R.id.choice_iv, R.id.close_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_ll:
                // Subscribed users cannot pick WeChat: tapping the row re-selects Alipay instead.
                if (isSubscribed) {
                    payType = 2;
                    updatePayTypeView();
                    return;
                }
                payType = 1;
                updatePayTypeView();
                break;
            case R.id.alipay_ll:
                payType = 2;
                updatePayTypeView();
                break;
            case R.id.coupon_buy_tv:
                // When not logged in, the prompt's second button (position 1) opens login. context
                // must be an Activity for the cast.
                if (!UserSession.getUser().isValid()) {
                    Encryptor.showDialog(context, "您尚未登录，请先登录!", "取消", "登录", new ConfirmListener() {
                        @Override
                        public void onItemsClick(int posit) {
                            if (posit == 1) {
                                LoginNavigator.jump2login((Activity) context);
                            }
                        }
                    });
                    return;
                }
                // With the agreement unticked, the agreement dialog opens. Confirming it ticks the
                // box and goes on to purchase, so the user does not tap buy twice.
                if (!agreementChecked) {
                    ShowVipXieyiDialog showVipXieyiDialog = new ShowVipXieyiDialog(context);
                    showVipXieyiDialog.agreementConfirm = new AgreementConfirm() {
                        @Override
                        public void confirm() {
                            mChoiceIv.setImageResource(R.mipmap.choice_selected_icon);
                            agreementChecked = true;
                            purchaseCoupon();
                        }
                    };
                    showVipXieyiDialog.show();
                    return;
                }
                purchaseCoupon();
                break;
            case R.id.close_iv:
                // Closing without buying still stores the coupon once and refreshes the host
                // activity.
                if (StringUtils.isEmpty((String) Encryptor.getString(context, "vip_coupon", ""))) {
                    String couponJson = new CouponSerializer().serialize(couponInfo);
                    Encryptor.putString(context, "vip_coupon", couponJson);
                    AppInfo appInfo = new AppInfo("coupon_get");
                    MessageBus.getInstance().post("refresh", appInfo);
                }
                ((Request) activityHolder).activity.refresh();
                dismiss();
                break;
            case R.id.xieyi_tv:
                context.startActivity(new Intent(context, VipDescActivity.class));
                break;
            case R.id.choice_iv:
                // Toggles the agreement flag and its icon together, so the buy button sees the
                // state shown.
                if (agreementChecked) {
                    agreementChecked = false;
                    mChoiceIv.setImageResource(R.mipmap.alipay_not_selected_icon);
                } else {
                    mChoiceIv.setImageResource(R.mipmap.alipay_selected_icon);
                    agreementChecked = true;
                }
                break;
            default:
                break;
        }
    }
}
