package account;

import com.my.mylib.bizinterface.model.PaymentInfo;

import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The payment-info answer used when the rights request gave nothing: coins and VIP state. */
public final class PaymentInfoCallback implements Callback<PaymentInfo> {
    public final ButtonClickListener listener;

    public PaymentInfoCallback(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> response) {
        PaymentInfo info = response.body();
        if (info == null) return;
        int coins = ButtonClickListener.toIntOrZero(info.getCoins());
        SessionManager.getCurrentUser().setNetCoins(coins);
        SessionManager.getCurrentWallet().setLocalCoins(coins);
        SessionManager.getCurrentWallet().setVipStatus(info.getVipStatus());
        SessionManager.getCurrentWallet().setVipEndTime(info.getVipendtime());
        listener.refreshUserState();
    }

    @Override
    public void onFailure(Call<PaymentInfo> call, Throwable t) {
    }
}
