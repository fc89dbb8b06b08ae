package com.velbedor.duck.ui.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.callback2.AudioData;
import app.callback3.LoginView;
import app.file.ConvertUtils;
import app.handler.AudioRecord2;
import app.share.ShareAuthListener;

/**
 * 账号登录：本机号码一键登录、微信或QQ登录，或转到手机验证码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    public static final int INITIAL_STATE = 0;
    public static int state = INITIAL_STATE;

    public ImageView agreeIcon;
    public boolean agreedToPolicy = false;
    // 一键登录取到的手机号
    public String token;
    public Dialog progressDialog;
    public PhoneNumberAuthHelper authHelper;
    public UMShareAPI shareApi;
    public final Handler handler = new Handler(Looper.getMainLooper(), new AudioRecord2(11, this));
    public final ShareAuthListener loginCallback = new ShareAuthListener(this, 0);

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "page_visit", "账号登录");
        setContentView(R.layout.activity_login);
        hideStatusBar(findViewById(R.id.login_top_bar));

        findViewById(R.id.login_close).setOnClickListener(this);
        findViewById(R.id.login_one_key).setOnClickListener(this);
        findViewById(R.id.login_phone).setOnClickListener(this);
        findViewById(R.id.login_wx).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        agreeIcon = findViewById(R.id.ic_agreement);
        agreeIcon.setOnClickListener(this);

        shareApi = UMShareAPI.get(this);
        authHelper = PhoneNumberAuthHelper.getInstance(this, new AudioData(0, this));
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder().setLogBtnText("本机号码一键登录").setLogBtnTextColor(-1)
                .setLogoHidden(false).setNavColor(-11836176).setNavText("一键登录").setNavTextColor(-1)
                .setNumberSize(28).setNumberColor(-15656921).create());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_close) {
            finish();
        } else if (id == R.id.ic_agreement) {
            agreedToPolicy = !agreedToPolicy;
            agreeIcon.setImageResource(agreedToPolicy ? R.drawable.icon_sign_selected : R.drawable.icon_sign_normal);
        } else if (id == R.id.tv_user_agreement) {
            WebviewActivity.startThis(this, "用户服务条款",
                    "https://www.app-pages.example/newapp/default/#/?app=录音鸭&c=星河软件工作室&type=ly&abb=星河软件");
        } else if (id == R.id.tv_privacy_policy) {
            WebviewActivity.startThis(this, getString(R.string.app_name) + "隐私政策",
                    "https://www.app-pages.example/newapp/default/#/pages/privacy/ly/privacy?app=录音鸭&c=星河软件工作室&type=ly&abb=星河软件");
        } else if (id == R.id.login_phone) {
            startActivity(new Intent(this, MobileLoginActivity.class));
            finish();
        } else if (!agreedToPolicy) {
            ConvertUtils.showToast(this, "请先阅读并同意相关协议!");
        } else if (id == R.id.login_one_key) {
            showProgress("正在唤起授权页");
            authHelper.checkEnvAvailable(2);
            authHelper.getLoginToken(this, 5000);
        } else if (id == R.id.login_wx) {
            shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, loginCallback);
        } else if (id == R.id.login_qq) {
            shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, loginCallback);
        }
    }

    public final void showProgress(String message) {
        if (progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            progressDialog = dialog;
        }
        ((ProgressDialog) progressDialog).setMessage(message);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSuccess() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onFailed(String str) {
        Message message = new Message();
        message.what = 1;
        message.obj = str;
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (authHelper != null) {
            authHelper.setAuthListener(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
