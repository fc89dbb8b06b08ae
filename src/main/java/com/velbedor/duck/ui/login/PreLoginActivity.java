/*
 * Pre-login screen that offers WeChat login, account login, close, and links to the user agreement
 * and privacy policy. WeChat login works only after the agreement icon has been ticked: it
 * restores the session, initialises AppDataManager with the config directory and user id, asks
 * UMShareAPI for WeChat platform info through loginCallback, and finishes. onSuccess and onFailed
 * turn login results into Messages for messageHandler. onCreate must run before any click, because
 * it sets agreeIcon and shareApi.
 */
package com.velbedor.duck.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import app.file.ConvertUtils;

import app.session.SessionManager;
import app.session.SpeechSocketUrl;
import app.session.StoragePaths;
import app.data.AppDataManager;

import bus.MessageBus;
import app.ai.model.MediaSelectedEvent;

import app.callback3.LoginView;

import app.share.ShareAuthListener;

/**
 * 预登录页面
 */

public class PreLoginActivity extends BaseActivity
		implements View.OnClickListener, LoginView {

    public static final int launchFlag = // 标识符
            0;
    public ImageView agreeIcon;// 同意协议图标
    public UMShareAPI shareApi;// 分享的API
    /**
     * Starts false and is flipped only by clicks on ic_agreement; it gates WeChat login but not
     * account login.
     */
    public boolean agreedToPolicy = //  是否同意用户协议标识
            false;

    public PreLoginActivity() {
        new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wx_login: {
                // The break leaves only the switch, so the click is still tracked at the end of
                // onClick.
                if (!agreedToPolicy) {
                    ConvertUtils.showToast(PreLoginActivity.this,"请先阅读并同意相关协议!");
                    break;
                }
                // Restore the session first so that userId is current before it is handed to
                // AppDataManager.
                SessionManager.getInstance().restoreSession();
                String absolutePath = StoragePaths.getInternalConfDir();
                SessionManager sessionManager = SessionManager.getInstance();
                // Appending userId to an empty string turns it into the String argument that init
                // takes.
                StringBuilder sb = new StringBuilder();
                sb.append(sessionManager.userId);
                sb.append("");
                AppDataManager.init(this, absolutePath, sb.toString());
                // The result arrives later in loginCallback; the activity finishes right after
                // sending the request without waiting for it.
                shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, loginCallback);
                finish();
            }
            break;
            case R.id.btn_account_login:
                startActivity(new Intent(PreLoginActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.iv_close:
                // Notifies bus subscribers on the "refresh" tag with a "userinfo" event before
                // this screen closes.
                MessageBus.getInstance().post(new MediaSelectedEvent("userinfo"), "refresh");
                finish();
                // Called after finish so the given animation replaces the default exit transition.
                overridePendingTransition(R.anim.slide_in_right, 0);
                break;
            case R.id.tv_user_agreement:
                String agreementBaseUrl = SpeechSocketUrl.speechUrl;
                WebviewActivity.startThis(PreLoginActivity.this, "用户服务条款",
                        "https://www.app-pages.example/newapp/default/#/?app=录音鸭&c=星河软件工作室&type=ly&abb=星河软件");
                break;
            case R.id.tv_privacy_policy:
                String title = getString(R.string.app_name) + "隐私政策";
                String privacyBaseUrl = SpeechSocketUrl.speechUrl;
                WebviewActivity.startThis(PreLoginActivity.this, title,
                        "https://www.app-pages.example/newapp/default/#/pages/privacy/ly/privacy" +
                                "?app=录音鸭&c=星河软件工作室&type=ly&abb=星河软件");
                break;
            case R.id.ic_agreement:
                // Toggles the flag and swaps the icon to match, so the picture always shows the
                // current state.
                if (agreedToPolicy) {
                    agreedToPolicy = false;
                    agreeIcon.setImageResource(
                            R.drawable.icon_sign_normal_login);
                } else {
                    agreedToPolicy = true;
                    agreeIcon.setImageResource(
                            R.drawable.icon_sign_selected_login);
                }
                break;
            default:
        }
        // Runs for every click, including unknown ids and blocked WeChat attempts.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"page_visit","预登录");
        setContentView(R.layout.activity_pre_login);

        findViewById(R.id.iv_close).setOnClickListener(this);// 返回按钮
        findViewById(R.id.btn_wx_login).setOnClickListener(this);// 微信登录
        findViewById(R.id.btn_account_login).setOnClickListener(this);// 账号登录

        findViewById(R.id.tv_user_agreement).setOnClickListener(this);// 用户协议
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);// 隐私政策
        agreeIcon = findViewById(R.id.ic_agreement);
        agreeIcon.setOnClickListener(this);

        // shareApi is first set here; the WeChat branch of onClick relies on it.
        shareApi = UMShareAPI.get(this);

        VipQuotaUtils.initSdk(this);
    }

    @Override
    public final void onFailed(String str) {
        // what = 1 marks a failure, and obj carries the error text for the handler.
        Message message = new Message();
        message.what = 1;
        message.obj = str;
        messageHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess() {
        Message message = new Message();
        // what = 0 marks success; no payload is attached.
        message.what = 0;
        messageHandler.sendMessage(message);
    }

    /**
     * Receives the messages posted by onSuccess and onFailed.
     */
    public final u92adu9989u6033u847cu588cu6266_2
            messageHandler = new u92adu9989u6033u847cu588cu6266_2(10, this);

    /**
     * Passed to getPlatformInfo as the listener for the WeChat authorisation result.
     */
    public final ShareAuthListener loginCallback = // 登录回调
            new ShareAuthListener(this, 2);
}
