/*
 * Shows a bottom-sheet VIP purchase dialog with a product list, an optional timed coupon, an
 * agreement checkbox and a pay button. onCreate reads the arguments and registers with the event
 * bus; onViewCreated binds views and wires the listeners. It then takes the product list shared by
 * ChargeManager and asks the server for fresh product info, and onResume asks again. Coupon
 * display runs requestCouponInfo → updateCouponView → refreshSelectedProduct → selectProduct,
 * which ends by updating the subscription row and the pay button text. The static isShowing flag
 * is shared by all instances: onStart and showSafely set it and onDismiss clears it. A
 * "pay_success" bus event closes the dialog.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import app.audio.AppUtils;
import app.callback2.BannerHost;
import app.callback2.DownloadListener;
import media.ApiConfig;
import app.ai.model.ChargeManager;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.ProfileRepository;
import app.ai.model.VisitorLoginManager;
import logging.DebugLog;
import app.session.AdConfigStore;
import app.session.SessionManager;
import app.util2.StringUtils;
import com.hwangjr.rxbus.thread.EventThread;
import app.data.UserProfile;
import app.file.PermissionChecker;
import util.PriceUtils;

import cn.belnoro.android.aop.FragmentTrackHelper;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.TouchAreaExpander;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.ProductAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员购买弹窗：套餐列表、优惠券倒计时、协议勾选与支付按钮。
 */
public class VipPayDialog extends DialogFragment {

    /** 日志 TAG */
    private static final String TAG = "VipPayDialog";

    /**
     * 供调用方判断：当前全局是否已经有 VIP 弹窗在显示。
     */
    public static volatile boolean isShowing = false;



    /** 是否为免费试用状态 */
    public boolean isFreeTrial = false;

    /** 总价 */
    public float totalPrice = 0;
    /** 当前选中的单选项 */
    public int selectedCount = 0;
    /** 已选择的产品 ID */
    public String selectedProductId;
    /** 上次保存的选择的产品 ID */
    public String savedProductId = "";
    /** 协议勾选状态 */
    public boolean agreeChecked = defaultAgreeChecked;
    /** 协议默认勾选状态 */
    public static boolean defaultAgreeChecked;
    public ImageView ivBack, ivHeader;
    public TextView tvTitle;
    public TextView tvPrice, tvOriginalPrice, tvCouponDesc, tvDiscount, tvDailyPrice, tvTip;
    public CountdownView countdownView;
    public ConstraintLayout layoutCoupon;
    public ArrayList pendingList;


    /** 为 true 时才展示优惠券并开始倒计时 */
    public boolean waitingCountdown = false;
    /** 外部是否要求 dismiss 后自动 finish 宿主 Activity */
    public boolean finishOnDismiss = false;

    /** 协议 View */
    public ImageView ivAgreementCheck;
    public TextView tvAgreement;
    public View btnAgreement;
    /** 支付按钮 */
    public Button btnPay;
    /** 单选布局 */
    public View layoutPrices;
    /** 单选按钮 */
    public ImageView ivRadioTwo, ivRadioOne;
    /** 商品列表 RecyclerView */
    public RecyclerView rvProducts;

    // 核心状态数据

    /** 产品项列表 */
    public List<ChargeInfo.ProductBean> productList;
    public RecyclerView.ItemDecoration itemDecoration;
    public CouponInfo couponInfo;
    public ProductAdapter productAdapter;
    /** 选中的 position（列表索引） */
    public int selectedIndex;

    public GridSpacingDecoration payCallback;
    /**
     * Created in onCreate, set to null in onDestroyView and created again in onViewCreated, so
     * postRefreshMessage does nothing while no view exists.
     */
    public WeakRefHandler handler;

    // SpannableString 协议点击事件
    public final AgreementSpan2 userAgreementSpan = new AgreementSpan2(this, 0);
    /**
     * These two spans are attached to the two agreement titles in onViewCreated; the second
     * argument tells the instances apart (0 and 1).
     */
    public final AgreementSpan2 subscriptionSpan = new AgreementSpan2(this, 1);


