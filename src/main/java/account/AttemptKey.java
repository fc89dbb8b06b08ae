/*
 * Handles the reply to a user-rights request by copying coins, user id, VIP state and point
 * balances into the session's user and wallet, then asking the listener to save and announce them.
 * An empty body, missing data or a failed call starts a payment-info request instead, passing the
 * same listener to PaymentInfoCallback, and leaves the session untouched. After an update, a
 * logged-in VIP user also gets a stored flag.
 */
package account;

import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.UserRightsResult;
import com.velbedor.duck.baseutils.MyApplication;
import media.ApiConfigHolder;
import app.model.KeyData;
import app.session.SessionManager;
import app.data.UserProfile;
import app.file.PermissionChecker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取用户权益的回调，失败或无数据时改为获取支付信息
 */
public final class AttemptKey implements Callback<UserRightsResult> {

    /**
     * Its refreshUserState runs once the wallet is filled, and it is handed on to the payment-info
     * fallback.
     */
    public final ButtonClickListener listener;
    public AttemptKey(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<UserRightsResult> call, Response<UserRightsResult> response) {
        UserRightsResult result = response.body();
        // The method returns right after starting the fallback, so no session field changes on
        // this path.
        if (result == null || result.getData() == null) {
            new ApiServices(ApiConfigHolder.getApiConfig()).getPaymentInfo(new PaymentInfoCallback(listener));
            return;
        }
        UserRightsResult.Data data = result.getData();
        // Coins arrive as text and are floored, so 12.9 becomes 12 and null becomes 0. The
        // same value goes to both the net and the local coin count.
        int coins = ButtonClickListener.toIntOrZero(data.getCoins());
        SessionManager.getCurrentUser().setNetCoins(coins);
        SessionManager.getCurrentWallet().setLocalCoins(coins);
        KeyData wallet = SessionManager.getCurrentWallet();
        String userid = SessionManager.getCurrentUser().getUserid();
        // userid 为空或不是数字时按 0 处理
        long parsedUserid;
        if (userid != null && userid.length() != 0) {
            try {
                // Text such as "12a", or a number beyond the long range, throws and falls back to
                // 0.
                parsedUserid = Long.parseLong(userid);
            } catch (NumberFormatException e) {
                parsedUserid = 0L;
            }
        } else {
            parsedUserid = 0L;
        }
        wallet.setUserid(parsedUserid);
        // A missing VIP status is stored as -1, apart from any status the server sends.
        SessionManager.getCurrentWallet().setVipStatus(data.getVipstatus() == null ? -1 : data.getVipstatus());
        SessionManager.getCurrentWallet().setVipEndTime(data.getVipendtime());
        List<UserRightsResult.NumberDetail> numberDetails = data.getNumberdetail();
        // Without detail entries all three balances are reset to 0 instead of keeping earlier
        // values.
        if (numberDetails == null || numberDetails.isEmpty()) {
            SessionManager.getCurrentWallet().setRemainingFreePoints(0);
            SessionManager.getCurrentWallet().setAdvertPoints(0);
            SessionManager.getCurrentWallet().setRemainingVipPoints(0);
        } else {
            boolean found = false;
            // Null entries are skipped and only the first entry whose sellname is exactly "points"
            // is read; the break leaves later matches unused. Each count passes through
            // toIntOrZero, so "3.7" gives 3.
            for (UserRightsResult.NumberDetail detail : numberDetails){
                if (detail != null && "points".equals(detail.getSellname())) {
                    SessionManager.getCurrentWallet().setRemainingFreePoints(ButtonClickListener.toIntOrZero(detail.getRemainingfree()));
                    SessionManager.getCurrentWallet().setAdvertPoints(ButtonClickListener.toIntOrZero(detail.getAdvert()));
                    SessionManager.getCurrentWallet().setRemainingVipPoints(ButtonClickListener.toIntOrZero(detail.getRemainingquantity()));
                    found = true;
                    break;
                }
            }
            // A list with no "points" entry is treated like an empty one.
            if (!found) {
                SessionManager.getCurrentWallet().setRemainingFreePoints(0);
                SessionManager.getCurrentWallet().setAdvertPoints(0);
                SessionManager.getCurrentWallet().setRemainingVipPoints(0);
            }
        }
        // Called only after every wallet field is set, because it saves and broadcasts that state.
        listener.refreshUserState();
        // 游客付费成为会员后，标记需要绑定
        if (UserProfile.getInstance().isLoggedIn() && SessionManager.isVip()) {
            PermissionChecker.putFlag(MyApplication.getInstance(), "guest_need_bind_after_pay", true);
        }
    }

    @Override
    public void onFailure(Call<UserRightsResult> call, Throwable t) {
        // A network or parsing failure takes the same fallback as an empty reply.
        new ApiServices(ApiConfigHolder.getApiConfig()).getPaymentInfo(new PaymentInfoCallback(listener));
    }
}
