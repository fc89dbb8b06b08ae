/*
 * Holds one shared WeChat payment session. The IWXAPI is created once with the app id, and the
 * per-payment fields are reset by pay and filled in by WeChatOrderCallback. pay shows a progress
 * dialog and sends the unified-order request. The callback then builds payReq, records the order
 * and sends the request through api.
 */
package app.pay;

import android.app.ProgressDialog;
import android.content.Context;

import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;

import com.my.mylib.bizinterface.http.PowerServices;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import media.ApiConfigHolder;

public final class WeChatPay {
    public static WeChatPay instance;

    /**
     * Created in the constructor from the context of the first getInstance call and kept for the
     * life of the instance.
     */
    public final IWXAPI api;
    public String outTradeNo = "";
    public String subject = "";

    public boolean paying;
    public double amount;
    public PayReq payReq;

    public final u92adu9989u6033u847cu588cu6266_2 handler = new u92adu9989u6033u847cu588cu6266_2(8, this);

    public Context context;

    public WeChatPay(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    public static synchronized WeChatPay getInstance(Context context) {
        // The context passed here matters only on the first call, and later calls return the
        // existing instance unchanged.
        if (instance == null) {
            instance = new WeChatPay(context);
        }
        return instance;
    }

    /**
     * viewIdx and displayType are passed through to the request unchanged, and the raw subject is
     * sent even when it is null.
     */
    public final void pay(double amount, String subject, String viewIdx, String displayType, Context context) {
        this.context = context;
        this.amount = amount;
        this.subject = subject == null ? "" : subject;
        outTradeNo = "";
        paying = false;
        final ProgressDialog dialog = ProgressDialog.show(context, null, "获取订单中...");
        new PowerServices(ApiConfigHolder.ApiConfig.婡锉窦()).wxUnifiedOrder(subject, viewIdx, displayType, new WeChatOrderCallback(this, dialog));
    }

}
