package app.callback3;

import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.baseutils.utils.PermissionRequester;
import com.velbedor.duck.ui.dialog.ChargeActionCallback;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CouponCallback
        implements Callback<CouponInfo>, ChargeActionCallback {
    public final VipActivity activity;

    public CouponCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CouponInfo> call, Response<CouponInfo> response) {
        // Stored in a static field, so it stays in effect across VipActivity instances. A
        // response with no body stores null.
        VipActivity.couponInfo = response.body();
        VipActivity activity = this.activity;
        // The coupon is shown only when hasCoupon accepts the newly stored info.
        if (activity.hasCoupon()) {
            activity.showCoupon();
        }
    }

    /**
     * On failure the previous couponInfo is kept and nothing is shown.
     */
    @Override
    public void onFailure(Call<CouponInfo> call, Throwable t) {
    }

    @Override
    public void onSubmit() {
        // Submitting from the charge dialog sends the user to log in.
        PermissionRequester.startLoginActivity(this.activity);
    }

    @Override
    public void onCancel() {
    }
}
