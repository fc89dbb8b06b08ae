/*
 * Drives guest login and guest binding, and also serves as the Retrofit callback that stores
 * fetched charge info. bindVisitorIfNeeded decides from prefs and ad config whether to bind.
 * bindVisitor then either opens the bind screen or shows a loading dialog and calls visitorLogin.
 * visitorLogin runs its guards in order: logout flag, profile reset, database readiness, service
 * construction. Only then does it start the request, stamped with a fresh session counter. Shared
 * state includes the static loggedOut flag, the lazy singleton and the global last-click time used
 * for debouncing.
 */
package app.ai.model;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.LoadingDialog;
import com.velbedor.duck.ui.main.usercenter.VisitorBindActivity;

import app.data.AppDataManager;
import app.data.UserProfile;
import media.ApiConfig;
import app.oaid.BackgroundTask;
import app.debuglog.Logger;
import app.preference.PreferenceUtils;
import app.prefs.PreferenceStore;
import app.session.AdConfigStore;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.util2.StringUtils;

import java.io.File;
import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for charge info, with target expected to be the charge store (AudioFile) there;
 * bindVisitor reuses the same field to hold a LoadingDialog.
 */
public final class VisitorLoginManager implements Callback {
    public Object target;

    public VisitorLoginManager(Object obj) {
        this.target = obj;
    }

    /**
     * Volatile so a logout set on one thread is seen by callers on other threads without locking.
     */
    public static volatile boolean loggedOut = false;

    public static boolean isLoggedOut() {
        // resetIfInvalid is only evaluated when the flag is set, because of the short circuit. If
        // it returns true, the user is not treated as logged out.
        if (loggedOut && !UserProfile.getInstance().resetIfInvalid()) return true;
        return false;
    }

