package app.callback3;

import android.text.TextUtils;
import app.model.UserData;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import java.util.Comparator;

public final class ProductPriceComparator
        implements Comparator<ChargeInfo.ProductBean> {
    @Override
    public int compare(ChargeInfo.ProductBean o1, ChargeInfo.ProductBean o2) {
        String str1;
        String str2;
        UserData CURRENT_USER = VipActivity.userInfo;
        // Integer.MAX_VALUE marks "no appsort"; a product whose appsort literally parses to
        // that value is treated the same as having none.
        int order1 = Integer.MAX_VALUE;
        try {
            if (o1 != null) {
                str1 = o1.getAppsort();
                if (!TextUtils.isEmpty(str1)) {
                    str1 = str1.trim();
                    order1 = Integer.parseInt(str1);
                }
            }
        } catch (Exception ignored) {
            // no op
        }
        int i = Integer.MAX_VALUE;
        try {
            if (o2 != null) {
                str2 = o2.getAppsort();
                if (!TextUtils.isEmpty(str2)) {
                    str2 = str2.trim();
                    i = Integer.parseInt(str2);
                }
            }
        } catch (Exception ignored) {
            // no op
        }
        // Appsort wins when either side has a usable value; a missing or unparsable appsort
        // counts as Integer.MAX_VALUE, so such products sort after ranked ones. Example:
        // appsort "2" vs none gives compare(2, MAX_VALUE) < 0.
        if (order1 != Integer.MAX_VALUE || i != Integer.MAX_VALUE) {
            return Integer.compare(order1, i);
        }
        // Price is the fallback only when neither product has an appsort. A null product or an
        // unparsable price makes the pair compare equal.
        try {
            return Double.compare(
                    Double.parseDouble(o1.getPrice()),
                    Double.parseDouble(o2.getPrice()));
        } catch (Exception ignored) {
            return 0;
        }
    }
}
