/*
 * Receives WeChat SDK callbacks. For a mini-program launch response in the audio upload flow, it
 * reads a file location from the response's extMsg JSON and turns a content or file URI into a
 * local path. It then imports the audio and returns to HomeActivity. Only the first response this
 * instance receives is handled; it is also the only one passed to the superclass.
 */
package com.velbedor.duck.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.file.FileUtils;
import app.session.SettingsStore;

import com.velbedor.duck.ui.home.HomeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity {

	public IWXAPI api;
	/**
	 * Set by the first onResp; any later response returns at once and skips super.onResp as well.
	 */
	public boolean handled = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Dispatches the launching intent to onReq or onResp, with this activity as the handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// With api nulled, onNewIntent no longer dispatches after destroy.
		api = null;
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the latest one.
		setIntent(intent);
		if (api != null) { api.handleIntent(intent, this); }
	}

	@Override
	public final void onReq(BaseReq req) {
		super.onReq(req);
	}

	@Override
	public final void onResp(BaseResp resp) {
		if (handled) { return; }
		handled = true;

		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
			// Only the exact value "UploadAudioWechat" enters the import path; any other value
			// leaves the marker in place.
			String sign = (String) SettingsStore.get("", "CALLER_TYPE");
			if ("UploadAudioWechat".equals(sign)) {
				// 无论成功失败，都清除标记
				SettingsStore.remove("CALLER_TYPE");

				String extMsg = launchMiniProgramResp.extMsg;
				if (TextUtils.isEmpty(extMsg)) {
					Toast.makeText(this, "微信返回文件失败", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(extMsg);
						// 兼容多种可能的字段名
						String filePath = json.optString("upUrl");
						// Keys are tried in the order upUrl, url, path; optString gives an empty
						// string for an absent key, so each empty check falls through to the next
						// key.
						if (TextUtils.isEmpty(filePath)) {
							filePath = json.optString("url");
						}
						if (TextUtils.isEmpty(filePath)) {
							filePath = json.optString("path");
						}

						if (TextUtils.isEmpty(filePath)) {
							Toast.makeText(this, "未获取到文件地址", Toast.LENGTH_SHORT).show();
						} else {
							// 将 content:// 或 file:// URI 转为本地路径
							if (filePath.startsWith("content://") || filePath.startsWith("file://")) {
								// If resolution yields nothing, the URI string itself is kept and
								// then fails or passes the file check below.
								String realPath = FileUtils.getPathFromUri(this, Uri.parse(filePath));
								if (!TextUtils.isEmpty(realPath)) {
									filePath = realPath;
								}
							}

							// The activity is finished after an import attempt, whether it
							// succeeded or failed; when the file is missing, only a toast is shown
							// and the activity stays open.
							if (!TextUtils.isEmpty(filePath) && FileUtils.isFile2(filePath)) {
								// 导入本地音频
								boolean success = app.audio.AudioData.importLocalAudio(this, filePath, "本地导入", true);
								if (success) {
									Toast.makeText(this, "成功导入 1 个音频", Toast.LENGTH_SHORT).show();
									// 跳转到首页并切换标签页
									Intent intent = new Intent(this, com.velbedor.duck.ui.home.HomeActivity.class);
									intent.setAction("com.velbedor.duck.switch_tab");
									intent.putExtra("page", 4);
									// CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity,
									// clearing the activities above it, and delivers this intent
									// to it.
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
								} else {
									Toast.makeText(this, "音频导入失败，请检查文件是否存在", Toast.LENGTH_SHORT).show();
								}
								finish();
							} else {
								Toast.makeText(this, "文件不存在，请重新导入", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						Toast.makeText(this, "解析微信返回数据失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {

		}
		// Reached for every response type, but only on the first call.
		super.onResp(resp);
	}

}