    public VipPayDialog() {
        // -1 means no list position has been recorded. updateCouponView treats it as position 0.
        // selectProduct subtracts the coupon only when its index equals this value, and
        // getSelectedProductIndex never returns a negative index.
        selectedIndex = -1;
    }

    // =====================================================================
    //  工厂方法与参数构造
    // =====================================================================

    public static VipPayDialog createInstance(boolean isFreeTrial) {
        // Convenience factory with an empty feature name and no finishing of the host Activity on
        // dismiss.
        return newInstance("", isFreeTrial, false);
    }

    /**
     * 创建弹窗实例
     *
     * @param featureName     功能名称
     * @param isFreeTrial     是否为免费试用状态
     * @param finishOnDismiss dismiss 后是否自动 finish 宿主 Activity
     */
    public static VipPayDialog newInstance(String featureName, boolean isFreeTrial, boolean finishOnDismiss) {
        VipPayDialog f = new VipPayDialog();
        // Values go into the arguments Bundle rather than fields, so the framework hands them back
        // when it recreates the fragment and onCreate can read them again.
        Bundle args = new Bundle();
        args.putBoolean("isFreeTrial", isFreeTrial);
        args.putString("featureName", featureName);
        args.putBoolean("finishOnDismiss", finishOnDismiss);
        f.setArguments(args);
        return f;
    }

