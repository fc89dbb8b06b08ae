/*
 * Screen where a guest user binds a phone number, by SMS code, carrier one-click authorization or
 * WeChat. onCreate wires every clickable view to onClick, sets up the one-click auth helper and
 * starts in SMS mode. onClick validates input and the agreement checkbox before starting any bind
 * path. Bind results come back through the LoginView callbacks onSuccess and onFailed, which post
 * messages to handler. A "refresh" bus event with action "login_complete" closes the screen;
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import app.file.AppUtils;
import app.file.ConvertUtils;

import app.ai.model.MediaSelectedEvent;

import app.callback3.TimeoutTask;
import app.callback3.SmsBindCallback;
import app.callback3.LoginHelper;
import app.callback3.ActivityCallback;
import app.callback3.LoginView;

import app.share.ShareAuthListener;
import bus.MessageBus;
import app.session.SpeechSocketUrl;
import media.ApiConfig;

/**
 * 游客绑定
 */
public class VisitorBindActivity extends BaseActivity  implements View.OnClickListener, LoginView {


    public ImageView target;
    public EditText phoneInput, codeInput;
    public TextView sendCodeButton, countdownView, smsTabLabel, authTabLabel;
    public LinearLayout smsTab, authTab;
    public LinearLayout oneClickButton;
    public ImageView agreeCheck;
    public LinearLayout smsLayout,titleView;
    public  LinearLayout bindContainer;

    /**
     * phone holds the trimmed phone number and recordDialog the trimmed code, both re-read from
     * the inputs on each relevant click.
     */
    public String phone, recordDialog;

    /**
     * True while the agreement checkbox is ticked; the SMS bind, one-click and WeChat paths all
     * refuse to start while it is false.
     */
    public  boolean importListController=false;
    /**
     * Copied from the "isBind" intent extra (default false); when true, the back key is ignored
     * and the back icon is hidden, so the user cannot leave without binding.
     */
    public  boolean networkReceiver=false;

    //发送获取到验证码
    public String authCode;
    //阿里云配置管理
    public PhoneNumberAuthHelper authHelper;
    //阿里云验证回调
    public ActivityCallback audioListController;
    public UMShareAPI shareApi;
    public static final int sessionId;
    public int countdownSeconds = 60;
    public final u92adu9989u6033u847cu588cu6266_2 handler = new u92adu9989u6033u847cu588cu6266_2(14, this);
    public final TimeoutTask countdownTask = new TimeoutTask(this, 0);
    public final TimeoutTask timeoutTask = new TimeoutTask(this, 1);
    public final ShareAuthListener shareListener = new ShareAuthListener(this, 3);

