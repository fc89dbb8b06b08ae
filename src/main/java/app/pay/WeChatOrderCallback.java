/*
 * Turns the server's WeChat unified-order reply into a PayReq and hands it to the WeChat SDK. On
 * the failure paths (a network error or missing data) the code dismisses the dialog and posts a
 * Message with the error text to WeChatPay's handler. On success the request fields are copied
 * from the reply, and the trade number is stored and recorded. Next the app is registered and the
 * request sent. Only after that is the dialog dismissed, so it stays visible while the request is
 * built.
 */
package app.pay;

import android.app.ProgressDialog;
import android.os.Message;

import com.my.mylib.bizinterface.model.V9PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ai.model.PaymentRetainManager;
import logging.Logger;

public final class WeChatOrderCallback implements Callback {
    public final ProgressDialog dialog;
    public final WeChatPay wxPay;

    public WeChatOrderCallback(WeChatPay wxPay, ProgressDialog dialog) {
        this.wxPay = wxPay;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        dialog.dismiss();
        String err = t.getMessage();
        Message msg = new Message();
        msg.obj = err;
        wxPay.handler.sendMessage(msg);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A fresh PayReq replaces the previous one even when the reply then turns out to have no
        // data.
        wxPay.payReq = new PayReq();
        V9PayResult result = (V9PayResult) response.body();
        V9PayResult.PayData payData = (result == null) ? null : result.getData();

        if (payData == null) {
            dialog.dismiss();
            Message msg = new Message();
            msg.obj = "获取订单失败";
            wxPay.handler.sendMessage(msg);
            return;
        }

        wxPay.payReq.appId = "YOUR_WECHAT_APP_ID";
        wxPay.payReq.partnerId = payData.getMchId();
        // prepayId comes from the nested paydata block and stays null when that block is absent.
        wxPay.payReq.prepayId = (payData.getPaydata() == null) ? null : payData.getPaydata().getPrepayId();
        wxPay.payReq.nonceStr = payData.getNonceStr();
        wxPay.payReq.timeStamp = payData.getTimestamp();
        // packageValue and extData are fixed strings rather than values taken from the reply.
        wxPay.payReq.packageValue = "Sign=WXPay";
        wxPay.payReq.sign = payData.getSign();
        wxPay.payReq.extData = "app data";

        Logger.log(2, "PAY_GET", "PayReq end");

        // A null trade number becomes an empty string before the order is recorded with the stored
        // amount and subject.
        wxPay.outTradeNo = (payData.getOuttradeno() == null) ? "" : payData.getOuttradeno();
        PaymentRetainManager.getInstance().recordOrder(wxPay.context, String.valueOf(wxPay.amount), wxPay.outTradeNo, wxPay.subject);

        //在支付之前，如果应用没有注册到微信，应该先调用 IWXAPI.registerApp将应用注册到微信
        wxPay.api.registerApp("YOUR_WECHAT_APP_ID");
        wxPay.api.sendReq(wxPay.payReq);

        dialog.dismiss();
    }
}
