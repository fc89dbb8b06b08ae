/*
 * Handles the Retrofit reply to a third-party or SMS login request. Failed, empty, unsuccessful or
 * id-less replies, and replies whose stamp no longer matches SessionManager.sessionStamp, each go
 * to LoginHelper.notifyFailure and stop there. Otherwise the server fields are merged with the
 * request into a stored UserData, and a KeyData row is found or created. Both are committed
 * through SessionManager.commitSession. Only after that commit succeeds do the guest-state
 * preferences, payment identity sync, login counters, profile refresh and the final event run.
 */
package app.callback3;

import android.text.TextUtils;

import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.ThirdPartyLoginRequest;
import com.velbedor.duck.baseutils.MyApplication;

import org.greenrobot.greendao.AbstractDao;

import app.ai.model.EventBus;
import app.ai.model.PaymentRetainManager;
import app.ai.model.ProfileRepository;
import app.ai.model.VisitorLoginManager;
import app.file.AppState;
import app.file.PermissionChecker;
import app.data.AppDataManager;
import app.data.UserProfile;
import app.debug.Logger;
import app.model.KeyData;
import app.model.UserData;
import app.session.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResultCallback implements Callback {

    public final LoginHelper loginHelper;

    public final LoginView loginView;

    /** Stamp of the login request this callback answers. */
    public final long requestStamp;

    /** Whether this login binds a guest account after payment. */
    public final boolean bindGuest;

    public final ThirdPartyLoginRequest request;

    public LoginResultCallback(LoginHelper loginHelper, LoginView loginView, long requestStamp, boolean bindGuest, ThirdPartyLoginRequest thirdPartyLoginRequest) {
        this.loginHelper = loginHelper;
        this.loginView = loginView;
        this.requestStamp = requestStamp;
        this.bindGuest = bindGuest;
        this.request = thirdPartyLoginRequest;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable throwable) {
        // A null throwable gets the generic network message; otherwise the throwable's own message
        // is passed on.
        LoginHelper.notifyFailure(this.loginView, throwable == null ? "网络请求失败，请重试" : throwable.getMessage());
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // Transport errors, non-2xx codes and empty bodies all share one generic message; business
        // errors are handled next from the body.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            LoginHelper.notifyFailure(this.loginView, "网络请求失败，请重试");
            return;
        }
        LoginResult loginResult = (LoginResult) response.body();
        if (!loginResult.isSuccess()) {
            LoginHelper.notifyFailure(this.loginView, loginResult.getErrorMessage());
            return;
        }
        // Rejected before the stamp check or any write, so a reply without a usable user id
        // changes no stored data.
        if (!loginResult.hasValidUserId()) {
            LoginHelper.notifyFailure(this.loginView, "登录结果缺少有效用户ID");
            return;
        }
        long stamp = this.requestStamp;
        String sessionFilePath = SessionManager.sessionFilePath;
        boolean isCurrent;
        // Responses to a login request that has since been superseded are dropped.
        synchronized (SessionManager.class) {
            isCurrent = stamp == SessionManager.sessionStamp;
        }
        // No user or key data has been written yet, so a stale reply leaves local storage exactly
        // as it was.
        if (!isCurrent) {
            LoginHelper.notifyFailure(this.loginView, "登录请求已过期");
            return;
        }
        // The logged command is 10009 when binding a guest and 10002 otherwise.
        Logger.log(2, "ThirdPartLogin", android.support.v4.media.StringHelpers.appendAndGet(new StringBuilder("responseAccepted: cmd="), this.bindGuest ? "10009" : "10002", ", userPresent=true"));
        LoginHelper loginHelper = this.loginHelper;
        ThirdPartyLoginRequest request = this.request;
        AppDataManager appDataManager = AppDataManager.getInstance();
        // Without an AppDataManager the code starts from a blank UserData, which the next line
        // treats as a new user; otherwise it looks up the stored record by the server's user id.
        UserData existingUser = appDataManager == null ? new UserData() : appDataManager.getUser(loginResult.getUserid());
        // A stored record whose userid is empty counts as absent, so it is replaced rather than
        // updated.
        boolean userExists = (existingUser == null || TextUtils.isEmpty(existingUser.getUserid())) ? false : true;
        // The stored auth password is read before the record is overwritten and written back
        // below; a new user gets an empty one.
        String authPassword = userExists ? existingUser.getAuthPassword() : "";
        if (!userExists) {
            existingUser = new UserData();
        }
        existingUser.setUserid(loginResult.getUserid());
        // The sid and guestid are blanked on every login, whatever the stored record held.
        existingUser.setSid("");
        existingUser.setGuestid("");
        boolean isSms = "SMS".equals(request.getAuthtype());
        // Name priority is server name, then request name, then for SMS logins the request
        // unionid. For example, an SMS login with both names empty stores the unionid.
        existingUser.setName(LoginHelper.firstNonEmpty(loginResult.getName(), request.getName(), isSms ? request.getUnionid() : ""));
        String sexValue = LoginHelper.firstNonEmpty(loginResult.getSex(), request.getSex());
        // Anything outside 0..2 is stored as 2.
        int sex = 2;
        // Trace: "1" stays 1, "7" is capped to 2 by the ternary, "-3" fails the >= 0 test and
        // keeps the default, and "abc" throws and keeps the default.
        if (!TextUtils.isEmpty(sexValue)) {
            try {
                int parseInt = Integer.parseInt(sexValue);
                if (parseInt >= 0) {
                    sex = parseInt > 2 ? 2 : parseInt;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        existingUser.setSex(sex);
        existingUser.setQq(loginResult.getQq());
        existingUser.setWeixin(loginResult.getWeixin());
        // The request unionid fills the telephone only for SMS logins; other auth types fall back
        // to an empty value.
        existingUser.setTelephone(LoginHelper.firstNonEmpty(loginResult.getTelephone(), isSms ? request.getUnionid() : ""));
        existingUser.setEmail(loginResult.getEmail());
        existingUser.setPhoto(LoginHelper.firstNonEmpty(loginResult.getPhoto(), request.getPhoto()));
        String authtype = request.getAuthtype();
        // "WX" is stored as "weixin"; every other auth type is stored exactly as the request sent
        // it.
        existingUser.setAuthType("WX".equals(authtype) ? "weixin" : authtype);
        existingUser.setAuthName(isSms ? request.getUnionid() : LoginHelper.firstNonEmpty(loginResult.getName(), request.getName()));
        existingUser.setAuthPassword(authPassword == null ? "" : authPassword);
        existingUser.setAuthUnionid(LoginHelper.firstNonEmpty(loginResult.getUnionid(), request.getUnionid()));
        KeyData keyData;
        // Without an AppDataManager nothing is persisted. Only an in-memory KeyData is built, and
        // its user id is 0 when the userid is empty or not numeric.
        if (appDataManager == null) {
            keyData = new KeyData();
            long keyUserId = 0;
            String userid = existingUser.getUserid();
            if (!TextUtils.isEmpty(userid)) {
                try {
                    keyUserId = Long.parseLong(userid);
                } catch (NumberFormatException ignored) {
                }
            }
            keyData.setUserid(keyUserId);
        } else {
            // Known users are updated in place. New users are inserted with insertOrReplace, and
            // the insert is skipped when userDataDao is null.
            if (userExists) {
                appDataManager.updateUser(existingUser);
            } else {
                AbstractDao userDao = appDataManager.userDataDao;
                if (userDao != null) {
                    userDao.insertOrReplace(existingUser);
                }
            }
            long userId = 0;
            String userid2 = existingUser.getUserid();
            if (!TextUtils.isEmpty(userid2)) {
                try {
                    userId = Long.parseLong(userid2);
                } catch (NumberFormatException ignored) {
                }
            }
            keyData = appDataManager.getKeyData(userId);
            // A missing key row, or one whose userid is 0, is replaced by a fresh KeyData for this
            // user and inserted. An existing row is written back only while AppState reports the
            // app ready.
            if (keyData == null || keyData.getUserid() == 0) {
                keyData = new KeyData();
                long keyUserId = 0;
                String userid3 = existingUser.getUserid();
                if (!TextUtils.isEmpty(userid3)) {
                    try {
                        keyUserId = Long.parseLong(userid3);
                    } catch (NumberFormatException ignored) {
                    }
                }
                keyData.setUserid(keyUserId);
                AbstractDao keyDao = appDataManager.keyDataDao;
                if (keyDao != null) {
                    keyDao.insertOrReplace(keyData);
                }
            } else if (AppState.isAppReady(MyApplication.getInstance())) {
                appDataManager.keyDataDao.update(keyData);
            }
        }
        boolean saved = false;
        // Only a successful commit clears the guest id, sets the "guestid" flag, stores onLogout
        // as false and clears VisitorLoginManager.loggedOut.
        if (SessionManager.commitSession(existingUser, keyData)) {
            UserProfile.getInstance();
            UserProfile.guestId = "";
            PermissionChecker.markFlag(loginHelper.context, "guestid");
            PermissionChecker.putValue(loginHelper.context, "onLogout", Boolean.FALSE);
            VisitorLoginManager.loggedOut = false;
            saved = true;
        }
        // A failed commit reports and returns before any flag, counter, payment or event side
        // effect below.
        if (!saved) {
            LoginHelper.notifyFailure(this.loginView, "登录状态保存失败，请重试");
            return;
        }
        // The post-payment guest-binding flag is set only for logins created with bindGuest.
        if (this.bindGuest) {
            PermissionChecker.markFlag(MyApplication.getInstance(), "guest_need_bind_after_pay");
        }
        // A first login marks the account as not an old user.
        if (loginResult.isFirstLogin()) {
            PermissionChecker.putValue(this.loginHelper.context, "oldUser", Boolean.FALSE);
        }
        UserProfile.getInstance();
        loginResult.isFirstLogin();
        PaymentRetainManager.getInstance();
        // Reads UserProfile's static user and session ids after the commit and passes them to the
        // payment manager.
        PaymentRetainManager.syncBellIdentity(UserProfile.userId, UserProfile.sessionId);
        if (loginResult.isFirstLogin()) {
            // The registration report is sent only when the server flags this as the first login.
            PaymentRetainManager.getInstance().reportRegister(this.loginHelper.context, UserProfile.userId);
        }
        // Counts logins per kind: phone number or third party.
        String counterKey = "SMS".equals(this.request.getAuthtype()) ? "userinfo_phone" : "userinfo_third";
        // Counter trace: a stored 3 becomes 4, and a missing key reads the default 0 and becomes
        // 1.
        PermissionChecker.putValue(this.loginHelper.context, counterKey, Integer.valueOf(((Integer) PermissionChecker.getIntValue(this.loginHelper.context, counterKey, 0)).intValue() + 1));
        ProfileRepository.of(this.loginHelper.context).refresh();
        // The event, code 22 with this callback as payload, is posted last, after every write
        // above has finished.
        EventBus.post(new cn.belnoro.engine.u5a61u9509u7aa6(22, this));
    }
}
