/*
 * Pairs a VipActivity with one coupon bean as an immutable Marker value; it has no behaviour of
 * its own, so any receiver reads both public fields directly.
 */
package app.callback3;

import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.ui.dialog.Marker;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

public final class CouponDialogHandler implements Marker {

    public final VipActivity activity;

    public final CouponInfo.CoupoBean coupon;

    public CouponDialogHandler(VipActivity vipActivity, CouponInfo.CoupoBean coupoBean) {
        this.activity = vipActivity;
        this.coupon = coupoBean;
    }
}
