/*
 * Keeps one shared Alipay session whose fields (context, amount, subject, trade number and paying
 * flag) are reset by each pay call and later filled in by AliOrderCallback. pay shows a progress
 * dialog and sends the unified-order request, and the callback dismisses the dialog.
 */
package app.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.my.mylib.bizinterface.http.PowerServices;

import media.ApiConfigHolder;

public final class AliPay {
    public static AliPay instance;

    public String outTradeNo = "";
    public String subject = "";

    public double amount;
    public final PayResultHandler orderHandler = new PayResultHandler(this, 0);
    public final PayResultHandler payHandler = new PayResultHandler(this, 1);

    public boolean paying;

    public Context context;

    public AliPay(Context context) {
        this.context = context;
    }

    public static synchronized AliPay getInstance(Context context) {
        // The instance is also rebuilt when its stored context has been cleared, which creates
        // fresh handlers.
        if (instance == null || instance.context == null) {
            instance = new AliPay(context);
        }
        return instance;
    }

    public final void pay(double amount, String subject, String bx, String gfq, int type, Context context) {
        this.context = context;
        this.amount = amount;
        this.subject = subject == null ? "" : subject;
        outTradeNo = "";
        paying = false;
        // A type of 1 shows the payment text, and any other value shows the
        // membership-subscription text.
        String msg = (type == 1) ? "支付中..." : "会员订阅中...";
        final ProgressDialog dialog = ProgressDialog.show(context, null, msg);

        // The request gets the caller's subject as given, which may be null, and only the stored
        // field is turned into an empty string.
        new PowerServices(ApiConfigHolder.ApiConfig.婡锉窦()).aliUnifiedOrder(subject, bx, gfq, new AliOrderCallback(this, dialog));

    }
}
