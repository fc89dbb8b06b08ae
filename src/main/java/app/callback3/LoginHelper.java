/*
 * Combines two roles, chosen by type. Types 1–4 and the default probe or bind a vendor
 * device-identifier service (Asus, creator, ZUI, MDID, Samsung packages). The login side builds a
 * ThirdPartyLoginRequest and either sends it as a plain third-party login or binds it to the
 * current guest account. Types 8 and 9 pick which LoginHelperImpl createHelper returns. Every
 * login attempt increments SessionManager.sessionStamp and hands the new value to
 * LoginResultCallback; failures reach the LoginView through notifyFailure.
 */
package app.callback3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ParamInfo;
import com.my.mylib.bizinterface.model.ThirdPartyLoginRequest;
import com.velbedor.duck.baseutils.utils.LogUtils;

import app.adapter.AsusConnection;
import app.adapter.CreatorConnection;
import app.adapter.MdidConnection;
import app.adapter.SamsungConnection;
import app.adapter.ServiceBinder;
import app.adapter.ZuiConnection;
import app.config.sync.SyncManager;
import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;
import app.login.factory.HelperBase;
import app.login.factory.HelperConfig;
import app.login.factory.HelperFactory;
import app.login.factory.LoginHelperImpl;
import app.model.UserData;
import media.ApiConfig;
import app.session.SessionManager;
import app.file.PermissionChecker;
import app.file.AudioRecord2;

public final class LoginHelper implements DeviceIdProvider, HelperFactory {
    
    /**
     * Lazily created by getInstance with type 0 and the application context.
     */
    public static LoginHelper instance;
    /**
     * In isServicePresent and requestDeviceId: 1 Asus, 2 creator, 3 ZUI, 4 MDID, and any other
     * value (including 0, 8 and 9) the Samsung service; createHelper only tells 9 from everything
     * else.
     */
    public final int type;
    public Context context;

    /**
     * Created by getDefault without locking and without a context, so its context stays null until
     * init is called.
     */
    public static LoginHelper defaultInstance;

    public LoginHelper() {

        // Type 8 makes createHelper return LoginHelperImpl(context, 1), and the device-id methods
        // take the Samsung branch.
        this.type = 8;
    }

