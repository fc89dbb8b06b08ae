/*
 * Gates paid features on login, VIP status and per-day usage limits, and also sets up the Umeng
 * and WeChat SDKs, the crash handler and device identifiers. peekQuota and tryConsumeQuota first
 * run checkLoginOrPrompt, which opens a login page or the VIP pay dialog when needed. They then
 * call checkQuota, which compares getUsedQuota plus the requested amount against getQuotaLimit.
 * Each stored count lives in SettingsStore under a key from buildDailyQuotaKey that embeds the
 * user and today's date, so counts start from zero each day. recordUsage and refundQuota later
 * adjust that same stored count.
 */
package com.velbedor.duck.baseutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import bus.MessageBus;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.login.LoginActivity;
import com.velbedor.duck.ui.login.PreLoginActivity;
import com.velbedor.duck.ui.permission.PermissionActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.DeviceConfig;

import app.util2.StringUtils;
import config.DeviceInfo;
import config.PathConfig;
import app.session.SessionManager;
import crash.CrashReporter;
import logging.Logger;
import files.FileHelper;
import files.PermissionHelper;
import app.model.KeyData;
import app.model.UserData;
import app.session.SettingsStore;
import support.UnicornIdHolder;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.VisitorLoginManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * VIP 每日额度、登录检查、设备标识与 SDK 初始化等工具方法。
 */
public abstract class VipQuotaUtils {
    /**
     * startPermissionFlow sets this to true before launching the permission page, and while it
     * stays true further calls return without starting anything; this class never sets it back to
     * false.
     */
    public static boolean sPermStarted = false;
    /**
     * Holds the 62 characters A–Z, a–z and 0–9, filled in by the static block; generateDeviceId
     * picks random characters from it.
     */
    public static final char[] ALPHABET;
    public static boolean initFlag = false;
    /** Failed OCR-licence starts so far (the retry stops at 10). */
    public static int retryCount = 0;
    /** When the visitor-login bind last ran (800 ms click guard); reset to 0 by a login answer. */
    public static long lastClickTime = 0L;

    static {
        String x64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        ALPHABET = new char[x64.length()];
        for (int i = 0; i < x64.length(); i++) {
            ALPHABET[i] = x64.charAt(i);
        }
    }

    /**
     * Caches the Android ID in DeviceInfo.serviceUrl: while that field is empty, each call fetches
     * the ID through Umeng's DeviceConfig and stores it; once it holds any non-empty value, that
     * value is returned unchanged.
     */
    public static String getAndroidId() {
        if (StringUtils.isEmpty(DeviceInfo.serviceUrl)) {
            DeviceInfo.serviceUrl = DeviceConfig.getAndroidID(MyApplication.getInstance());
        }
        return DeviceInfo.serviceUrl;
    }

    /**
     * Umeng setup runs only while getInitStatus reports it uninitialised. Privacy consent and the
     * IMSI/IMEI/ICCID opt-outs are applied before UMConfigure.init, so they are already in force
     * when init runs. The WeChat share keys and file provider are registered in the same block.
     */
    public static void initSdk(final Context context) {
        if (!UMConfigure.getInitStatus()) {
            // 提交隐私政策授权结果
            UMConfigure.submitPolicyGrantResult(context, true);
            // 不采集IMSI
            UMConfigure.enableImsiCollection(false);
            // 不采集IMEI
            UMConfigure.enableImeiCollection(false);
            // 不采集ICCID
            UMConfigure.enableIccidCollection(false);
            UMConfigure.init(context, "YOUR_UMENG_APPKEY", getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");//微信分享
            PlatformConfig.setWXFileProvider("com.velbedor.duck.fileprovider");//微信分享file
        }
        // 只安装一次全局崩溃处理器
        MyApplication application = MyApplication.getInstance();
        // Check-then-set on crashHandlerInstalled is done while holding the application object's
        // lock, so concurrent callers install CrashReporter at most once; CrashReporter receives
        // the previous default handler.
        synchronized (application) {
            if (!MyApplication.crashHandlerInstalled) {
                Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(application, defaultHandler));
                MyApplication.crashHandlerInstalled = true;
            }
        }
    }

