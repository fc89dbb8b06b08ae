/*
 * Settings screen that wires the back, clear-cache, unregister and logout buttons to one click
 * handler. Logout and unregister act only when HomeFragment2.isLoggedIn() is true; otherwise both
 * show a cancelable "log in first" confirm dialog. A logout wipes the stored guest keys and the
 * SessionManager state, logs out UserProfile, broadcasts an action and closes the screen. Every
 * click that reaches the handler is then reported to the auto-track helper.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.file.PermissionChecker;

import app.data.UserProfile;

import app.session.SessionManager;


import app.callback3.ButtonClickListener;

import app.ai.model.VisitorLoginManager;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	public static final int DEFAULT_MODE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		hideStatusBar(findViewById(R.id.statusBarView));
		setTitle(getString(R.string.str_setting));
		MobclickAgent.onEvent(this, "page_visit", "设置");
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		findViewById(R.id.btn_unregister).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xuanchuan:
			startActivity(new Intent(this, VipPayTestActivity.class));
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_clear:
			// The positive and negative buttons share this one listener, told apart only by the
			// index passed with it: 0 for OK, 1 for cancel.
			ButtonClickListener buttonClickListener = new ButtonClickListener(this);
			new AlertDialog.Builder(this)
					.setTitle("清除缓存")
					.setMessage("清除缓存文件")
					.setPositiveButton(R.string.str_dialog_ok, new com.velbedor.duck.ui.dialog.ButtonClickListener(buttonClickListener, 0))
					.setNegativeButton(R.string.str_dialog_cancel, new com.velbedor.duck.ui.dialog.ButtonClickListener(buttonClickListener, 1))
					.show();
			break;
		case R.id.btn_logout:
			if(HomeFragment2.isLoggedIn()) {
				PermissionChecker.reportEvent(MyApplication.getInstance(), "onLogout", true);

				// The guest flag and stored guest keys are cleared first, then the static session
				// fields are nulled or emptied before clearSession(), so nothing reads the old
				// user afterwards.
				VisitorLoginManager.loggedOut = true;
				PermissionChecker.removeKey(MyApplication.getInstance(), "guestid");
				PermissionChecker.removeKey(MyApplication.getInstance(), "guest_need_bind_after_pay");
				SessionManager.currentUser = null;
				SessionManager.currentWallet = null;
				SessionManager.userId = "";
				SessionManager.clearSession();
				UserProfile.getInstance().logout();
				Toast.makeText(this, "退出登录成功", Toast.LENGTH_LONG).show();
				//退出登录成功后发送消息广播
				Intent intent = new Intent();
				// The broadcast goes through the application context, so any receiver registered
				// for this exact action string learns that the user logged out.
				intent.setAction("mp3ypzh_user_unregister");
				MyApplication.getInstance().sendBroadcast(intent);
				finish();
			}else{
				app.callback3.ButtonClickListener buttonClickListener3 = new app.callback3.ButtonClickListener(this);
				DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog(buttonClickListener3,this);
				Dialog dialog = downloadProgressDialog.dialog;
				// The dialog may be null; cancelability is set on both the wrapper and the dialog
				// only when it exists, and showConfirm is called either way.
				if (dialog != null) {
					downloadProgressDialog.cancelable = true;
					dialog.setCancelable(true);
				}
				downloadProgressDialog.showConfirm("请先登录！", getString(R.string.str_confirm));
			}

			break;

		case R.id.btn_unregister:
			if(HomeFragment2.isLoggedIn()){
				// If starting the activity throws, the error is only printed and the click has no
				// visible effect.
				try {
					Intent intent = new Intent(this,UnregisterActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				app.callback3.ButtonClickListener buttonClickListener1 = new app.callback3.ButtonClickListener(this);
				DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog(buttonClickListener1,this);
				Dialog dialog = downloadProgressDialog.dialog;
				if (dialog != null) {
					downloadProgressDialog.cancelable = true;
					dialog.setCancelable(true);
				}
				downloadProgressDialog.showConfirm("请先登录后再注销！", getString(R.string.str_confirm));
			}
			break;
		default:
			break;
		}
		// This runs for every handled click, including back and logout, after finish() has already
		// been requested.
		GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
	}



}
