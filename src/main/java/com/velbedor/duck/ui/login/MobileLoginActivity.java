/*
 * Drives phone-number login: the user types a number and requests an SMS code through
 * PowerServices, then types the code. Once the policy checkbox is ticked and the typed code equals
 * expectedCode, the number goes to LoginHelper, with this activity passed as its LoginView.
 * Results come back through onSuccess and onFailed, and the social-login tap likewise becomes a
 * message to messageHandler rather than being handled directly. onDestroy clears both handlers so
 * no queued message or timer task runs after the screen is gone.
 */
package com.velbedor.duck.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;
import cn.belnoro.engine.u5a61u9509u7aa6;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import app.file.AppUtils;
import app.file.ConvertUtils;

import app.audio.click.DialogClickListener;

import app.callback3.LoginHelper;
import app.callback3.LoginView;

import app.ai.model.ProfileRepository;

import app.share.ShareAuthListener;

import app.util2.StringUtils;

import app.session.SessionManager;
import app.session.SpeechSocketUrl;
import app.session.StoragePaths;
import app.data.AppDataManager;
import media.ApiConfig;
import app.callback2.BannerHost;

/**
 * 手机登录界面
 */

public class MobileLoginActivity extends BaseActivity
		implements View.OnClickListener,
		LoginView {

	public ImageView agreeIcon;// 同意或者不同意协议图标
	/**
	 * Starts false, so phone login is refused until the icon or its label is tapped once.
	 */
	public boolean agreedToPolicy =// 是否同意协议
			false;

	public EditText phoneEdit,
			codeEdit;// 手机号与验证码输入框
	public String phoneNumber,// 手机号
			codeInput;// 验证码
	public TextView sendCodeButton;// 发送验证码按钮
	public AlertDialog loadingDialog;// 登录等待框

	public static final int DEFAULT_FLAG =// 标识符
			0;
	public UMShareAPI shareApi;// UM分享SDK

	public final Handler timerHandler =// 倒计时器
			new Handler();

	public final u5a61u9509u7aa6 countdownTimer =// 倒计时任务
			new u5a61u9509u7aa6(20, this);

	public int countdownSeconds;// 倒计时秒数

	/**
	 * Compared by calling equals on the typed code, so while this is null every entered code is
	 * rejected.
	 */
	public String expectedCode;// 期望验证码

	public final ShareAuthListener sessionListener = // 平台登录监听器
			new ShareAuthListener(this, 1);

	public MobileLoginActivity() {
		new ArrayList<>();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code, so the share SDK can complete an
		// authorization it started from this activity.
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Every branch falls through to the click tracking after the switch, including the default
		// case.
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		// The icon and its text label share one toggle, so tapping either flips agreedToPolicy and
		// swaps the icon to match.
		case R.id.ic_agreement:
		case R.id.tv_agreement:
			if (agreedToPolicy) {
				agreedToPolicy = false;
				agreeIcon.setImageResource(
						R.drawable.icon_sign_normal);
			} else {
				agreedToPolicy = true;
				agreeIcon.setImageResource(
						R.drawable.icon_sign_selected);
			}
			break;
		case R.id.tv_user_agreement:
			String agreementBaseUrl = SpeechSocketUrl.speechUrl;
			WebviewActivity.startThis(MobileLoginActivity.this,
					"用户服务条款",
					"https://www.app-pages.example/newapp/default/#/?app=录音鸭&c=星河软件工作室&type=ly&abb=星河软件");
			break;
		case R.id.tv_wx_login:
			// Nothing starts here; message 4 is queued to messageHandler, which does the work.
			messageHandler.sendEmptyMessage(4);
			break;
		case R.id.tv_privacy_policy:
			String title = getString(R.string.app_name) + "隐私政策";
			String privacyBaseUrl = SpeechSocketUrl.speechUrl;
			WebviewActivity.startThis(MobileLoginActivity.this, title,
					"https://www.app-pages.example/newapp/default/#/pages/privacy/ly/privacy" +
							"?app=录音鸭&c=星河软件工作室&type=ly&abb=星河软件");
			break;
		case R.id.btn_get_code:
			// 发送验证码点击逻辑
			phoneNumber = phoneEdit.getText().toString();
			// The empty check comes first, so a blank field reports a missing number rather than a
			// bad format.
			if (StringUtils.isEmpty(phoneNumber)) {
				showErrorToast("请输入手机号!");
				break;
			}

			boolean isMobileNO = false;
			String phone = phoneNumber;
			if (!TextUtils.isEmpty(phone)) {
				// Eleven digits, starting with 1 and then a digit from 3 to 9; for example
				// 13812345678 matches and 12812345678 fails.
				isMobileNO =
						phone.matches("[1][3456789]\\d{9}");
			}
			if (!isMobileNO) {
				showErrorToast("手机号格式不正确!");
				break;
			}
			// Focus moves to the code field before the request is sent, so the user can type the
			// code while the SMS is on its way.
			codeEdit.setFocusable(true);
			codeEdit.requestFocus();

			// A new PowerServices is built on every tap from ApiConfig's base URL. The reply goes
			// to a BannerHost tagged 27 that holds this activity.
			PowerServices mPowerServices =
					new PowerServices(ApiConfig.getBaseUrl());
			mPowerServices.sendSms(phoneNumber,
					new BannerHost(27, this));
			break;
		case R.id.btn_phone_login:
			// 手机号登录点击逻辑
			codeInput = codeEdit.getText().toString();
			phoneNumber = phoneEdit.getText().toString();
			// Checks run in a fixed order: number present, number format, code present, then
			// policy agreed. Each failure breaks out with a single toast, so only the first
			// problem is reported.
			if (TextUtils.isEmpty(phoneNumber)) {
				ConvertUtils.showToast(MobileLoginActivity.this,"请输入手机号!");
				break;
			}

			if (!AppUtils.isPhoneNumber(phoneNumber)) {
				ConvertUtils.showToast(MobileLoginActivity.this,"手机号格式不正确!");
				break;
			}

			if (TextUtils.isEmpty(codeInput)) {
				ConvertUtils.showToast(MobileLoginActivity.this,"请输入验证码!");
				break;
			}

			if (!agreedToPolicy) {
				ConvertUtils.showToast(MobileLoginActivity.this,"请先阅读并同意相关协议!");
				break;
			}
			// The code is checked locally; LoginHelper is called only on a match, with false as
			// its second argument.
			if (codeInput.equals(expectedCode)) {
				LoginHelper.getInstance(this).loginByMobile(phoneNumber, false, this);
			} else {
				ConvertUtils.showToast(MobileLoginActivity.this,"验证码不正确!");
			}
			break;
		case R.id.tv_account_login:
			startActivity(new Intent(MobileLoginActivity.this, LoginActivity.class));
			// Finishing after the start keeps this screen out of the back stack.
			finish();
			break;
		default:
			break;
		}
		GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this,"page_visit","手机登录");
		setContentView(R.layout.activity_phone_login);
		hideStatusBar(findViewById(R.id.statusbar));
		setTitle(getString(R.string.home));

		findViewById(R.id.tv_back).setOnClickListener(this);// 返回按钮
		findViewById(R.id.tv_wx_login).setOnClickListener(this);// 微信登录
		findViewById(R.id.tv_account_login).setOnClickListener(this);// 账号登录点击跳转

		findViewById(R.id.tv_user_agreement).setOnClickListener(this);// 用户协议文字点击
		findViewById(R.id.tv_privacy_policy).setOnClickListener(this);// 隐私协议文字点击
		agreeIcon = findViewById(R.id.ic_agreement);// 同意协议图标
		findViewById(R.id.btn_phone_login).setOnClickListener(this);// 手机号登录点击

		phoneEdit = findViewById(R.id.et_phone);// 手机号输入框
		codeEdit = findViewById(R.id.et_code);// 验证码输入框
		sendCodeButton = findViewById(R.id.btn_get_code);// 发送验证码按钮
		RelativeLayout sendCodeLayout = findViewById(R.id.rl_send_code);// 发送验证码布局
		LinearLayout qqLoginLayout = findViewById(R.id.ll_qq_login);// QQ登录布局
		sendCodeButton.setOnClickListener(this);
		agreeIcon.setOnClickListener(this);
		findViewById(R.id.tv_agreement).setOnClickListener(this);

		// Reset to 60 on each creation of the activity.
		countdownSeconds = 60;

		shareApi = UMShareAPI.get(this);

		// The login flow is started here, again in onResume once UMConfigure reports it is
		// initialized, and again after the storage permission is granted.
		MyApplication.startLoginFlow();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and callback, including the delayed success
		// message 0.
		messageHandler.removeCallbacksAndMessages(null);
		timerHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public final void onFailed(String str) {
		// The error text travels as obj of message 1. The dialog is dismissed only if one exists.
		Message message = new Message();
		message.what = 1;
		message.obj = str;
		messageHandler.sendMessage(message);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// z stays true unless MANAGE_EXTERNAL_STORAGE appears with a result other than 0
		// (PERMISSION_GRANTED). For example, results [0, -1] for [READ, MANAGE] stop the loop at i
		// = 1 with z false. Other denied permissions are ignored, and an empty array leaves z
		// true.
		boolean z = true;
		int i = 0;
		while (true) {
			if (i >= permissions.length) {
				break;
			} else if (permissions[i].equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && grantResults[i] != 0) {
				z = false;
				break;
			} else {
				i++;
			}
		}
		if (z) {
			// On grant, the session is restored before AppDataManager is set up with the internal
			// config directory and the user id as a string. Then the permission broadcast is sent.
			SessionManager.getInstance().restoreSession();
			String absolutePath = StoragePaths.getInternalConfDir();
			SessionManager sessionManager = SessionManager.getInstance();
			StringBuilder sb = new StringBuilder();
			sb.append(sessionManager.userId);
			sb.append("");
			AppDataManager.init(this, absolutePath, sb.toString());
			sendBroadcast(new Intent("com.velbedor.duck.permissionok"));
			MyApplication.startLoginFlow();
			return;
		}
		// On refusal, the positive button is handled by DialogClickListener tagged 1; a null
		// negative listener only closes the dialog.
		new AlertDialog.Builder(this).setTitle("需要权限").setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。").setPositiveButton(
						"前往", new DialogClickListener(1, this)).setNegativeButton("取消", null).show();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (UMConfigure.getInitStatus()) {
			MyApplication.startLoginFlow();
		}
	}

	@Override
	public final void onSuccess() {
		ProfileRepository.getInstance(this).refresh();
		// The profile refresh starts first, and message 0 is delayed by 500 ms before
		// messageHandler acts on it.
		messageHandler.sendEmptyMessageDelayed(0, 500);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Built with tag 9 as a field initializer, so it exists at construction, before any click or
	 * callback can post to it.
	 */
	public final u92adu9989u6033u847cu588cu6266_2
			messageHandler = new u92adu9989u6033u847cu588cu6266_2(9, this);
}
