/*
 * Shows the result of WeChat payment callbacks on the pay_result screen. On success it reports the
 * payment once through PaymentRetainManager, using the order fields held by the WeChatPay
 * singleton. It then schedules u5a61u9509u7aa6 with 12 and that singleton two seconds later, and
 * closes. A cancel closes the screen; other codes leave it open showing the raw error code.
 */
package com.velbedor.duck.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.ai.model.PaymentRetainManager;
import app.pay.WeChatPay;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.engine.u5a61u9509u7aa6;

import com.velbedor.duck.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, View.OnClickListener {
	public TextView resultText;
	public IWXAPI api;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		resultText = findViewById(R.id.result_text);
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// api is set in onCreate, so it is not null here.
		api.handleIntent(intent, this);
	}

	@Override
	public final void onReq(BaseReq req) {
	}

	@Override
	public final void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// The raw error code stays on screen unless the success branch replaces it.
			resultText.setText(String.format("微信支付结果：%s", String.valueOf(resp.errCode)));
			
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// 支付成功
					resultText.setText(String.format("支付成功"));
					WeChatPay wechatPay = WeChatPay.getInstance(this);
					// Checking and setting paying under the singleton's lock means repeated
					// success callbacks report only once while paying stays true.
					synchronized(wechatPay) {
						// 只处理一次
						if (!wechatPay.paying) {
							wechatPay.paying = true;
							PaymentRetainManager.getInstance().reportPayment(
								wechatPay.context, String.valueOf(wechatPay.amount), 
								wechatPay.outTradeNo, wechatPay.subject, "微信");
							// The task is posted on the looper of the current thread, so it runs
							// after this activity has already been asked to finish.
							new Handler().postDelayed(new u5a61u9509u7aa6(12, wechatPay), 2000L);
						}
					}
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					finish();
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
				case BaseResp.ErrCode.ERR_UNSUPPORT:
				// Denied, unsupported and unknown codes keep the screen open; the user leaves with
				// the back button.
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) { finish(); }
		// Click tracking runs for every click, including after finish on the back button.
		GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
	}
}