    /**
     * Forwards the result to the share SDK so a WeChat authorization started by getPlatformInfo
     * can deliver its outcome to shareListener.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        UMShareAPI.get(this).onActivityResult(i, i2, intent);
    }

    @Override
    public final void onBackPressed() {
        if (!this.networkReceiver) {
            super.onBackPressed();
        }
    }
    /**
     * Dispatches on view id; every branch falls through to the click tracking call at the end,
     * including back and the invalid-input toasts.
     */
    @Override
    public void onClick(View view) {
        boolean z = false;
        switch (view.getId()) {
            // Bind by SMS code: checks, in order, empty phone, phone format, empty code,
            // agreement, then code match, and the first failing check shows a toast and stops.
            case R.id.renew_hint:
                this.phone = this.phoneInput.getText().toString().trim();
                this.recordDialog = this.codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(this.phone)) {
                    ConvertUtils.showToast(this, "请输入手机号!");
                    break;
                } else if (!AppUtils.isPhoneNumber(this.phone)) {
                    ConvertUtils.showToast(this, "手机号格式不正确!");
                    break;
                } else if (TextUtils.isEmpty(this.recordDialog)) {
                    ConvertUtils.showToast(this, "请输入验证码!");
                    break;
                } else {
                    if (!this.importListController) {
                        ConvertUtils.showToast(this, "请先阅读并同意相关协议!");
                    } else {
                        z = true;
                    }
                    if (z) {
                        // The entered code must equal authCode exactly; if no code has been stored
                        // yet, authCode is null and TextUtils.equals returns false for the
                        // non-empty input, so "验证码不正确!" is shown.
                        if (TextUtils.equals(this.recordDialog, this.authCode)) {
                            showDialog("绑定中...");
                            // The progress dialog shown just before is left open here; the bind
                            // result arrives later through onSuccess or onFailed.
                            LoginHelper.getInstance(this).loginByMobile(this.phone, true, this);
                            break;
                        } else {
                            ConvertUtils.showToast(this, "验证码不正确!");
                            break;
                        }
                    }
                }
                break;
            // Flips the agreement flag and swaps the checkbox icon to match; for example, false
            // becomes true and shows icon_choice_blue.
            case R.id.meeting_result_hint_tv:
                z = !this.importListController;
                this.importListController = z;
                this.agreeCheck.setImageResource(z ? R.mipmap.icon_choice_blue : R.mipmap.icon_unchoose);
                break;
            // Send-code button: only the phone number is validated here, and the agreement
            // checkbox is not required to request a code.
            case R.id.meeting_vip_preview_title_tv:
                this.phone = this.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(this.phone)) {
                    ConvertUtils.showToast(this, "请输入手机号!");
                    break;
                } else if (!AppUtils.isPhoneNumber(this.phone)) {
                    ConvertUtils.showToast(this, "手机号格式不正确!");
                    break;
                } else {
                    new PowerServices(ApiConfig.getServiceUrl()).sendSms(this.phone, new SmsBindCallback(this, 0));
                    break;
                }
            // One-click bind re-fetches the helper with the same callback used in onCreate, then
            // requests a login token with a 5000 ms timeout.
            case R.id.one_click_button:
                if (this.importListController) {
                    z = true;
                } else {
                    ConvertUtils.showToast(this, "请先阅读并同意相关协议!");
                }
                if (z) {
                    PhoneNumberAuthHelper instance = PhoneNumberAuthHelper.getInstance(getApplicationContext(), this.audioListController);
                    this.authHelper = instance;
                    instance.checkEnvAvailable(2);
                    this.authHelper.keepAuthPageLandscapeFullSreen(true);
                    PhoneNumberAuthHelper phoneNumberAuthHelper = this.authHelper;
                    if (phoneNumberAuthHelper != null) {
                        phoneNumberAuthHelper.getLoginToken(this, 5000);
                        showDialog("正在唤起授权页");
                        break;
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // WeChat bind: asks the share SDK for WeChat user info, with the result handled by
            // shareListener once onActivityResult forwards it.
            case R.id.visitor_bind_activity_id:
                if (this.importListController) {
                    z = true;
                } else {
                    ConvertUtils.showToast(this, "请先阅读并同意相关协议!");
                }
                if (z) {
                    this.shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this.shareListener);
                    break;
                }
                break;
            // Each tab switches to the other mode: auth_tab is visible only in SMS mode and
            // selects auth mode, while sms_tab is visible only in auth mode and selects SMS mode.
            case R.id.auth_tab:
                setLoginMode(false);
                break;
            // Opens the privacy policy in WebviewActivity, with the app name prefixed to the
            // title.
            case R.id.visitor_bind_activity_id_2:
                String baseUrl = SpeechSocketUrl.speechUrl;
                WebviewActivity.startThis(this, getString(R.string.app_name) + "隐私政策", "https://docs.example/newapp/default/#/pages/privacy/ly/privacy?app=录音鸭&c=示例公司&type=ly&abb=示例");
                break;
            case R.id.visitor_bind_activity_id_3:
                baseUrl = SpeechSocketUrl.speechUrl;
                WebviewActivity.startThis(this, "用户服务条款", "https://docs.example/newapp/default/#/?app=录音鸭&c=示例公司&type=ly&abb=示例");
                break;
            case R.id.sms_tab:
                setLoginMode(true);
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }


