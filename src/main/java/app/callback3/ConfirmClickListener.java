/*
 * Serves VipActivity as the Retrofit callback for the charge-info request, and also as its
 * charge-submit, completion and coupon-countdown listener. Both Retrofit outcomes make sure
 * vipProducts is not empty by copying ChargeManager's otherProducts. They then start the oil
 * product request with a VipProductCallback, so that fetch always follows this one. The countdown
 * end and onSuccess mark the offer expired and hide the coupon. onComplete accepts the agreement
 * and resumes payment.
 */
package app.callback3;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

import java.util.ArrayList;
import java.util.List;

import app.ai.model.ChargeManager;
import app.callback.OnCompleteListener;
import app.charge.ChargeSubmitCallback;
import app.log.DebugLog;
import app.model.UserData;
import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConfirmClickListener implements Callback, ChargeSubmitCallback, OnCompleteListener,
        cn.iwgang.countdownview.CountdownView.OnCountdownEndListener {
    public final VipActivity activity;

    public ConfirmClickListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        VipActivity vipActivity = this.activity;
        // Callbacks can arrive after the screen is closing. Returning here keeps a dead activity's
        // fields and views untouched.
        if (vipActivity.isFinishing() || vipActivity.isDestroyed()) {
            return;
        }
        // No products were saved on failure, so the oil flag is cleared before the fallback list
        // is filled.
        vipActivity.oilVipFlag = false;
        List list = vipActivity.vipProducts;
        // An existing non-empty list is kept. Only a null or empty one is replaced by a copy of
        // the store's products.
        if (list == null || list.isEmpty()) {
            vipActivity.vipProducts = new ArrayList(ChargeManager.getInstance().otherProducts);
        }
        new PowerServices(ApiConfig.getBaseUrl()).getProductInfoOil(new VipProductCallback(vipActivity));
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        VipActivity vipActivity = this.activity;
        if (vipActivity.isFinishing() || vipActivity.isDestroyed()) {
            return;
        }
        ChargeInfo chargeInfo = (ChargeInfo) response.body();
        DebugLog.log(5, "#############", "chargeInfo==" + JsonUtils.toJson(chargeInfo));
        // A missing body, or one with no products, is handled like a failure for the list, but
        // oilVipFlag is left as it was.
        if (chargeInfo == null || chargeInfo.getProduct() == null || chargeInfo.getProduct().isEmpty()) {
            List list = vipActivity.vipProducts;
            if (list == null || list.isEmpty()) {
                vipActivity.vipProducts = new ArrayList(ChargeManager.getInstance().otherProducts);
            }
        } else {
            // The oil flag follows whether saving succeeded, and the displayed list is refreshed
            // only when it did, or when the screen still has none (the store's own first fetch
            // may have saved the same products already).
            boolean saveProducts = ChargeManager.getInstance().saveProducts(chargeInfo.getProduct())
                    || vipActivity.vipProducts == null || vipActivity.vipProducts.isEmpty();
            vipActivity.oilVipFlag = saveProducts;
            if (saveProducts) {
                vipActivity.vipProducts = new ArrayList(ChargeManager.getInstance().otherProducts);
            }
        }
        UserData userData = VipActivity.userInfo;
        // The oil product request is chained here on every path that passes the lifecycle check,
        // whether or not products were saved.
        new PowerServices(ApiConfig.getBaseUrl()).getProductInfoOil(new VipProductCallback(vipActivity));
    }

    @Override
    public final void onSuccess() {
        // overTime is static, so the expired state is seen by every VipActivity instance, not only
        // this one.
        VipActivity.overTime = true;
        DebugLog.log(5, "#############", "showCoupon  OverTimeFlag==" + VipActivity.overTime);
        this.activity.hideCoupon(true);
    }

    /** The coupon countdown of VipActivity ran out. */
    @Override
    public final void onEnd(cn.iwgang.countdownview.CountdownView countdownView) {
        onSuccess();
    }

    @Override
    public final void onComplete() {
        VipActivity vipActivity = this.activity;
        // The checkbox image and the agreementChecked flag are both set before onPayClick runs.
        // The payment path therefore sees the agreement as already accepted.
        vipActivity.findViewById(com.velbedor.duck.R.id.confirm_click_listener_id).setBackgroundResource(com.velbedor.duck.R.mipmap.icon_choose);
        vipActivity.agreementChecked = true;
        vipActivity.onPayClick();
    }
}
