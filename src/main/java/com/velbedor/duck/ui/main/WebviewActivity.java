/*
 * Shows one web page in a WebView, taking the URL and title from intent extras that startThis or
 * startWithScale set. onCreate wipes cached and stored web data before loading, enables JavaScript
 * and DOM storage, and exposes a WeChatShareBridge to pages under the name GroupHandler. Back
 * presses step through the WebView history before closing the activity. Pause and resume are
 * passed on to the WebView, and onDestroy undoes the setup in order before destroying it.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.view.ProgressWheel;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

public class WebviewActivity extends BaseActivity implements View.OnClickListener{

	public WebView webView;
	public RelativeLayout containLayout;
	public String url;
	
	/**
	 * Any exception while building or starting the intent is printed and swallowed, so the caller
	 * gets no signal that the page did not open.
	 */
	public static void startThis(Activity activity,String title, String url) {
		try {
			Intent intent = new Intent(activity, WebviewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("key_url", url);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startWithScale(Activity activity,String title, String url) {
		try {
			Intent intent = new Intent(activity, WebviewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("key_url", url);
			intent.putExtra("scale", true);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "page_visit", "网页浏览");
		setContentView(R.layout.activity_webview);
		View statusBar = findViewById(R.id.view_status);
		hideStatusBar(statusBar);
		
		findViewById(R.id.layout_back).setOnClickListener(this);
		containLayout = (RelativeLayout) findViewById(R.id.layout_container);
		
		Intent intent = getIntent();
		//要加载的地址
		url = (String) intent.getSerializableExtra("key_url");
		//标题
		String title = intent.getStringExtra("title");
		intent.getBooleanExtra("scale", false);
		if(!android.text.TextUtils.isEmpty(title)) {
			setTitle(title);
		} 
		//初始化控件
		webView = (WebView) findViewById(R.id.WebView);
		// Together with the deleteAllData call below, every visit starts without cache, form data,
		// history or stored web data. WebStorage covers the whole app, not just this WebView.
		webView.clearCache(true);
		webView.clearFormData();
		webView.clearHistory();
		//清理缓存
		WebStorage.getInstance().deleteAllData();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.mProgressWheel);
		// Converts 1.5 dp to pixels with the system display density and truncates the result, so
		// density 2.0 gives 3 px and density 1.5 gives 2 px.
		int barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().getDisplayMetrics());
		progressWheel.setBarWidth(barWidth);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new app.audio.click.AppWebChromeClient(this,1)); 
		webView.setWebViewClient(new app.audio.click.AttemptKey(this,1));
		// The bridge name GroupHandler must match the name removed in onDestroy.
		webView.addJavascriptInterface(new WeChatShareBridge(this), "GroupHandler");
		webView.loadUrl(url);
	}
	
	/**
	 * The back control steps back through the web history before finishing. Every click, whatever
	 * view was tapped, is also reported to the tracking helper.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		
		default:
			break;
		}
		GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
	}
	
	/**
	 * Does not call super, so system back finishes the activity only once the WebView has no
	 * history left.
	 */
	@Override
	public final void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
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

	/**
	 * First blanks the page and detaches the clients and the bridge, then removes the WebView from
	 * its parent before destroy. A WebView must be out of the view hierarchy before destroy is
	 * called.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		webView.loadData("", "text/html; charset=UTF-8", null);
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.clearCache(true);
		webView.removeJavascriptInterface("GroupHandler");
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.destroy();
	}
}
