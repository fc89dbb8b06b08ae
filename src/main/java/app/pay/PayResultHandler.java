/*
 * Turns payment callbacks posted to the main thread into user feedback and follow-up work. The
 * mode fixed at construction picks the behaviour: mode 0 only shows a text message, and any other
 * mode reads a result map and branches on its status code. On success it records the payment once
 * through the host's paying flag, refreshes wallet and profile data, and schedules a delayed task.
 */
package app.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;
import java.util.Set;

import app.ai.model.PaymentRetainManager;
import app.ai.model.ProfileRepository;
import app.session.SessionManager;

public final class PayResultHandler extends Handler {
    /**
     * Supplies the context for every toast and the order details (amount, trade number, subject)
     * reported on success.
     */
    public final AliPay host;
    public final int mode;

    public PayResultHandler(AliPay aliPay, int mode) {
        this.mode = mode;
        host = aliPay;
    }


    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0: {
                // In mode 0, message.obj must be a String, or the cast throws ClassCastException.
                String obj = (String) message.obj;
                Context context = this.host.context;
                Toast.makeText(context, obj, Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                // In non-zero modes, messages whose what is not 1 are ignored.
                if (message.what == 1) {
                    Map map = (Map) message.obj;
                    String resultStatus = null;
                    if (map != null) {
                        for (String key : (Set<String>) map.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = (String) map.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                String result = (String) map.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                String memo = (String) map.get(key);
                            }
                        }
                    }
                    // A status of "9000" counts as success. A null map or a missing key leaves
                    // resultStatus null, which falls through to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Context context2 = this.host.context;
                        Toast.makeText(context2, "支付成功", Toast.LENGTH_SHORT).show();
                        AliPay aliPay = this.host;
                        // The flag makes the report run once per AliPay instance even if success
                        // is delivered again. Nothing here resets it.
                        if (!aliPay.paying) {
                            aliPay.paying = true;
                            PaymentRetainManager.getInstance().reportPayment(aliPay.context, String.valueOf(aliPay.amount), aliPay.outTradeNo, aliPay.subject, "支付宝");
                        }
                        SessionManager.getCurrentWallet().getLocalCoins();
                        ProfileRepository.getInstance(this.host.context).refresh();
                        // Runs the posted task two seconds later on the looper of the thread that
                        // creates this new Handler.
                        new Handler().postDelayed(new cn.belnoro.engine.u5a61u9509u7aa6(11, this), 2000L);
                        return;
                    }
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(this.host.context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.host.context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }
}
