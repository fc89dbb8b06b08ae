package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {

    private static Message result(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("memo", "");
        Message message = Message.obtain();
        message.what = 1;
        message.obj = map;
        return message;
    }

    @Test
    public void unfinishedAndFailedPaymentsAreToldApartAndNotReported() {
        AliPay pay = new AliPay(RuntimeEnvironment.getApplication());
        pay.payHandler.handleMessage(result("8000"));
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        pay.payHandler.handleMessage(result("6001"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.paying);
    }

    @Test
    public void orderErrorsAreShownAsTheyCame() {
        AliPay pay = new AliPay(RuntimeEnvironment.getApplication());
        Message message = Message.obtain();
        message.obj = "获取订单失败";
        pay.orderHandler.handleMessage(message);
        assertEquals("获取订单失败", ShadowToast.getTextOfLatestToast());
    }
}
