/*
 * Handles the server's reply to the Alipay unified-order request that AliPay.pay sends. In every
 * case the progress dialog is dismissed first. A network failure, or a reply without an order
 * body, becomes a Message whose obj is the error text, posted to AliPay's orderHandler. A usable
 * reply stores the trade number on the shared AliPay object, records the order and passes the
 * order string to a background task on a new thread.
 */
package app.pay;

import android.app.ProgressDialog;
import android.os.Message;
import android.text.TextUtils;

import com.my.mylib.bizinterface.model.V9PayResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ai.model.PaymentRetainManager;
import app.oaid.CaptureCallbacks;

public final class AliOrderCallback implements Callback {
    public final ProgressDialog dialog;
    public final AliPay aliPay;

    public AliOrderCallback(AliPay aliPay, ProgressDialog dialog) {
        this.aliPay = aliPay;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        dialog.dismiss();
        String err = t.getMessage();
        Message msg = new Message();
        msg.obj = err;
        aliPay.orderHandler.sendMessage(msg);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        dialog.dismiss();
        V9PayResult result = (V9PayResult) response.body();
        V9PayResult.PayData payData = (result == null) ? null : result.getData();

        // A missing result, data block or paydata block, or an empty body, all count as a failed
        // order.
        if (payData == null || payData.getPaydata() == null || TextUtils.isEmpty(payData.getPaydata().getBody())) {
            Message msg = new Message();
            msg.obj = "获取订单失败";
            aliPay.orderHandler.sendMessage(msg);
        } else {
            final String orderInfo = payData.getPaydata().getBody();

            // A null trade number is stored as an empty string, so outTradeNo stays non-null.
            aliPay.outTradeNo = (payData.getOuttradeno() == null) ? "" : payData.getOuttradeno();
            PaymentRetainManager.getInstance().recordOrder(aliPay.context, String.valueOf(aliPay.amount), aliPay.outTradeNo, aliPay.subject);

            Thread payThread = new Thread(new CaptureCallbacks.BackgroundTask(this, orderInfo, 24, 0));
            payThread.start();
        }
    }
}