    /**
     * Delivered on the main thread for the "refresh" tag; any other action is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent orderStatusEvent) {
        if ("login_complete".equals(orderStatusEvent.action)) {
            finish();
        }
    }

    /**
     * Toggles two layouts: isSms shows smsLayout, bindContainer and authTab and hides titleView
     * and smsTab (8 is GONE), and false reverses this. The one-click button is always set to
     * VISIBLE because i stays 0. The two tab labels swap their colors, so the label of the current
     * mode gets model_list_adapter_color.
     */
    public final void setLoginMode(boolean isSms) {
        int i = 0;
        this.smsLayout.setVisibility(isSms ? 0 : 8);
        this.titleView.setVisibility(isSms ? 8 : 0);
        this.bindContainer.setVisibility(isSms ? 0 : 8);
        this.smsTab.setVisibility(isSms ? 8 : 0);
        this.authTab.setVisibility(isSms ? 0 : 8);
        this.oneClickButton.setVisibility(i);
        this.smsTabLabel.setTextColor(ContextCompat.getColor(this, isSms ? R.color.model_list_adapter_color : R.color.visitor_bind_activity_color));
        this.authTabLabel.setTextColor(ContextCompat.getColor(this, isSms ? R.color.visitor_bind_activity_color : R.color.model_list_adapter_color));
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_visitor_bind);
        MessageBus.getInstance().register(this);
        MobclickAgent.onEvent(this, "page_visit", "游客绑定");
        // Must be read before the back icon is set up below, since it decides whether that icon is
        // hidden.
        this.networkReceiver = getIntent().getBooleanExtra("isBind", false);
        this.target = (ImageView) findViewById(R.id.iv_back);
        this.agreeCheck = (ImageView) findViewById(R.id.meeting_result_hint_tv);
        this.sendCodeButton = (TextView) findViewById(R.id.meeting_vip_preview_title_tv);
        // countdownView is the same view as sendCodeButton, not a separate widget.
        this.countdownView = this.sendCodeButton;
        this.smsTab = (LinearLayout) findViewById(R.id.sms_tab);
        this.authTab = (LinearLayout) findViewById(R.id.auth_tab);
        this.oneClickButton = (LinearLayout) findViewById(R.id.one_click_button);
        this.smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
        this.titleView = (LinearLayout) findViewById(R.id.title_view_4);
        this.bindContainer = (LinearLayout) findViewById(R.id.bind_container);
        // Relies on each tab's second child being a TextView; a different layout order would fail
        // with a ClassCastException here.
        this.smsTabLabel = (TextView) this.smsTab.getChildAt(1);
        this.authTabLabel = (TextView) this.authTab.getChildAt(1);
        this.phoneInput = (EditText) findViewById(R.id.phone_input);
        this.codeInput = (EditText) findViewById(R.id.code_input);
        this.target.setOnClickListener(this);
        this.agreeCheck.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
        this.smsTab.setOnClickListener(this);
        this.authTab.setOnClickListener(this);
        this.oneClickButton.setOnClickListener(this);
        findViewById(R.id.visitor_bind_activity_id_3).setOnClickListener(this);
        findViewById(R.id.visitor_bind_activity_id_2).setOnClickListener(this);
        findViewById(R.id.renew_hint).setOnClickListener(this);
        findViewById(R.id.visitor_bind_activity_id).setOnClickListener(this);
        if (this.networkReceiver) {
            // 4 is INVISIBLE, so the icon keeps its space in the layout but cannot be clicked.
            this.target.setVisibility(4);
        }
        this.audioListController = new ActivityCallback(0, this);
        PhoneNumberAuthHelper instance = PhoneNumberAuthHelper.getInstance(this, this.audioListController);
        this.authHelper = instance;
        instance.getReporter().setLoggerEnable(true);
        this.authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        // Configures the authorization page shown by getLoginToken, including its button and
        // navigation text.
        this.authHelper.setAuthUIConfig(new AuthUIConfig.Builder().setLogBtnText("一键绑定").setLogBtnTextColor(-1).setLogoHidden(false).setNavColor(-11836176).setNavText("免密绑定").setNavTextColor(-1).setNumberSize(28).setNumberColor(-15656921).create());
        this.shareApi = UMShareAPI.get(this);
        VipQuotaUtils.initSdk(this);
        // The screen always opens in SMS mode.
        setLoginMode(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
        // Drops pending handler messages so no queued bind result is processed after the activity
        // is gone.
        this.handler.removeCallbacksAndMessages(null);
        dismissDialog();
        PhoneNumberAuthHelper phoneNumberAuthHelper = this.authHelper;
        if (phoneNumberAuthHelper != null) {
            // Clears the auth listener so the helper no longer calls back into this destroyed
            // activity.
            phoneNumberAuthHelper.setAuthListener(null);
        }
    }

    /**
     * Posts what = 2 with the error text, substituting a generic retry message when the text is
     * null or empty.
     */
    @Override
    public final void onFailed(String str) {
        Message obtain = Message.obtain();
        obtain.what = 2;
        if (TextUtils.isEmpty(str)) {
            str = "绑定失败，请稍后重试";
        }
        obtain.obj = str;
        this.handler.sendMessage(obtain);
    }

    /**
     * Posts what = 1 with no payload to report a successful bind.
     */
    @Override
    public final void onSuccess() {
        this.handler.sendEmptyMessage(1);
    }

    static {
        sessionId = 0;
    }
}