    /**
     * Reads the UMENG_CHANNEL entry from the manifest meta-data. If that key is absent,
     * Bundle.getString returns null, and null is returned. The fallback "umeng" is used only when
     * the package lookup throws NameNotFoundException.
     */
    public static String getUmengChannel() {
        try {
            ApplicationInfo appInfo = null;
            appInfo = MyApplication.getInstance().getPackageManager().getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "umeng";
    }

    /**
     * Daily caps per quota key. The recording-transcription cap is counted in seconds (72000 s is
     * 20 hours, which is why getUsedQuota works with seconds); the others count uses. Any unknown
     * key gives 0, so checkQuota blocks every request for it. quotaKey must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public static int getQuotaLimit(String quotaKey) {
        switch (quotaKey) {
            case "vip_quota_record_trans":
                return 72000;
            case "vip_quota_vocal_split":
                return 10;
            case "vip_quota_meeting_minutes":
                return 100;
            case "vip_quota_copy_extraction":
                return 20;
            case "vip_quota_audio_video_tools":
                return 100;
            case "vip_quota_text_tools":
                return 100;
            case "vip_quota_ai_dialogue":
                return 200;
            default:
                return 0;
        }
    }

    /**
     * Maps a feature's function ID to its quota key. A null or empty ID, or any ID not listed,
     * gives "", which getQuotaLimit turns into a limit of 0.
     */
    public static String getQuotaKeyByFunctionId(String functionId) {
        if (StringUtils.isEmpty(functionId)) {
            return "";
        }
        switch (functionId) {
            case "178":
            case "11486":
                return "vip_quota_meeting_minutes";
            case "11033":
            case "11045":
            case "11062":
            case "11194":
                return "vip_quota_text_tools";
            default:
                return "";
        }
    }

    /**
     * A check without consuming anything: the same path as tryConsumeQuota with an amount of 1,
     * but with updateStorage false, so it only reports whether one more unit would still fit
     * today.
     */
    public static boolean peekQuota(Activity activity, String quotaKey) {
        int amount = Math.max(1, 1);
        String quotaName = getQuotaDisplayName(quotaKey);
        if (!checkLoginOrPrompt(activity)) {
            return false;
        }
        return checkQuota(activity, quotaKey, amount, false);
    }

    /**
     * Amounts of 0 or less are raised to 1. After the login and VIP checks pass, the count is
     * written only if it fits. Example: 19 copy extractions used out of 20; amount 1 gives 20 ≤
     * 20, so 20 is stored; amount 2 gives 21, so a toast is shown and nothing is written.
     */
    public static boolean tryConsumeQuota(Activity activity, int amount, String quotaKey) {
        amount = Math.max(1, amount);
        String quotaName = getQuotaDisplayName(quotaKey);
        if (!checkLoginOrPrompt(activity)) {
            return false;
        }
        return checkQuota(activity, quotaKey, amount, true);
    }

    /**
     * Adds usage after the fact without checking the limit, so the stored count can go above the
     * cap; for non-VIP users it does nothing.
     */
    public static void recordUsage(int amount, String quotaKey) {
        if (!SessionManager.isVip()) {
            return;
        }

        amount = Math.max(1, amount);
        int usedCount = getUsedQuota(quotaKey);
        SettingsStore.put(buildDailyQuotaKey(quotaKey), usedCount + amount);
    }

    /**
     * Subtracts usage with a floor of 0 and no VIP check. Example: 3 used, refund 5, stores 0.
     */
    public static void refundQuota(int amount, String quotaKey) {
        amount = Math.max(1, amount);
        int usedCount = getUsedQuota(quotaKey);
        SettingsStore.put(buildDailyQuotaKey(quotaKey), Math.max(0, usedCount - amount));
    }

    /**
     * A request is blocked only when used + amount is strictly greater than the limit, so reaching
     * the limit exactly is allowed. Example for recording transcription: 71990 s used plus 20 s
     * gives 72010 > 72000, so it is blocked. When blocked, the toast reads as exhausted time for
     * recording transcription and as exhausted uses for every other key. activity is the Toast
     * context here.
     */
    public static boolean checkQuota(Activity activity, String quotaKey, int amount, boolean updateStorage) {
        String key = buildDailyQuotaKey(quotaKey);
        int usedCount = getUsedQuota(quotaKey);
        int quotaLimit = getQuotaLimit(quotaKey);
        int nextUsedCount = usedCount + amount;
        boolean blocked = nextUsedCount > quotaLimit;
        if (blocked) {
            Logger.log(Log.WARN, "VipQuotaDebug", "checkVipQuota: quotaKey=" + quotaKey
                    + ", blocked=" + blocked + ", used=" + usedCount + ", amount=" + amount + ", limit=" + quotaLimit + ", storageKey=" + key);
            String quotaName = getQuotaDisplayName(quotaKey);
            String tip = "vip_quota_record_trans".equals(quotaKey)
                    ? quotaName + "今日可用时长已用尽" : quotaName + "今日次数已用尽";
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (updateStorage) {
            SettingsStore.put(key, nextUsedCount);
        }
        return true;
    }

    /**
     * Accepts a stored Integer, Long (narrowed with intValue) or numeric String; any other type, a
     * missing value or an unparsable string counts as 0.
     */
    public static int getUsedQuota(String quotaKey) {
        String key = buildDailyQuotaKey(quotaKey);
        Object value = SettingsStore.get(0, key);
        int usedCount = 0;
        if (value instanceof Integer) {
            usedCount = ((Integer) value).intValue();
        } else if (value instanceof Long) {
            usedCount = ((Long) value).intValue();
        } else if (value instanceof String) {
            try {
                usedCount = Integer.parseInt((String) value);
            } catch (Exception e) {
                usedCount = 0;
            }
        }
        // In effect this is max(usedCount, 0), so a negative stored count reads as 0.
        int normalizedValue = usedCount > 0 ? usedCount : Math.max(usedCount, 0);
        if ("vip_quota_record_trans".equals(quotaKey)) {
            int limit = getQuotaLimit(quotaKey);
            // With the 72000 limit the threshold is 720000. Example: 900000 converts to 900 s and
            // is kept; 800000000 converts to 800000, which is still above 720000, so the value
            // becomes 72000.
            if (normalizedValue > (limit * 10)) { // 只有明显异常（超过每日秒数上限的 10 倍）才触发重算
                // 按毫秒换算为秒；换算后仍超出则按上限计
                int converted = msToSeconds(normalizedValue);
                if (converted <= (limit * 10)) {
                    normalizedValue = converted;
                } else {
                    normalizedValue = limit;
                }
            }
        }
        // The corrected value is written back only when it differs, so later reads get the cleaned
        // count without converting again.
        if (normalizedValue != usedCount) {
            SettingsStore.put(key, normalizedValue);
        }
        return normalizedValue;
    }

    /**
     * Example: 1500 ms gives 1.5, rounded up to 2; 0 ms gives 0, raised to 1.
     */
    public static int msToSeconds(long ms) {
        // 向上取整，至少扣 1 秒
        return Math.max(1, (int) Math.ceil(ms / 1000f));
    }

    /**
     * Labels used in the exhausted-quota toasts; any unknown key gets the generic label. A null
     * key throws NullPointerException at the switch.
     */
    public static String getQuotaDisplayName(String quotaKey) {
        switch (quotaKey) {
            case "vip_quota_record_trans":
                return "录音转文字";
            case "vip_quota_vocal_split":
                return "人声分离";
            case "vip_quota_meeting_minutes":
                return "会议纪要";
            case "vip_quota_copy_extraction":
                return "文案提取";
            case "vip_quota_audio_video_tools":
                return "音视频工具";
            case "vip_quota_text_tools":
                return "文字工具";
            case "vip_quota_ai_dialogue":
                return "AI问答";
            default:
                return "该功能";
        }
    }

    /**
     * Key shape: vip_daily_quota_<quotaKey>_user_<id>_<yyyyMMdd>, with guest in place of user_<id>
     * when no ID is found. The ID comes from SessionManager.userId, then the current user's
     * userid, then the wallet's userid if it is positive. The date uses the device's local date,
     * so a new key starts each day; this method leaves earlier keys in storage.
     */
    public static String buildDailyQuotaKey(String quotaKey) {
        StringBuilder sb = new StringBuilder("vip_daily_quota_");
        sb.append(quotaKey).append("_");
        SessionManager.getInstance();
        String userId = SessionManager.userId;
        if (StringUtils.isEmpty(userId)) {
            UserData user = SessionManager.getCurrentUser();
            if (user != null && !StringUtils.isEmpty(user.getUserid())) {
                userId = user.getUserid();
            }
        }
        if (StringUtils.isEmpty(userId)) {
            KeyData wallet = SessionManager.getCurrentWallet();
            if (wallet != null && wallet.getUserid() > 0) {
                userId = String.valueOf(wallet.getUserid());
            }
        }
        if (StringUtils.isEmpty(userId)) {
            sb.append("guest");
        } else {
            sb.append("user_").append(userId);
        }
        sb.append("_").append(new SimpleDateFormat(
                "yyyyMMdd",
                Locale.getDefault()).format(new Date()));
        return sb.toString();
    }

    /**
     * Returns true only for a VIP user with a valid login. A null or finishing activity returns
     * false with no UI. A missing or invalid user opens the login flow; a valid user without VIP
     * gets the pay dialog. That pay-dialog path casts to FragmentActivity, so activity must be one
     * there.
     */
    public static boolean checkLoginOrPrompt(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
            startLoginActivity(activity);
            return false;
        } else if (!SessionManager.isVip()) {
            VipPayDialog.createInstance(false).showSafely(((FragmentActivity) activity).getSupportFragmentManager());
            return false;
        }
        return true;
    }

    public static void startLoginActivity(Activity activity) {
        // 尝试恢复支付前的绑定状态，成功则无需登录
        if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(activity)) {
            return;
        }
        // 已安装微信时进入预登录页，否则直接进入登录页
        boolean isWeixinInstalled = (Boolean) SettingsStore.get(false, "isWeixinInstalled");
        if (isWeixinInstalled) {
            // 读取静态字段，触发 PreLoginActivity 的类初始化
            int launchFlag = PreLoginActivity.launchFlag;
            // Only the PreLoginActivity launch is wrapped in a catch; the LoginActivity launch
            // lets exceptions propagate to the caller.
            try {
                Intent intent = new Intent(activity, PreLoginActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 依次取内存、本地设置、外部存储中保存的设备ID，都没有时生成新的随机ID
     */
    public static String getDeviceId(MyApplication application) {
        // When an in-memory ID exists, it is written to SettingsStore on every call. An ID read
        // from the external file is copied into settings, and new IDs are saved by
        // generateDeviceId. The external file is read only when MANAGE_EXTERNAL_STORAGE is
        // granted. This method does not write MyApplication.deviceId or the external file.
        MyApplication.getInstance();
        String deviceId = MyApplication.deviceId;
        if (StringUtils.isEmpty(deviceId)) {
            String savedId = (String) SettingsStore.get("", "device_id");
            if (StringUtils.isEmpty(savedId)) {
                String newId;
                if (PermissionHelper.hasPermission(application, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    if (FileHelper.exists(PathConfig.getDeviceIdPath())) {
                        newId = FileHelper.readString(PathConfig.getDeviceIdPath());
                        SettingsStore.put("device_id", newId);
                    } else {
                        newId = generateDeviceId();
                    }
                } else {
                    newId = generateDeviceId();
                }
                return newId;
            }
            return savedId;
        }
        SettingsStore.put("device_id", deviceId);
        return deviceId;
    }

    /**
     * Builds 32 characters drawn uniformly from the 62-character ALPHABET using java.util.Random,
     * and saves the result as device_id before returning it.
     */
    public static String generateDeviceId() {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            char[] chars = ALPHABET;
            builder.append(chars[random.nextInt(chars.length)]);
        }
        SettingsStore.put("device_id", builder.toString());
        return builder.toString();
    }

    public static void syncUnicornId() {
        // The stored UnicornId defaults to "1". UnicornIdHolder.load runs before its unicornId
        // field is read, and savedId must be non-null for the equals call.
        String savedId = (String) SettingsStore.get("1", "UnicornId");
        UnicornIdHolder.load();
        if (!StringUtils.isEmpty(UnicornIdHolder.unicornId)
                && !savedId.equals(UnicornIdHolder.unicornId)) {
            // 比较结果未被使用
            "1".equals(savedId);
        }
    }

    /**
     * Starts the login flow, then posts the "init_sdcard" and "userinfo" events on the "refresh"
     * channel, in that order.
     */
    public static void refreshUserData() {
        MyApplication.startLoginFlow();
        MessageBus.getDefault().post(new MediaSelectedEvent("init_sdcard"), "refresh");
        MessageBus.getDefault().post(new MediaSelectedEvent("userinfo"), "refresh");
    }

    public static void startPermissionFlow(Context context, ArrayList<String> tips, ArrayList<String> permissions) {
        // 防重入：权限页已在展示时不再重复启动
        if (sPermStarted) {
            Logger.log(Log.VERBOSE, "yfg0626", "goPermission skip, already showing. context=" + (context != null ? context.getClass().getSimpleName() : "null"));
            return;
        }
        // The flag is set before startActivity runs, so a second call in the meantime is skipped.
        // tips and permissions must be non-null because the log line calls size() on both.
        sPermStarted = true;
        Logger.log(Log.VERBOSE, "yfg0626", "goPermission start. context=" + (context != null ? context.getClass().getSimpleName() : "null")
                + ", tips=" + tips.size() + ", permissions=" + permissions.size());
        // Both lists travel to PermissionActivity as string-array-list extras under the keys
        // "tips" and "permissions".
        Intent intent = new Intent();
        intent.setClass(context, PermissionActivity.class);
        intent.putStringArrayListExtra("tips", tips);
        intent.putStringArrayListExtra("permissions", permissions);
        context.startActivity(intent);
    }

}
