/*
 * Shows a VIP membership coupon in a dialog and starts payment from it. The caller must set owner,
 * couponInfo and products before the first show, because onCreate reads them once. It picks which
 * pay options are visible from the first product, fills in a missing coupon end time, then shows
 * prices, validity and a countdown. Clicks go through onClick, which switches the pay option,
 * toggles the agreement check, opens the agreement screen, or calls purchase once the
 * visitor-binding, login and agreement checks pass. Closing and purchasing both store the coupon
 * as JSON in the "vip_coupon" preference when none is stored yet, then ask the owner's VipActivity
 * to reload its coupon and dismiss.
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

import app.session.AdConfigStore;
import app.session.SessionManager;
import app.callback2.BannerHost;
import app.data.UserProfile;
import app.ai.model.MediaSelectedEvent;
import app.pay.AliPay;
import app.pay.WeChatPay;
import app.util2.StringUtils;
import app.login.DefaultWorkRecordSeeder;
import app.file.AppState;
import app.file.ChatPayloadParser;
import app.file.PermissionChecker;
import app.audio.AppUtils;
import app.callback3.CouponDialogHandler;
import app.ai.model.VisitorLoginManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.ProductAdapter;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public final class VipCouponDialog extends Dialog implements View.OnClickListener {

    public final Context context;
    /**
     * Must be a CouponDialogHandler, because onClick and purchase cast it to reach the VipActivity
     * and its coupon; any other type fails with a ClassCastException.
     */
    public Marker owner;
    /**
     * Only the first coupon in getCoupo() is used. When the list is null or empty, onCreate stops
     * after setting up the pay options.
     */
    public CouponInfo couponInfo;
    public ImageView ivCheck;
    public TextView tvProtocol;
    /**
     * State of the agreement check box. tv_use pays directly only while this is true; otherwise it
     * opens an AgreementDialog.
     */
    public boolean checked = false;
    /**
     * Holds ChargeInfo.ProductBean items. Only index 0 is read, for the subscription flag and for
     * the crossed-out original price.
     */
    public List products;
    public ImageView ivPayFirst;
    public ImageView ivPaySecond;
    public int payType = 2; // 1 or 2, selects the payment channel
    public View layoutPayOptions;
    /**
     * True when the first product's issubscribe is "1". It hides layoutPayOptions and pins payType
     * to 2.
     */
    public boolean subscribed = false;
    public TextView tvValidity, tvOriginalPrice, tvDiscount, tvAction;
    public CountdownView countdownView;

    public VipCouponDialog(Context context) {
        super(context, R.style.Dialog);
        System.currentTimeMillis();
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_vip_coupon_info);
        this.countdownView = (CountdownView) this.findViewById(R.id.countdownView);
        this.tvAction = (TextView) this.findViewById(R.id.tv_action);
        this.tvOriginalPrice = (TextView) this.findViewById(R.id.tv_original_price);
        this.tvDiscount = (TextView) this.findViewById(R.id.tv_discount);
        // Pay option views (hidden for subscription products)
        this.ivPayFirst = (ImageView) this.findViewById(R.id.iv_pay_first);
        this.layoutPayOptions = this.findViewById(R.id.layout_alipay);
        this.ivPaySecond = (ImageView) this.findViewById(R.id.iv_pay_second);
        View view = this.findViewById(R.id.tv_use);
        this.tvValidity = (TextView) this.findViewById(R.id.tv_validity);
        this.ivCheck = (ImageView) this.findViewById(R.id.iv_check);
        this.tvProtocol = (TextView) this.findViewById(R.id.tv_protocol);
        view.setOnClickListener(this);
        this.findViewById(R.id.close).setOnClickListener(this);
        this.ivCheck.setOnClickListener(this);
        this.tvProtocol.setOnClickListener(this);
        this.layoutPayOptions.setOnClickListener(this);
        this.findViewById(R.id.tv_wechat_pay).setOnClickListener(this);
        // Cleared on each create and set again below only when this coupon has already ended, so
        // the static flag reflects the current dialog.
        VipActivity.overTime = false;
        // The dialog is 60dp narrower than the screen and as tall as its content.
        this.getWindow().setLayout(ChatPayloadParser.getScreenWidth(this.context) - ChatPayloadParser.dipToPxSystem(60), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Check if product supports subscription for option visibility
        subscribed = false;
        if (this.products != null && !this.products.isEmpty()) {
            ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) this.products.get(0);
            if (product != null && "1".equals(product.getIssubscribe())) {
                subscribed = true;
            }
        }
        if (subscribed) {
            payType = 2; // only the second pay option stays visible
        }
        // Runs before the coupon checks, so the pay icons are correct even when onCreate returns
        // early.
        refreshPayView();

        // Without a coupon or a product there is nothing to price, so the protocol text, prices
        // and countdown are left as the layout defines them.
        if (this.couponInfo == null || this.couponInfo.getCoupo() == null || this.couponInfo.getCoupo().isEmpty()) return;
        if (this.products == null || this.products.isEmpty()) return;
        CouponInfo.CoupoBean couponBean = (CouponInfo.CoupoBean) this.couponInfo.getCoupo().get(0);
        // Normalize times
        if (StringUtils.isEmpty(couponBean.getEnd_time()) || this.getLongNum(couponBean.getEnd_time()) <= 0) {
            // A missing or non-positive end time is rebuilt as start plus a countdown length. The
            // length is 300 seconds unless the config key couponCountdownTime holds a value, which
            // Integer.parseInt reads without a catch, so a non-numeric value throws.
            long coundDownSeconds = 300;
            HashMap couponConfig = AdConfigStore.getConfig().configMap;
            if (couponConfig != null) {
                String time = (String) couponConfig.get("couponCountdownTime");
                if (!StringUtils.isEmpty(time)) {
                    coundDownSeconds = Integer.parseInt(time);
                }
            }
            // The start falls back to the current epoch second when it is absent or unparseable.
            long defaultSeconds = System.currentTimeMillis() / 1000;
            long startSeconds;
            if (StringUtils.isEmpty(couponBean.getStart_time())) {
                startSeconds = defaultSeconds;
            } else {
                try {
                    startSeconds = Long.parseLong(couponBean.getStart_time());
                } catch (Exception e) {
                    startSeconds = defaultSeconds;
                }
            }
            long endSeconds = startSeconds + coundDownSeconds;
            long act_end_time = 0;
            // The activity end time caps the computed end if it parses to a positive value.
            // Example: start 1000 with a 300 second countdown gives 1300; an endtime of 1200
            // seconds makes the end 1200, while 0 or 1500 leaves it at 1300.
            if (!StringUtils.isEmpty(couponBean.getEndtime())) {
                try {
                    String endStamp = this.dateToSeconds(couponBean.getEndtime());
                    act_end_time = StringUtils.isEmpty(endStamp) ? 0 : Long.parseLong(endStamp);
                } catch (Exception e) {
                    act_end_time = 0;
                }
            }
            if (act_end_time > 0 && act_end_time < endSeconds) {
                endSeconds = act_end_time;
            }
            // Writing the times back onto the bean means the validity text, the countdown and the
            // JSON stored on close or purchase all use the rebuilt values.
            couponBean.setStart_time(startSeconds + "");
            couponBean.setEnd_time(endSeconds + "");
        }
        String privacyHtml = "开通前请阅读<font color='#5490FF'>《会员服务协议》</font>";
        tvProtocol.setText(Html.fromHtml(privacyHtml));

        // Promotion price minus coupon price, truncated toward zero. For example, 30 and 10.5 give
        // 19.5, shown as 19 in tvAction. A non-numeric price throws NumberFormatException here.
        float originalActivityPrice = Float.parseFloat(((ChargeInfo.ProductBean) this.products.get(0)).getPromotionPrice());
        float actualActivityPrice = Float.parseFloat(couponBean.getPrice());
        int actualDiscountPrice = (int) (originalActivityPrice - actualActivityPrice);
        String confun = actualDiscountPrice + "";
        String price = ((ChargeInfo.ProductBean) this.products.get(0)).getPromotionPrice();
        this.tvOriginalPrice.setText("原价：" + price + "元");
        // The strike-through marks this as the price before the coupon.
        this.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.tvOriginalPrice.getPaint().setAntiAlias(true);
        this.tvDiscount.setText(AppState.formatPrice("0", couponBean.getPrice()));
        this.tvValidity.setText("使用有效期至：" + AppState.formatDate(couponBean.getEnd_time(), "yyyy-MM-dd"));
        this.tvAction.setText(confun);
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Seconds left until end_time, while the view takes milliseconds. Example: end 1300 and
        // now 1000 give 300 s, started as 300000 ms. A negative result means the coupon has
        // already ended, which sets the static overTime flag.
        long delay = this.getLongNum(couponBean.getEnd_time()) - currentTimeMillis;
        this.countdownView.start(delay * 1000);
        this.countdownView.setOnCountdownEndListener(new VipPromptListener(this));
        if (delay < 0) {
            VipActivity.overTime = true;
        }
    }

    // Parses a seconds value, 0 when empty or not a number
    private long getLongNum(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    // Converts "yyyy-MM-dd HH:mm:ss" into a seconds string, null when it cannot be parsed
    private String dateToSeconds(String date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String millis = String.valueOf(format.parse(date).getTime());
            // Dropping the last three digits of the millisecond string is the same as dividing by
            // 1000 for positive times, so "1700000123456" becomes "1700000123". The parse uses the
            // device's default time zone.
            return millis.substring(0, millis.length() - 3);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hides the first pay option row when subscribed. Of the two icons, the one matching payType
     * shows as selected and the other as unselected.
     */
    public void refreshPayView() {
        if (this.layoutPayOptions != null) this.layoutPayOptions.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        ivPayFirst.setImageResource(payType == 1 ? R.drawable.wechat_selected : R.drawable.wechat_unselected);
        ivPaySecond.setImageResource(payType == 2 ? R.drawable.wechat_selected : R.drawable.wechat_unselected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing the first option is ignored while subscribed, which keeps payType at 2.
            case R.id.layout_alipay:
                payType = this.subscribed ? 2 : 1;
                refreshPayView();
                break;
            case R.id.tv_wechat_pay:
                payType = 2;
                refreshPayView();
                break;
            case R.id.iv_check:
                if (this.checked) {
                    this.checked = false;
                    this.ivCheck.setImageResource(R.drawable.wechat_unselected);
                } else {
                    this.ivCheck.setImageResource(R.drawable.wechat_selected);
                    this.checked = true;
                }
                break;
            case R.id.tv_protocol:
                this.context.startActivity(new Intent(this.context, VipDescActivity.class));
                break;
            // The first close still saves the coupon and posts a "coupon_get" event tagged
            // "refresh", so the coupon stays available after the dialog goes away.
            case R.id.close: {
                String couponStr = (String) PermissionChecker.readPreference(this.context, "vip_coupon", "");
                if (StringUtils.isEmpty(couponStr)) {
                    Gson gson = new Gson();
                    couponStr = gson.toJson(this.couponInfo);
                    PermissionChecker.writePreference(this.context, "vip_coupon", couponStr);
                    MediaSelectedEvent e = new MediaSelectedEvent("coupon_get");
                    AppUtils.getInstance().post(e, "refresh");
                }
                ((CouponDialogHandler) this.owner).activity.loadCoupon();
                this.dismiss();
                break;
            }
            // Checks run in this order: visitor binding, then a valid logged-in user, then the
            // agreement box. The two early returns record the click themselves, because they skip
            // the tracking call at the end of the switch.
            case R.id.tv_use:
                if (VisitorLoginManager.getInstance().bindVisitorIfNeeded((Activity) this.context)) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                if (!SessionManager.getCurrentUser().isValid()) {
                    DefaultWorkRecordSeeder.showTipDialog(this.context, "您尚未登录，请先登录!", "取消", "登录",
                            new BannerHost(14, this));
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                if (this.checked) {
                    this.purchase();
                } else {
                    // If the agreement is not checked, an AgreementDialog is shown instead of
                    // paying, with a VipPromptListener over this dialog as its presenter.
                    AgreementDialog dialog = new AgreementDialog(this.context);
                    dialog.presenter = new VipPromptListener(this);
                    dialog.show();
                }
                break;
            default:
                break;
        }
        // Every click that reaches the end of the switch is recorded for tracking.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * Stores the coupon the same way the close button does and marks the owner activity as having
     * shown a coupon. It then pays for the activity's first product at its promotion price minus
     * the handler's coupon price; for example, 30 minus 10.5 gives 19.5.
     */
    public void purchase() {
        String couponStr = (String) PermissionChecker.readPreference(this.context, "vip_coupon", "");
        if (StringUtils.isEmpty(couponStr)) {
            Gson gson = new Gson();
            couponStr = gson.toJson(this.couponInfo);
            PermissionChecker.writePreference(this.context, "vip_coupon", couponStr);
            MediaSelectedEvent e = new MediaSelectedEvent("coupon_get");
            AppUtils.getInstance().post(e, "refresh");
        }

        // The pay type is read once here, before any of the later calls.
        int selectedPayType = this.payType;
        CouponDialogHandler handler = (CouponDialogHandler) this.owner;
        VipActivity activity = handler.activity;
        activity.couponShown = true;
        // update the background of the activity's view for coupon use
        activity.findViewById(R.id.confirm_click_listener_id).setBackgroundResource(R.mipmap.icon_choose);
        String productId = ((ChargeInfo.ProductBean) activity.productList.get(0)).getProductId();
        float payPrice = Float.parseFloat(((ChargeInfo.ProductBean) activity.productList.get(0)).getPromotionPrice())
                - Float.parseFloat(handler.coupon.getPrice());
        // payType 1 maps to channel 1, handled by WeChatPay. Any other value maps to 0 and goes to
        // AliPay, which takes an extra argument of 2.
        int payChannel = selectedPayType == 1 ? 1 : 0;

        // Visitor accounts that still need binding log in first instead of paying
        boolean mustBind = false;
        // In visitor mode, mustBind takes the result of UserProfile.isLoggedIn(). When it is true,
        // a toast is shown, binding starts and no payment call is made.
        if (AdConfigStore.getInstance().isVisitorMode()) {
            UserProfile.getInstance();
            mustBind = UserProfile.isLoggedIn();
        }
        if (mustBind) {
            AppUtils.showToast(activity, "请登录绑定会员信息");
            VisitorLoginManager.getInstance().bindVisitor(activity);
        } else {
            if (payChannel == 1) {
                WeChatPay.getInstance(activity).pay(payPrice, productId, activity.getCouponId(),
                        ((ChargeInfo.ProductBean) activity.productList.get(0)).getProductpriceid(),
                        handler.activity);
            } else {
                AliPay.getInstance(activity).pay(payPrice, productId, activity.getCouponId(),
                        ((ChargeInfo.ProductBean) activity.productList.get(0)).getProductpriceid(), 2,
                        handler.activity);
            }
            // After a payment call, the activity's product list selection is reset to its first
            // item, the product that was just paid for.
            ProductAdapter productAdapter = activity.vipAdapter;
            if (productAdapter != null) {
                productAdapter.setSelectedPosition(0);
            }
        }

        ((CouponDialogHandler) this.owner).activity.loadCoupon();
        this.dismiss();
    }
}