    public static void bindVisitorLogin(Activity activity, boolean isBind) {
        if (isLoggedOut()) {
            Logger.log(2, "VisitorLoginManager", "bindVisitorLogin blocked because user logged out");
            return;
        }
        boolean enabled = VipQuotaUtils.initFlag;
        // 800ms 内的重复点击直接忽略
        long now = System.currentTimeMillis();
        boolean fastClick = true;
        // The stamp only moves on accepted clicks, so the window counts from the last accepted
        // one. Example: accepted at 1000 ms, click at 1500 ms gives 500 < 800 and is ignored; a
        // click at 1800 ms gives 800 and passes.
        if (now - VipQuotaUtils.lastClickTime >= 800L) {
            VipQuotaUtils.lastClickTime = now;
            fastClick = false;
        }
        if (fastClick) return;
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, VisitorBindActivity.class);
            intent.putExtra("isBind", isBind);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(MyApplication.getInstance(), VisitorBindActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isBind", isBind);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Example: "42" gives 42. An empty string, "abc" or "99999999999999999999" (overflow throws
     * NumberFormatException) all give 0.
     */
    public static long toLongOrZero(String value) {
        if (StringUtils.isEmpty(value)) return 0L;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static VisitorLoginManager instance;

    public static VisitorLoginManager getInstance() {
        if (instance == null) {
            synchronized (VisitorLoginManager.class) {
                if (instance == null) {
                    // The literal 0 matches the int constructor, not the Object one, so the
                    // singleton's target stays null.
                    instance = new VisitorLoginManager(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        ((AudioFile) this.target).ensureProductsLoaded();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ChargeInfo chargeInfo = (ChargeInfo) response.body();
        // A null body, a null product list and an empty one are all handled like a network
        // failure.
        if (chargeInfo == null || chargeInfo.getProduct() == null || chargeInfo.getProduct().isEmpty()) {
            ((AudioFile) this.target).ensureProductsLoaded();
            return;
        }

        // 比较新旧 charge info，不同则覆盖
        ChargeInfo oldChargeInfo = ((AudioFile) this.target).chargeInfo;
        // Compared before the assignment below, because afterwards the old product list would be
        // gone.
        boolean changed = !ChargeManager.isSameProducts(
                (oldChargeInfo == null) ? null : oldChargeInfo.getProduct(),
                chargeInfo.getProduct());
        ((AudioFile) this.target).chargeInfo = chargeInfo;

        SettingsStore settingsStore = SettingsStore.getInstance();
        // The store's version is saved under "rechargeVersion" with a synchronous commit. Any
        // failure is swallowed so the timestamp, file write and classification still run.
        int chargeVersion = ((AudioFile) this.target).chargeVersion;
        try {
            SharedPreferences.Editor editor = settingsStore.prefs.edit();
            editor.putInt("rechargeVersion", chargeVersion);
            editor.commit();
        } catch (Exception e) {
            // 保存失败时忽略
        }

        // Stored in seconds, not milliseconds.
        PreferenceStore.putLong("charge_time", System.currentTimeMillis() / 1000);

        // 有变化或文件不存在时才覆盖
        if (changed || !new File(((AudioFile) this.target).getChargeFilePath()).exists()) {
            if (((AudioFile) this.target).chargeInfo != null) {
                ((AudioFile) this.target).writeFileAtomic(
                        ((AudioFile) this.target).getChargeFilePath(),
                        new Gson().toJson(((AudioFile) this.target).chargeInfo));
            }
        }

        ((AudioFile) this.target).classifyProducts();
    }

    public final void visitorLogin(StatusCallback callback) {
        MyApplication.getInstance();
        if (isLoggedOut()) {
            Logger.log(2, "VisitorLoginManager", "visitorLogin blocked because user logged out");
            callback.onFailed("已退出登录");
            return;
        }

        // In this case the work is posted as a background task carrying the callback, and no
        // network request is made here.
        if (UserProfile.getInstance().resetIfInvalid()) {
            EventBus.post(new BackgroundTask(this, callback, 23, 0));
            return;
        }

        // 数据库不可用时直接回调失败
        AppDataManager dataManager = AppDataManager.getInstance();
        if (dataManager == null || !dataManager.isInitialized()) {
            Logger.log(4, "VisitorLoginManager", "visitorLogin deferred: database is not ready");
            callback.onFailed("数据库尚未就绪");
            return;
        }

        String currentToken = SessionManager.sessionFilePath;
        long sessionToken;
        // Incremented under the class lock so each login attempt gets its own stamp. The stamp is
        // passed to the listener together with the callback.
        synchronized (SessionManager.class) {
            sessionToken = SessionManager.sessionStamp += 1L;
        }
        PowerServices services;
        try {
            services = new PowerServices(ApiConfig.createConfig(null));
        } catch (RuntimeException e) {
            Logger.log(5, "VisitorLoginManager", "visitorLogin service construction failed", e);
            callback.onFailed("网络服务初始化失败");
            return;
        }
        if (!services.isReady()) {
            Logger.log(5, "VisitorLoginManager", "visitorLogin service unavailable");
            callback.onFailed("网络服务不可用");
            return;
        }
        // Every earlier exit reports a message through callback.onFailed, so the caller always
        // hears back before this point or from the listener.
        services.visitorLogin(new ActionListener(this, callback, sessionToken));
    }

    public final boolean bindVisitorIfNeeded(Activity activity) {
        if (isLoggedOut()) return false;
        // A pending bind after payment forces binding past both the ad-config check and the
        // login/guest-id check.
        boolean flag = (Boolean) PreferenceUtils.getPreference(activity,
                "guest_need_bind_after_pay", Boolean.FALSE);
        String adConfigValue = (String) AdConfigStore.getInstance().configMap.get("bindVisitorByFunc");
        // When the config key is missing or empty, a fixed default is checked instead.
        if (AdConfigStore.isAllowed(StringUtils.isEmpty(adConfigValue) ? "huawei" : adConfigValue) || flag) {
            String guestid = (String) PreferenceUtils.getPreference(activity, "guestid", "");
            if (UserProfile.getInstance().isLoggedIn() || !StringUtils.isEmpty(guestid) || flag) {
                bindVisitor(activity);
                // Returns true only when bindVisitor was actually called.
                return true;
            }
        }
        return false;
    }

    public final void bindVisitor(Activity activity) {
        if (isLoggedOut()) {
            Logger.log(2, "VisitorLoginManager", "bindVisitor blocked because user logged out");
            return;
        }

        if (UserProfile.getInstance().resetIfInvalid()) {
            bindVisitorLogin(activity, true);
        } else {
            // Overwrites whatever target held, so this instance no longer refers to a charge
            // store.
            target = new LoadingDialog(activity, "游客登录中...");
            ((LoadingDialog) target).showDialog();
            visitorLogin(new cn.belnoro.android.utils.u8640u8b77u80a5u7bb4u60bd_2(this, activity, true, 3));
        }
    }

    public VisitorLoginManager(int type) {
        // Only type 2 gets a LinkedList target; every other type leaves target null.
        if (type != 2) {
            return;
        }
        target = new LinkedList<>();
    }
}
