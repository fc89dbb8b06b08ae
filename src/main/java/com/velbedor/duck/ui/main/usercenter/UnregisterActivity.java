/*
 * Account-deletion screen that shows a web page in a WebView whose cache, form data, history and
 * web storage are wiped before loading. When the submit view is tapped, it sends an unregister
 * request built from the current session user's credentials. WebView pause and resume follow the
 * activity's lifecycle, and the back button steps back through the web history before it closes
 * the screen.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.view.ProgressWheel;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.model.UserData;

import app.handler.MessageDispatcher;

import app.file.PermissionChecker;

import app.data.UserProfile;

import app.session.SessionManager;

import app.callback2.DownloadListener;

import app.audio.click.AppWebChromeClient;
import app.audio.click.AttemptKey;

import media.ApiConfig;

/*注销账号*/
public class UnregisterActivity extends BaseActivity implements View.OnClickListener {
	public RelativeLayout relativeLayout;
	public WebView webView;
	public UserData userData;

	/**
	 * The handler is built when the activity is constructed, using dispatcher code 16 and this
	 * activity.
	 */
	public final Handler handler = new Handler(new MessageDispatcher(16,this));

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unregister);
		hideStatusBar(findViewById(R.id.statusBarView));

		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.sms_login).setOnClickListener(this);
		relativeLayout = findViewById(R.id.webView_container);

		setTitle("注销账号");
		webView = (WebView) findViewById(R.id.webView);
		// These calls run before loadUrl, so the page starts without cached content, form entries,
		// history or DOM storage from earlier visits.
		webView.clearCache(true);
		webView.clearFormData();
		webView.clearHistory();
		WebStorage.getInstance().deleteAllData();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Both branches set userData to SessionManager.getCurrentUser(), so the permission result
		// does not change which user is used.
		if (PermissionChecker.hasPermissionOrFlag(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			UserData homeUser = HomeFragment2.userInfo;
			userData = SessionManager.getCurrentUser();
		}
		else {
			userData = SessionManager.getCurrentUser();
		}
		ProgressWheel progressWheel = findViewById(R.id.progress_wheel);
		// This converts 1.5 dp to pixels with the system display metrics; at a density of 2.0 that
		// gives 3 px, and the int cast truncates fractions.
		progressWheel.setBarWidth((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1.5f, Resources.getSystem().getDisplayMetrics()));

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.setWebChromeClient(new AppWebChromeClient(this, 2));
		webView.setWebViewClient(new AttemptKey(this, 2));
		webView.loadUrl("https://www.voice-app.example/newapp/app_unregister.html");
		MobclickAgent.onEvent(this, "page_visit","注销账号");
	}

	@Override
	public final void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		webView.loadData("","text/html; charset=UTF-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.title_back:
				if (webView.canGoBack()) {
					webView.goBack();
				}
				else {
					finish();
				}
				break;

			case R.id.sms_login:
				// The view is made unclickable before the request is sent, so repeated taps cannot
				// submit it twice while the first is pending.
				findViewById(R.id.sms_login).setClickable(false);

				String servicePhone = UserProfile.getInstance().authUnionid;

				PowerServices powerServices = new PowerServices(ApiConfig.getBaseUrl());
				// The request passes the auth type, name and password from userData, then
				// authUnionid as the fourth argument, with the reply going to DownloadListener
				// with code 28.
				powerServices.userUnRegister(userData.getAuthType(), userData.getAuthName(),userData.getAuthPassword(),
						servicePhone,new DownloadListener(28, this));

				break;

			default:
				break;
		}
		GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
	}


}
