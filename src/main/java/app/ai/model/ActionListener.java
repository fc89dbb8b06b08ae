/*
 * Handles the server's reply to a visitor login request and turns an accepted reply into the local
 * session. Any network error, rejected result, missing data, logout or outdated request ends with
 * a message through the StatusCallback's onFailed. An accepted reply builds or updates the
 * UserData and KeyData records through AppDataManager and hands both to
 * SessionManager.commitSession. Only after a successful commit does it store the guest id, pass
 * the UserProfile identity to PaymentRetainManager and post an AudioComparator event.
 */
package app.ai.model;

import android.text.TextUtils;

import com.my.mylib.bizinterface.model.VisitorLoginResult;
import com.velbedor.duck.baseutils.MyApplication;

import app.data.AppDataManager;
import app.data.UserProfile;
import app.file.AppState;
import app.file.PermissionChecker;
import app.log.Logger;
import app.model.KeyData;
import app.model.UserData;
import app.session.SessionManager;
import app.util2.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 游客登录成功后写会话
 */
public final class ActionListener implements Callback {
    public final VisitorLoginManager manager;
    public final StatusCallback kind;
    /**
     * Login stamp captured when the request was made; it is compared with
     * SessionManager.sessionStamp once the reply arrives.
     */
    public final long target;

    public ActionListener(VisitorLoginManager visitorLoginManager, StatusCallback statusCallback, long stamp) {
        this.manager = visitorLoginManager;
        this.kind = statusCallback;
        this.target = stamp;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A null throwable or an empty message falls back to the fixed network-failure text.
        String msg = (th == null || TextUtils.isEmpty(th.getMessage())) ? "网络请求失败，请重试" : th.getMessage();
        kind.onFailed(msg);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Reset before any result check, so every response, success or failure, clears the stored
        // visitor-bind click time.
        com.velbedor.duck.baseutils.utils.VipQuotaUtils.lastClickTime = 0;
        StatusCallback callback = kind;
        // A null response, a non-2xx status and an empty body all produce the same generic
        // failure.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            callback.onFailed("网络请求失败，请重试");
            return;
        }
        VisitorLoginResult guestLoginResult = (VisitorLoginResult) response.body();
        if (!guestLoginResult.isSuccess()) {
            callback.onFailed(guestLoginResult.getErrorMessage());
            return;
        }

        VisitorLoginResult.DataBean guestData = guestLoginResult.getData();
        if (guestData == null || !guestLoginResult.hasValidGuestSession()) {
            callback.onFailed("游客登录结果缺少有效用户ID");
            return;
        }
        MyApplication.getInstance();
        // Logout is checked after the network round trip, so a reply that arrives after the user
        // logged out writes nothing.
        if (VisitorLoginManager.isLoggedOut()) {
            callback.onFailed("已退出登录");
            return;
        }
        String str = SessionManager.sessionFilePath;
        // a response to a superseded login request is dropped
        boolean currentGen;
        // The stamp is read while holding the SessionManager class monitor; with a target of 5 and
        // a current stamp of 6, the reply counts as outdated.
        synchronized (SessionManager.class) {
            currentGen = target == SessionManager.sessionStamp;
        }
        if (!currentGen) {
            callback.onFailed("登录请求已过期");
            return;
        }
        String localUserId = guestLoginResult.resolveLocalSessionUserId();
        // An empty id or "0" is rejected before any record is written.
        if (TextUtils.isEmpty(localUserId) || "0".equals(localUserId)) {
            callback.onFailed("游客登录结果缺少有效本地用户ID");
            return;
        }

        AppDataManager appDataManager = AppDataManager.getInstance();
        // getUser may return null, and without an AppDataManager the code starts from a fresh
        // UserData.
        UserData userData = (appDataManager != null) ? appDataManager.getUser(localUserId) : new UserData();
        // A stored record only counts as existing if it has a non-empty userid; this flag later
        // chooses between update and insert.
        boolean hasExisting = (userData != null) && !StringUtils.isEmpty(userData.getUserid());
        if (!hasExisting) {
            userData = new UserData();
        }

        // An empty or "0" guest id becomes "", the same value that is later stored through
        // PermissionChecker.
        String effectiveGuestId = !TextUtils.isEmpty(guestData.getGuestid()) && !"0".equals(guestData.getGuestid()) ? guestData.getGuestid() : "";

        userData.setUserid(localUserId);
        userData.setGuestid(effectiveGuestId);
        userData.setSid(guestData.getSid() != null ? guestData.getSid() : "");
        userData.setName(TextUtils.isEmpty(guestData.getName()) ? "-" : guestData.getName());
        // The log records only whether values are present, not the ids themselves.
        Logger.log(2, "VisitorLoginManager", "responseAccepted: cmd=10008, serverUseridZero=" + "0".equals(guestData.getUserid()) + ", guestIdPresent=" + !TextUtils.isEmpty(effectiveGuestId) + ", sidPresent=" + !TextUtils.isEmpty(guestData.getSid()) + ", localIdSource=" + (guestLoginResult.hasValidUserId() ? "userid" : "guestid"));

        KeyData keyData;
        if (appDataManager != null) {
            if (hasExisting) {
                appDataManager.updateUser(userData);
            } else if (appDataManager.userDataDao != null) {
                appDataManager.userDataDao.insertOrReplace(userData);
            }

            keyData = appDataManager.getKeyData(VisitorLoginManager.toLongOrZero(userData.getUserid()));
            // A missing key record, or one whose userid is 0, is treated as absent and replaced by
            // a new one.
            if (keyData == null || keyData.getUserid() == 0) {
                keyData = new KeyData();
                keyData.setUserid(VisitorLoginManager.toLongOrZero(userData.getUserid()));
                if (appDataManager.keyDataDao != null) {
                    appDataManager.keyDataDao.insertOrReplace(keyData);
                }
            } else {
                keyData.setUserid(VisitorLoginManager.toLongOrZero(userData.getUserid()));
                // The DAO update runs only in the foreground; otherwise the changed KeyData
                // reaches commitSession without being saved here.
                if (AppState.isForeground(MyApplication.getInstance())) {
                    appDataManager.keyDataDao.update(keyData);
                }
            }
        } else {
            keyData = new KeyData();
            keyData.setUserid(VisitorLoginManager.toLongOrZero(userData.getUserid()));
        }

        // If the commit fails, the guest id, identity sync, register report and event are all
        // skipped.
        if (!SessionManager.commitSession(userData, keyData)) {
            callback.onFailed("登录状态保存失败，请重试");
            return;
        }

        PermissionChecker.setGuestId(MyApplication.getInstance(), "guestid", effectiveGuestId);

        UserProfile user = UserProfile.getInstance();
        guestData.isFirstLogin();
        user.getClass();
        // userId and sessionId are read from the UserProfile singleton after the commit.
        PaymentRetainManager.getInstance().syncBellIdentity(user.userId, user.sessionId);
        if (guestData.isFirstLogin()) {
            PaymentRetainManager.getInstance().reportRegister(MyApplication.getInstance(), user.userId);
        }

        // Success is announced by this event with code 1 and this listener; the StatusCallback
        // receives no success call on this path.
        EventBus.post(new AudioComparator(1, this));
    }
}