    public LoginHelper(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    public static LoginHelper getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new LoginHelper();
        }
        return defaultInstance;
    }

    /**
     * A null view is ignored, and a null or empty message is replaced by a generic retry prompt.
     */
    public static void notifyFailure(LoginView view, String message) {
        if (view != null) {
            view.onFailed(TextUtils.isEmpty(message) ? "登录失败，请重试" : message);
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized LoginHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LoginHelper(context.getApplicationContext(), 0);
        }
        return instance;
    }

    @Override
    public final boolean isServicePresent() {
        // Each branch asks PackageManager for a vendor package; a missing package throws, which is
        // logged and falls through to false, as does a null context.
        switch (this.type) {
            case 1:
                if (context != null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
                        return packageInfo != null;
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
                break;
            case 2:
                if (context != null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.creator", 0);
                        return packageInfo != null;
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
                break;
            case 3:
                if (context != null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
                        return packageInfo != null;
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
                break;
            case 4:
                if (context != null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
                        return packageInfo != null;
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
                break;
            default:
                if (context != null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
                        return packageInfo != null;
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
                break;
        }
        return false;
    }

    public final void loginByMobile(String mobile, boolean isTakeoutFlow, LoginView view) {
        // An empty number is rejected before any request is built; an IllegalArgumentException
        // from ThirdPartyLoginRequest.sms becomes the failure message.
        if (TextUtils.isEmpty(mobile)) {
            notifyFailure(view, "手机号不能为空");
            return;
        }
        try {
            loginWithRequest(ThirdPartyLoginRequest.sms(mobile), isTakeoutFlow, view);
        } catch (IllegalArgumentException ex) {
            notifyFailure(view, ex.getMessage());
        }
    }

    @Override
    public final void requestDeviceId(DeviceIdCallback callback) {
        Intent intent;
        // Each branch binds the vendor service through ServiceBinder with its matching connection
        // class; with a null context the method returns without touching callback.
        switch (this.type) {
            case 1:
                if (context != null) {
                    intent = new Intent("com.asus.msa.action.ACCESS_DID");
                    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                    ServiceBinder.bind(context, intent, callback, new AsusConnection());
                    return;
                }
                break;
            case 2:
                if (context != null) {
                    intent = new Intent("android.service.action.msa");
                    intent.setPackage("com.android.creator");
                    ServiceBinder.bind(context, intent, callback, new CreatorConnection());
                    return;
                }
                break;
            case 3:
                if (context != null) {
                    intent = new Intent();
                    intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                    ServiceBinder.bind(context, intent, callback, new ZuiConnection());
                    return;
                }
                break;
            case 4:
                if (context != null) {
                    try {
                        intent = new Intent("com.bun.msa.action.start.service");
                        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                        // The MDID service is started before it is bound; from Android O (API 26),
                        // startForegroundService is used instead. A failed start is only logged,
                        // and binding is still attempted.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            context.startService(intent);
                        } else {
                            context.startForegroundService(intent);
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }

                    intent = new Intent("com.bun.msa.action.bindto.service");
                    intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                    intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    ServiceBinder.bind(context, intent, callback, new MdidConnection());
                    return;
                }
                break;
            default:
                if (context != null) {
                    intent = new Intent();
                    intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                    ServiceBinder.bind(context, intent, callback, new SamsungConnection());
                    return;
                }
                break;
        }
    }

    public final String getDeviceId() {
        return AudioRecord2.fetchRemoteConfig(null, context);
    }

    public final void loginWithRequest(ThirdPartyLoginRequest request, boolean takeoutFlow, LoginView view) {
        // The guest id comes from the session user first and from the "guestid" preference second;
        // both empty and "0" mean no guest. For example, session "0" with preference "123" gives
        // "123".
        UserData snapshot = SessionManager.getCurrentUser();
        String guestId = snapshot == null ? "" : snapshot.getGuestid();
        if (TextUtils.isEmpty(guestId) || "0".equals(guestId)) {
            guestId = (String) app.preference.PreferenceUtils.getPreference(context, "guestid", "");
            if (TextUtils.isEmpty(guestId) || "0".equals(guestId)) {
                guestId = "";
            }
        }
        UserData activeSession = TextUtils.isEmpty(guestId) ? null : SessionManager.getCurrentUser();
        // True only when the current user has a non-empty sid and the same guest id; a preference
        // id that differs from the session's guest id gives false.
        boolean hasActiveSessionForGuest = !TextUtils.isEmpty(guestId) && activeSession != null
                && !TextUtils.isEmpty(activeSession.getSid())
                && TextUtils.equals(guestId, activeSession.getGuestid());

        // The takeout flow requires a live guest session and fails before any network call without
        // one.
        if (takeoutFlow && !hasActiveSessionForGuest) {
            notifyFailure(view, "游客登录状态已失效，请重新登录后绑定");
            return;
        }

        PowerServices services = new PowerServices(
                ApiConfig.create(hasActiveSessionForGuest ? guestId : null));
        final long requestToken;
        synchronized (SessionManager.class) {
            // Incremented under the SessionManager class lock so that each request gets a distinct
            // token; for example, a stamp of 5 becomes token 6 and is passed to the callback.
            requestToken = SessionManager.sessionStamp = 1L + SessionManager.sessionStamp;
        }
        final ThirdPartyLoginRequest finalRequest = request;
        final LoginView finalView = view;
        LoginResultCallback callback = new LoginResultCallback(this, finalView, requestToken, hasActiveSessionForGuest, finalRequest);

        // A live guest session is bound to the third-party account; otherwise a plain third-party
        // login is sent.
        if (hasActiveSessionForGuest) {
            services.bindVisitorAccount(guestId, finalRequest, callback);
        } else {
            services.thirdPartLogin(finalRequest, callback);
        }
    }

    public final void loginWithParamInfo(ParamInfo info, boolean isTakeoutFlow, LoginView view) {
        try {
            // As in loginByMobile, a bad ParamInfo that raises IllegalArgumentException is
            // reported to the view rather than thrown.
            loginWithRequest(ThirdPartyLoginRequest.fromParamInfo(info), isTakeoutFlow, view);
        } catch (IllegalArgumentException exception) {
            notifyFailure(view, exception.getMessage());
        }
    }

    public final void init(Context context) {
        // The SyncManager singleton is created under its class lock before the context is stored;
        // instances from getDefault need this call before any method that uses context.
        synchronized (SyncManager.class) {
            if (SyncManager.instance == null) {
                SyncManager.instance = new SyncManager();
            }
        }
        this.context = context.getApplicationContext();
    }

    @Override
    public final HelperBase createHelper(HelperConfig config) {
        switch (this.type) {
            case 8:
            // Type 8 shares the default branch, so only type 9 yields LoginHelperImpl(context, 0).
            default:
                return new LoginHelperImpl(context, 1);
            case 9:
                return new LoginHelperImpl(context, 0);
        }
    }

    /**
     * Returns the first value with non-whitespace content, trimmed, skipping nulls; for example,
     * (null, "  ", " a ") gives "a", and no match gives "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && value.trim().length() > 0) {
                return value.trim();
            }
        }
        return "";
    }
}