    // =====================================================================
    //  生命周期
    // =====================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog builds the dialog, or the title-less bottom style is not
        // applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogStyle);
        if (savedInstanceState != null) {
            // Restores the product id saved by onSaveInstanceState; when there is no saved state
            // the field keeps its "" initial value.
            savedProductId = savedInstanceState.getString("selected_product_id", "");
        }
        if (getArguments() != null) {
            isFreeTrial = getArguments().getBoolean("isFreeTrial", false);
            String featureName = getArguments().getString("featureName", "");
            finishOnDismiss = getArguments().getBoolean("finishOnDismiss", false);
        }
        handler = new WeakRefHandler(this);
        // Registration makes onRecordEvent receive bus events; it is paired with unregister in
        // onDestroy.
        AppUtils.getInstance().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so it closes only through ivBack,
        // a pay-success event or the login redirect in onStart.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vip_pay, container, false);
    }

    @Override
    public void onDestroy() {
        AppUtils.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 取消倒计时，防止内存泄漏
        // 给 CountdownView 设置空的结束监听器，防止倒计时结束后触发回调导致崩溃
        if (countdownView != null) {
            countdownView.stop();
            // Clearing the end listener keeps a countdown that finishes late from calling
            // FilePreviewClickListener after the views are gone.
            countdownView.setOnCountdownEndListener(null);
        }
        if (handler != null) {
            // Passing null removes every pending callback and message, including any queued
            // refresh message 1000.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    /**
     * Static timestamps shared by all instances; onStart and showSafely set the show time, and
     * onDismiss sets the dismiss time.
     */
    public static volatile long showStartMillis = 0;
    public static volatile long dismissTimeMillis = 0;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the shared flag here lets showSafely show a new instance later.
        isShowing = false;
        dismissTimeMillis = System.currentTimeMillis();

        // 停止倒计时并移除结束监听
        if (countdownView != null) {
            countdownView.stop();
            countdownView.setOnCountdownEndListener(null);
        }

        if (finishOnDismiss) {
            Activity activity = getActivity();
            // The finishing check keeps finish from being called twice on an Activity that is
            // already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    // =====================================================================
    //  事件总线回调
    // =====================================================================

    /** 支付成功事件 */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRecordEvent(MediaSelectedEvent event) {
        // Only the "pay_success" tag is handled; any other tag on the "refresh" channel is
        // ignored.
        if ("pay_success".equals(event.tag)) {
            DebugLog.log(2, TAG, "pay_success received");
            // 试用弹窗购买成功后埋点
            if (isFreeTrial) {
                MobclickAgent.onEvent(getActivity(), "trial_end_popup_pay_success", "非会员试用结束弹窗支付成功");
            }
            // The state-loss variant still works if the host has already saved its state.
            dismissAllowingStateLoss();
            // 游客支付成功后，先关闭支付弹窗，再进入绑定关系链
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && UserProfile.getInstance().isLoggedIn()) {
                // The flag is stored before bindVisitorLogin is called, and only when the Activity
                // is still alive and the user is logged in.
                PermissionChecker.put(MyApplication.getInstance(), "guest_need_bind_after_pay", Boolean.TRUE);
                VisitorLoginManager.bindVisitorLogin(activity, true);
            }
        }
    }

    // =====================================================================
    //  生命周期回调实现
    // =====================================================================

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refetches the profile and the
        // prices; the product request reports back through a BannerHost holding code 15 and this
        // dialog.
        ProfileRepository.getInstance(getContext()).refresh();
        if (getContext() != null) {
            // 每次弹窗展示时，都实时向服务端查询最新的套餐价格与权益信息
            new PowerServices(ApiConfig.getBaseUrl()).getProductInfo(new BannerHost(15, this));
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves savedProductId, the value restored in onCreate, under the same key.
        outState.putString("selected_product_id", savedProductId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here as well as in showSafely, so a dialog shown through plain show() also counts as
        // showing.
        isShowing = true;
        showStartMillis = System.currentTimeMillis();
        // 用户未登录或无效时，关闭弹窗并跳转登录
        if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
            isShowing = false;
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                VipQuotaUtils.startLoginActivity(activity);
            }

            // dismiss popup
            dismissAllowingStateLoss();

            return;
        }
        // 埋点：免费试用结束弹窗出现
        if (isFreeTrial) {
            MobclickAgent.onEvent(getActivity(), "trial_end_popup_show", "非会员试用结束弹窗出现");
        }

        // 窗口宽度占满、底部对齐，高度由内容决定；
        // 内容测量完成后再把高度钳制到屏幕高度的 92%。
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 透明背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Both calls make the window draw a transparent navigation bar area under the
                // sheet.
                window.setNavigationBarColor(Color.TRANSPARENT);

                // 调整窗口属性：宽度占满，底部对齐
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Copies the current attributes first so that only width, height and gravity
                // change and the other window settings are kept.
                params.copyFrom(window.getAttributes());
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);

                window.setWindowAnimations(R.style.BottomDialogAnim);

                // 最大高度为屏幕高度的 92%
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // For example, a 2400 px tall display gives (int)(2400 × 0.92) = 2208 px.
                final int maxDialogHeight = (int) (metrics.heightPixels * 0.92f);

                View contentView = getView();
                if (contentView != null) {
                    final View contentContainer = contentView.findViewById(R.id.content_container);
                    if (contentContainer != null) {
                        // 等内容测量完成后再设置高度
                        contentContainer.post(() -> {
                            int measuredHeight = contentContainer.getMeasuredHeight();
                            if (measuredHeight <= 0) {
                                measuredHeight = contentContainer.getHeight();
                            }

                            if (measuredHeight > 0) {
                                // 内容高度钳制到最大高度
                                int finalHeight = Math.min(measuredHeight, maxDialogHeight);
                                WindowManager.LayoutParams wlp = window.getAttributes();
                                // y = 0 keeps the sheet flush with the bottom edge under the
                                // BOTTOM gravity set above.
                                wlp.y = 0;
                                wlp.height = finalHeight;
                                window.setAttributes(wlp);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null) {
            // Replaces the handler that onDestroyView set to null when the view is rebuilt in the
            // same fragment instance.
            handler = new WeakRefHandler(this);
        }

        // ===== 初始化 View 引用 =====
        ivHeader = view.findViewById(R.id.iv_header);
        ivBack = view.findViewById(R.id.iv_back);
        layoutCoupon = view.findViewById(R.id.layout_coupon);
        tvTitle = view.findViewById(R.id.tv_title);
        countdownView = view.findViewById(R.id.countdown_view);
        tvPrice = view.findViewById(R.id.tv_price);
        tvOriginalPrice = view.findViewById(R.id.tv_original_price);
        tvCouponDesc = view.findViewById(R.id.tv_coupon_desc);
        tvDiscount = view.findViewById(R.id.tv_discount);
        tvDailyPrice = view.findViewById(R.id.tv_daily_price);
        tvTip = view.findViewById(R.id.tv_tip);
        rvProducts = view.findViewById(R.id.rv_products);
        btnPay = view.findViewById(R.id.btn_pay_btn);
        ivAgreementCheck = view.findViewById(R.id.iv_agreement_check_box);
        tvAgreement = view.findViewById(R.id.tv_agreement_label);
        btnAgreement = view.findViewById(R.id.btn_agreement);
        layoutPrices = view.findViewById(R.id.layout_prices);
        ivRadioTwo = view.findViewById(R.id.iv_radio_two);
        ivRadioOne = view.findViewById(R.id.iv_radio_one);

        // 关闭按钮扩大触控区域
        View backParent = (View) ivBack.getParent();
        // Posted on the parent so it runs after layout, when the close icon has bounds to grow by
        // 20 on each side.
        backParent.post(new TouchAreaExpander(ivBack, 20, 20, 20, 20, backParent));

        ivBack.setOnClickListener((View v) -> dismissAllowingStateLoss());

        // ===== 协议勾选 =====
        ivAgreementCheck.setOnClickListener((View v) -> {
            // Writes to the static default as well, so the next dialog instance starts with the
            // last choice, because agreeChecked is initialised from it.
            agreeChecked = !agreeChecked;
            defaultAgreeChecked = agreeChecked;
            ivAgreementCheck.setImageResource(agreeChecked
                    ? R.mipmap.login_checkbox_btn_checked : R.mipmap.orange_dot);
        });

        // The label button toggles the same state as the checkbox, so a tap on either one flips
        // it.
        btnAgreement.setOnClickListener((View v) -> {
            agreeChecked = !agreeChecked;
            defaultAgreeChecked = agreeChecked;
            ivAgreementCheck.setImageResource(agreeChecked
                    ? R.mipmap.login_checkbox_btn_checked : R.mipmap.orange_dot);
        });

        // ===== 协议文字 SpannableString =====
        String agreeText = "开通前请阅读《会员服务协议》和《订阅服务协议》";
        SpannableStringBuilder sb = new SpannableStringBuilder(agreeText);
        // In agreeText, indices 6–13 are the eight characters of the first bracketed title and
        // 15–22 the second; index 14 is the joining character, so the exclusive ends 14 and 23
        // cover exactly the two titles.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 6, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(userAgreementSpan, 6, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 6, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 15, 23, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(subscriptionSpan, 15, 23, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 15, 23, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps to click-handling spans, and the
        // transparent highlight hides the tap background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAgreement.setText(sb);
        // Sets the first checkbox image from agreeChecked, which may already be true from
        // defaultAgreeChecked.
        ivAgreementCheck.setImageResource(agreeChecked
                ? R.mipmap.login_checkbox_btn_checked : R.mipmap.orange_dot);

        // ===== 支付按钮 =====
        btnPay.setOnClickListener((View v) -> {
            // Without agreement the toast is shown and the click returns at once.
            if (!agreeChecked) {
                Toast.makeText(getContext(), "请先阅读并同意服务协议", Toast.LENGTH_SHORT).show();
                return;
            }
        });

        // ===== 单选切换 =====
        View oneMonth = view.findViewById(R.id.ll_one_month);
        View ordinary = view.findViewById(R.id.ll_ordinary);
        if (oneMonth != null) {
            oneMonth.setOnClickListener((View v) -> {
                // Row ll_one_month sets selectedCount 0 and ll_ordinary sets 1; each swaps the two
                // radio images so that only one shows as checked.
                selectedCount = 0;
                ivRadioOne.setImageResource(R.mipmap.login_checkbox_btn_checked);
                ivRadioTwo.setImageResource(R.mipmap.orange_dot);
            });
        }
        if (ordinary != null) {
            ordinary.setOnClickListener((View v) -> {
                selectedCount = 1;
                ivRadioTwo.setImageResource(R.mipmap.login_checkbox_btn_checked);
                ivRadioOne.setImageResource(R.mipmap.orange_dot);
            });
        }

        if (ivHeader != null) {
            // 试用与非试用使用不同的头图
            ivHeader.setImageResource(isFreeTrial
                    ? R.mipmap.icon_vip_dialog_sy
                    : R.mipmap.icon_vip_dialog_sy_updated);
        }

        // ===== 已有套餐数据时立即刷新 =====
        List<ChargeInfo.ProductBean> sharedList = ChargeManager.getInstance().otherProducts;
        // Keeps a reference to ChargeManager's list rather than a copy; a non-empty list posts
        // refresh message 1000 at once, before the server reply arrives.
        productList = sharedList;
        if (productList != null && !productList.isEmpty()) {
            postRefreshMessage();
        }

        if (getContext() != null) {
            // 向服务端查询套餐信息
            new PowerServices(ApiConfig.getBaseUrl()).getProductInfo(new BannerHost(15, this));
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    // =====================================================================
    //  UI 刷新逻辑
    // =====================================================================

    /**
     * 隐藏优惠券区域并恢复标价。
     */
    public void hideCoupon(boolean markCouponShown) {
        // 停止倒计时
        waitingCountdown = false;
        if (countdownView != null) {
            countdownView.stop();
        }

        if (layoutCoupon != null) layoutCoupon.setVisibility(View.GONE);
        // Only callers passing true, such as the expired-coupon path in updateCouponView, record
        // "vip_coupon" as shown.
        if (markCouponShown && getContext() != null)
            PermissionChecker.markShown(getContext(), "vip_coupon");

        // 恢复标价
        refreshSelectedProduct();
    }

    public void updateCouponView() {
        CouponInfo.CoupoBean bean = getCurrentCoupon();
        // Checks run in order: an empty list hides without marking, a missing or expired coupon
        // hides and marks, a VIP user hides without marking, and when waitingCountdown is false
        // the method returns and leaves the views as they are.
        if (productList == null || productList.isEmpty()) {
            hideCoupon(false);
            return;
        }
        long seconds = getCouponRemainSeconds();
        if (bean == null || seconds <= 0) {
            hideCoupon(true);
            return;
        }

        if (SessionManager.isVip()) {
            hideCoupon(false);
            return;
        }

        if (!waitingCountdown) {
            return;
        }

        if (countdownView != null) {
            // The listener receives this dialog and fires when the countdown reaches zero.
            countdownView.setOnCountdownEndListener(new FilePreviewClickListener(this));
        }
        waitingCountdown = true;

        if (hasValidCoupon() && couponInfo != null && getContext() != null) {
            // Stores the whole CouponInfo as JSON under the "vip_coupon" key, and only while the
            // first coupon has time left.
            PermissionChecker.put(getContext(), "vip_coupon",
                    new Gson().toJson(couponInfo));
        }

        // 优惠券描述
        if (tvCouponDesc != null) tvCouponDesc.setText(bean.getDesc());

        // 倒计时
        if (countdownView != null) countdownView.start(seconds * 1000L);
        // 优惠券金额
        if (tvPrice != null) tvPrice.setText(StringUtils.roundToIntString(bean.getPrice()));
        // 显示优惠券区域
        if (layoutCoupon != null) layoutCoupon.setVisibility(View.VISIBLE);

        // 计算实际支付金额，同时刷新付款按钮、日均价格
        int idx = selectedIndex >= 0 && selectedIndex < productList.size() ? selectedIndex : 0;
        ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) productList.get(idx);


        // 原价，加删除线展示
        if (tvOriginalPrice != null) {
            tvOriginalPrice.setText(PriceUtils.formatNumber("#.##", product.getPrice()) + "元");
            // Sets the strike-through flag on the TextView's paint so the list price shows as
            // crossed out.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.getPaint().setAntiAlias(true);
        }

        // 日均价格：促销价 / 天数
        float daily = PriceUtils.calcDailyPrice(product.getPromotionPrice(),
                Integer.parseInt(product.getDuration()) + "");
        // 保底 0.1 元/天
        if (daily < 0.1) {
            // Floor for very small results, for example 0.05 is shown as 0.1.
            daily = 0.1f;
        }
        // 更改日均展示
        if (tvDailyPrice != null) tvDailyPrice.setText(daily + "元/天");

        // 套餐列表中展示优惠券金额
        CouponInfo.CoupoBean currentCoupon = getCurrentCoupon();
        if (currentCoupon != null) {
            // productAdapter must already be set here, as no null check guards it; only the row at
            // idx is redrawn to show the coupon amount.
            productAdapter.emptyHint = StringUtils.roundToIntString(currentCoupon.getPrice());
            productAdapter.enabled = true;
            productAdapter.notifyItemChanged(idx);
        }

        refreshSelectedProduct();
    }

    /** 获取优惠券剩余秒数 */
    public long getCouponRemainSeconds() {
        // Reads only the first coupon. end_time is tried first and its parse failures leave 0;
        // endtime is used only when end_time is empty.
        CouponInfo.CoupoBean bean = getCurrentCoupon();
        long endtime = 0;
        if (bean != null) {
            if (!StringUtils.isEmpty(bean.getEnd_time())) {
                try {
                    endtime = Long.parseLong(bean.getEnd_time());
                } catch (Exception ignored) {
                }
            } else if (!StringUtils.isEmpty(bean.getEndtime())) {
                String endStr = bean.getEndtime();
                // No catch here, so a non-numeric endtime throws to the caller.
                endtime = StringUtils.isEmpty(endStr) ? 0 : Long.parseLong(endStr);
            }
        }
        if (endtime <= 0) {
            return 0;
        }
        // End times are epoch seconds, since they are compared with currentTimeMillis / 1000. An
        // end 300 s from now returns 300, and a past end gives a negative value that callers treat
        // as expired.
        return endtime - System.currentTimeMillis() / 1000L;
    }

    /** 更新支付按钮文案 */
    public void updatePayButtonText() {
        // Returns early while the view is not bound, so a call before onViewCreated changes
        // nothing.
        if (btnPay == null) return;
        btnPay.setText("立即支付 ¥" + PriceUtils.formatNumber("#.##",
                String.valueOf(totalPrice)));
    }

    /** 刷新选中的套餐，重新计算当前价格 */
    public void refreshSelectedProduct() {
        if (productList == null || productList.isEmpty()) {
            return;
        }
        int idx = getSelectedProductIndex();
        // totalPrice must be set before selectProduct runs, because selectProduct starts from it.
        // parseFloat throws if the promotion price is not numeric.
        totalPrice = Float.parseFloat(((ChargeInfo.ProductBean) productList.get(idx)).getPromotionPrice());
        selectedProductId = ((ChargeInfo.ProductBean) productList.get(idx)).getProductId();
        selectProduct(idx);
    }


    /**
     * 更新订阅入口的显示状态：开关开启且当前产品未订阅时才显示。
     */
    public void updateProductVisibility(int idx) {
        View itemSubBtnView = layoutPrices != null ? layoutPrices.findViewById(R.id.ll_one_month) : null;

        // Returns before any change when layoutPrices is not bound; the row lookup above also
        // yields null in that case.
        if (layoutPrices == null) return;

        boolean showSubItem = AdConfigStore.getInstance().isEnabled();
        boolean subscribed = isSubscribed(idx);

        if (itemSubBtnView != null) {
            // The one-month row shows only when AdConfigStore is enabled and the product at idx is
            // not subscribed.
            itemSubBtnView.setVisibility(showSubItem && !subscribed ? View.VISIBLE : View.GONE);
        }
        if (subscribed) {
            // 已订阅时重置单选框
            resetRadioImages();
        }
        layoutPrices.setVisibility(View.VISIBLE);
    }


    /** 重置单选框状态 */
    public void resetRadioImages() {
        // 单选状态归零
        selectedCount = 0;
        if (ivRadioOne != null) {
            ivRadioOne.setImageResource(R.mipmap.login_checkbox_btn_checked);
        }
        if (ivRadioTwo != null) {
            ivRadioTwo.setImageResource(R.mipmap.orange_dot);
        }
    }

    public CouponInfo.CoupoBean getCurrentCoupon() {
        if (couponInfo != null && couponInfo.getCoupo() != null && !couponInfo
                .getCoupo().isEmpty()) {
            // Only the first entry of the coupon list is ever used; an absent or empty list yields
            // null.
            return (CouponInfo.CoupoBean) couponInfo.getCoupo().get(0);
        }
        return null;
    }

    /** 在状态允许时展示弹窗，避免重复展示 */
    public void showSafely(FragmentManager fm) {
        if (fm == null) return;

        Activity act = getActivity();
        // getActivity is null before the fragment is attached, so finishing and destroyed count as
        // false in that case.
        boolean finishing = act != null && act.isFinishing();
        boolean destroyed = act != null && act.isDestroyed();
        // Showing after the state is saved would throw, so a saved state is one of the skip
        // reasons.
        boolean saved = fm.isStateSaved();
        Fragment existed = fm.findFragmentByTag(TAG);
        // Also counts another VipPayDialog already added under the same tag, so a second instance
        // does not stack on the first.
        boolean already = isAdded() || (existed instanceof VipPayDialog && existed.isAdded());
        long showTs = System.currentTimeMillis();

        // 使用 isShowing 防止同一时间重复弹窗
        boolean canShow = (!finishing && !destroyed && !saved
                && !isShowing
                && !already);

        if (canShow) {
            try {
                super.show(fm, TAG);
                isShowing = true;
                showStartMillis = showTs;
            } catch (IllegalStateException e) {
                isShowing = false;
                Log.w(TAG, "show aborted after state change", e);
            }
        } else {
            Log.w(TAG, "skip show: finishing=" + finishing
                    + ", destroyed=" + destroyed
                    + ", stateSaved=" + saved
                    + ", showing=" + isShowing
                    + ", alreadyAdded=" + already
                    + ", autoTriggered=" + false
                    + ", autoShowBlocked=" + false);
            if (already) {
                // When the skip is due to an added dialog, the shared flag is set to match it.
                isShowing = true;
            }
        }
    }

    // =====================================================================
    //  消息刷新
    // =====================================================================

    public void postRefreshMessage() {
        // Only while a handler exists and the fragment is attached; otherwise the refresh is
        // dropped rather than queued.
        if (handler != null && isAdded()) {
            handler.sendEmptyMessage(1000);
        }
    }


    // =====================================================================
    //  工具方法
    // =====================================================================

    /** 判断指定 position 的产品是否已订阅 */
    public boolean isSubscribed(int position) {
        // Out-of-range or negative positions and a null list count as not subscribed.
        if (productList == null || position < 0 || position >= productList.size()) {
            return false;
        }
        ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) productList.get(position);
        // Only the exact string "1" means subscribed.
        return product != null && "1".equals(product.getIssubscribe());
    }

    /** 已有有效优惠券时直接展示，否则向服务端请求优惠券信息 */
    public void requestCouponInfo() {
        if (hasValidCoupon()) {
            // waitingCountdown must be true before updateCouponView, or that method returns before
            // showing anything.
            waitingCountdown = true;
            updateCouponView();
            return;
        }
        if (getContext() == null) return;
        // The reply comes back through a DownloadListener holding code 13 and this dialog.
        new PowerServices(ApiConfig.getBaseUrl()).getCouponInfo(new DownloadListener(13, this));
    }

    public int getSelectedProductIndex() {
        if (productList == null || productList.isEmpty()) {
            return 0;
        }
        // Clamps the adapter's position: with 3 products, 5 gives 2 and -1 gives 0; with no
        // adapter the result is 0.
        int selected = productAdapter != null ? productAdapter.selectedPosition : 0;
        if (selected < 0) {
            return 0;
        }
        return Math.min(selected, productList.size() - 1);
    }

    public void selectProduct(int index) {
        float finalPrice = totalPrice;
        CouponInfo.CoupoBean coupon = getCurrentCoupon();
        // The coupon is subtracted only when a coupon exists, its area is visible and index equals
        // selectedIndex.
        if (coupon != null && layoutCoupon != null
                && layoutCoupon.getVisibility() == View.VISIBLE
                && index == selectedIndex) {
            finalPrice -= Float.parseFloat(coupon.getPrice());
        }
        // Clamped at zero: 30 − 10 gives 20, but 5 − 10 gives 0 rather than −5.
        totalPrice = Math.max(finalPrice, 0.0f);
        updateProductVisibility(index);
        updatePayButtonText();
    }



    public boolean hasValidCoupon() {
        // Valid means a first coupon exists and its end time is still in the future.
        return getCurrentCoupon() != null && getCouponRemainSeconds() > 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports hidden changes to the tracking helper, as onPause and setUserVisibleHint below
        // do for their events.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
