/*
 * Bootstraps the app process: it publishes the Application as static singletons, prepares storage
 * folders and shared helpers in onCreate, and exposes later entry points for login restore, SDK
 * setup and attribution setup. attachBaseContext runs before onCreate, so getInstance works from
 * the earliest callbacks. initSdks leads into initPromotion, and initAppConvert can wait for an
 * Android ID before it runs. Activity callbacks count started screens so that a background task is
 * scheduled when the last one stops and cancelled when any screen starts again. Flags such as
 * initialized, convertInitDone and loginInitDone keep each stage to one successful run.
 */
package com.velbedor.duck.baseutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.u7195u4f23u942e;

import com.orhanobut.hawk.u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2;
import com.orhanobut.hawk.u5cbdu7255u7ed9u678du9164_2;
import com.orhanobut.hawk.u8640u8b77u80a5u7bb4u60bd_2;
import com.orhanobut.hawk.u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.baseutils.utils.GravityEngineHelper;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2;

import app.task.ActionClickListener2;
import app.task.AppLifecycleHandler;
import app.task.AttemptKey;
import app.task.AudioListAdapter3;
import app.task.DialogClickListener;

import app.file.AppState;
import app.file.AppUtils;
import app.file.ConvertUtils;
import app.file.PermissionChecker;

import app.session.AdConfigStore;
import app.session.SessionManager;
import app.session.StoragePaths;

import app.ai.model.PaymentRetainManager;

import app.oaid.WorkerTask;
import app.context.ContextProvider;
import app.convert.AppConvertConfig;
import app.plugin.source.FileNameUtil;
import app.data.AppDataManager;
import app.data.UserProfile;
import com.kongzue.dialogx.DialogX;
import app.callback2.DownloadListener;
import app.fallback.FallbackHandler;
import app.log.DebugLog;
import app.player.PlaybackManager;
import app.session.DeviceInfo;
import app.receiver.PlaybackReceiver;
import app.record.RecordOuter;
import app.util.DeviceUtils;
import app.util2.StringUtils;
import app.upload.AudioWorker;
import app.oaid.identity.OaidProvider;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static String sessionId = null;
    public static String deviceId;
    public static String oaid;
    public static boolean crashHandlerInstalled = false;
    /**
     * Returned first by getStoragePath when non-empty; the methods here only read it.
     */
    public static String cachedPath;//androidid或设备id
    /**
     * Rises in onActivityStarted and falls in onActivityStopped; zero means no activity is in the
     * started state.
     */
    public int startedActivityCount = 0;
    /**
     * Cancelled and cleared when an activity starts, then created again when the count returns to
     * zero, because a cancelled Timer cannot schedule new tasks.
     */
    public Timer splashTimer = new Timer();

    /**
     * Created in initSdks; onActivityStarted and onActivityDestroyed add and remove activities
     * through it.
     */
    public ArrayList activityStack;

    /**
     * Counts the one-second waits initAppConvert takes for an Android ID; after 10 it goes ahead
     * with whatever value it has.
     */
    public int retryCount = 0;

    public int startupState;

    public static MyApplication appContext;

    public static MyApplication instance;

    public static boolean startupFlag;

    /**
     * Read and reset in onActivityStarted, so one AdConfigStore refresh happens on the next
     * activity start after it is set.
     */
    public boolean needsRefresh = false;
    public boolean lifecycleRegistered = false;
    public boolean initialized = false;//本次运行是否已经执行过初始化
    public boolean convertInitDone = false;
    /**
     * Static, so DeviceInfo.init runs at most once per process however often startLoginFlow is
     * called.
     */
    public static boolean loginInitDone = false;

    @Override
    public final void attachBaseContext(Context base) {
        // Assigned before super.attachBaseContext so getInstance works for any code reached during
        // attach, ahead of onCreate.
        instance = this;
        try {
            RecordOuter.getInstance().context = this;
        } catch (Exception e) {
            Log.e("MyApplication", "Bell application setup failed", e);
        }
        super.attachBaseContext(base);
    }

    /**
     * An empty string means the helper singleton is missing, while null means the helper exists
     * but its SDK is not set yet.
     */
    public static String getClientId() {
        if (GravityEngineHelper.getInstance() == null) {
            return "";
        }
        GravityEngineSDK sdk = GravityEngineHelper.getInstance().sdk;
        return sdk == null ? null : sdk.getCurrentClientId();
    }

    /**
     * Each folder is created with mkdirs only when it is missing, so calling this again changes
     * nothing; mkdirs results are not checked.
     */
    public static void createDirectories() {
        File library = new File(StoragePaths.EXTERNAL_ROOT);
        // 如果不存在，就建立目录
        if (!library.exists()) {
            library.mkdirs();
        }
        File av = new File(StoragePaths.getInternalConfDir());
        // 如果不存在，就建立目录
        if (!av.exists()) {
            av.mkdirs();
        }
        // Built by hand as root + separator + LOG_DIR + separator, while the other paths come from
        // StoragePaths getters.
        String logPath = StoragePaths.EXTERNAL_ROOT + StoragePaths.SEPARATOR + StoragePaths.LOG_DIR + StoragePaths.SEPARATOR;
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File tmpDir = new File(StoragePaths.getExternalTmpDir());
        // 如果不存在，就建立目录
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        File recordDir = new File(StoragePaths.getExternalRecordDir());
        // 如果不存在，就建立目录
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        File worksDir = new File(StoragePaths.getExternalWorksDir());
        // 如果不存在，就建立目录
        if (!worksDir.exists()) {
            worksDir.mkdirs();
        }

        File errDir = new File(StoragePaths.getExternalErrorDir());
        // 如果不存在，就建立目录
        if (!errDir.exists()) {
            errDir.mkdirs();
        }

        File imgDir = new File(StoragePaths.getExternalImageDir());
        // 如果不存在，就建立目录
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
    }

    /**
     * Order matters here: the session is checked before the database is opened with the current
     * userId, and the background worker starts only once the database is ready.
     */
    public static void startLoginFlow() {
        VipQuotaUtils.initSdk(getInstance());

        // 判断 sessionId 是否可以恢复登录
        if (!SessionManager.isLoginRestoreAllowed()) {
            // Clears a session that cannot be restored, so the userId passed to the database below
            // comes from the cleared state.
            SessionManager.clearSession();
        }

        /**
         * 初始化数据库
         */
        boolean databaseReady = AppDataManager.ensureInitialized(getInstance(), StoragePaths.getInternalConfDir(), "" + SessionManager.getInstance().userId);
        // A failed database init is only logged; directory creation and the logout flag still run,
        // but the visitor-login worker is skipped.
        if (!databaseReady) {
            DebugLog.log(5, "MyApplication", "database initialization failed; skip login startup");
        }

        // Directories and DeviceInfo are set up only when this permission check passes; otherwise
        // they wait for a later call.
        if (cn.belnoro.android.u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(getInstance(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // 目录生成
            MyApplication.createDirectories();
            if (!loginInitDone) {
                DeviceInfo.getInstance().init();
                loginInitDone = true;
            }
        }

        // 恢复登录
        PermissionChecker.putFlag(MyApplication.getInstance(), "onLogout", Boolean.FALSE);

        if (databaseReady) {
            new Thread(new WorkerTask(1), "visitor-login-init").start();
        }
    }

    /**
     * From API 30 the initiating package comes from InstallSourceInfo, and older versions use the
     * deprecated getter. On any exception the exception message is returned, which can be null, so
     * callers cannot tell an error from an installer name.
     */
    public static String getInstallerPackageName() {
        try {
            PackageManager packageManager = getInstance().getPackageManager();
            String packageName = getInstance().getPackageName();
            if (Build.VERSION.SDK_INT >= 30) {
                return packageManager.getInstallSourceInfo(packageName).getInitiatingPackageName();
            }
            return packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Tries three sources in order and returns the first non-empty one: cachedPath, then the
     * Android ID, then DeviceInfo.deviceId, falling back to "" when that is null. The result is
     * not stored back into cachedPath.
     */
    public static String getStoragePath() {
        if(!StringUtils.isEmpty(cachedPath)){
            return cachedPath;
        }
        // 优先android_id 取不到取设备id
        String androidId = VipQuotaUtils.getAndroidId();
        if (!StringUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            return DeviceInfo.getInstance().deviceId==null?"":DeviceInfo.getInstance().deviceId;
        }
    }

    /**
     * A null androidID becomes "", so the SDK fields are never null. The preference is written,
     * and the MD5 computed, only for a non-empty ID; an empty ID leaves the stored preference as
     * it was and sets androidIdMd5 to "".
     */
    public static void configureSdk(device.DeviceInfo sdk, String androidID) {
        if (sdk == null) return;
        String effectiveId = androidID;
        if (effectiveId == null) {
            effectiveId = "";
        }

        if (!AppUtils.isNullOrEmpty(effectiveId)) {
            ConvertUtils.writePreference("KEY_ANDROID", effectiveId);
        }
        sdk.androidIdCache = effectiveId;
        sdk.androidIdMd5 = StringUtils.isEmpty(effectiveId) ? "" : PermissionChecker.md5(effectiveId);
    }

    /**
     * Copies the record and tmp folders into a new crash_<id> folder under the error directory and
     * returns early when both are empty. Nothing is deleted or sent anywhere.
     */
    public static void uploadCrashLogs() {
        // 将录音与临时文件复制到崩溃目录
        File record = new File(StoragePaths.getExternalRecordDir());
        File tmp = new File(StoragePaths.getExternalTmpDir());
        if (!hasFiles(record) && !hasFiles(tmp)) return;

        String crashID = FileNameUtil.getCrashId();
        // Without a crash ID the folder uses the current time, e.g. crash_1700000000000, so
        // separate calls do not share a folder.
        String id = StringUtils.isEmpty(crashID) ? String.valueOf(System.currentTimeMillis()) : crashID;

        File folder = new File(StoragePaths.getExternalErrorDir() + "crash_" + id + File.separator);
        if (!folder.exists()) folder.mkdirs();

        if (hasFiles(record)) {
            AppUtils.copyDirectory(record.getAbsolutePath(), new File(folder, "record").getAbsolutePath());
        }
        if (hasFiles(tmp)) {
            AppUtils.copyDirectory(tmp.getAbsolutePath(), new File(folder, "tmp").getAbsolutePath());
        }

    }

    /**
     * Returns false for a missing path, for a path whose listFiles returns null (not a folder, or
     * an I/O error) and for an empty folder.
     */
    public static boolean hasFiles(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Null until onCreate assigns appContext, unlike instance, which is already set in
     * attachBaseContext.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取全局Application实例.
     *
     * @return 当前 Application 实例
     */
    public static MyApplication getInstance() {
        // Throws instead of returning null, so a static helper called before attachBaseContext
        // fails at once.
        if (instance == null) {
            throw new NullPointerException(
                    "please inherit BaseApplication or call setApplication.");
        }
        return instance;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * app入口
     *
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        MyApplication.appContext = this;
        MyApplication.instance = this;

        // The internal config folder is created here, before preferences and the other helpers
        // start, apart from the external folders made later in createDirectories.
        File fileDir = new File(StoragePaths.getInternalConfDir());
        // 如果不存在，就建立目录
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        SessionManager.initPreferences();

        // 对话框全局主题
        DialogX.THEME previousTheme = DialogX.globalTheme;
        DialogX.init(this);
        DialogX.globalTheme = DialogX.THEME.DARK;

        // 日志配置
        DebugLog.showLog = false;
        DebugLog.globalTag = "KLog";
        DebugLog.globalTagEmpty = TextUtils.isEmpty("KLog");

        // Any existing AttemptKey style is kept; a new AttemptKey(26) is made only when none was
        // set, and the same style is given to the strategy object.
        AttemptKey style = AudioListAdapter3.style;
        AudioListAdapter3.application = this;
        DialogClickListener strategy = new DialogClickListener();
        AudioListAdapter3.strategy = strategy;
        Application application = strategy.application = AudioListAdapter3.application;
        AppLifecycleHandler lifecycleHandler = new AppLifecycleHandler();
        // This handler is registered through the strategy object; the handler built with (1, this)
        // at the end of onCreate is a separate registration.
        application.registerActivityLifecycleCallbacks(lifecycleHandler);
        strategy.lifecycleHandler = lifecycleHandler;
        if (style == null) {
            style = new AttemptKey(26);
        }
        AudioListAdapter3.style = style;
        ((DialogClickListener) AudioListAdapter3.strategy).style = style;
        AudioListAdapter3.debugMode = Boolean.FALSE;
        AudioListAdapter3.secondaryStyle = new AttemptKey(0);

        // 使用空的 VmPolicy，避免 file:// URI 暴露检查
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", AppState.getChannel(this));

        ContextProvider.holder.context = getApplicationContext();

        PlaybackManager playbackManager = PlaybackManager.getInstance();
        playbackManager.application = this;
        try {
            // A SecurityException while reading device state is printed and leaves deviceState
            // unset; startup goes on.
            playbackManager.deviceState = DeviceUtils.readDeviceState(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.velbedor.duck.permissionok");
        (playbackManager.receiver = new PlaybackReceiver()).manager = playbackManager;
        // The receiver gets a back-reference to the manager before registration, so broadcasts of
        // the permissionok action can reach it.
        NotificationChannelHelper.registerAppReceiver(this, playbackManager.receiver, filter1);

        // 通过反射设置 MessageQueue 的隐藏字段 mDumpDisabled
        try {
            // Reflection on a hidden MessageQueue field; if the field is missing or blocked on a
            // platform version, the exception is printed and onCreate continues.
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field messageQueueField = MessageQueue.class.getDeclaredField("mDumpDisabled");
            messageQueueField.setAccessible(true);
            messageQueueField.setBoolean(queue, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //activity 回调
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            registerActivityLifecycleCallbacks(new AppLifecycleHandler(1, this));
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Uses activityStack, which is created in initSdks.
        activityStack.add(activity);
        startedActivityCount++;
        // Any pending background task is cancelled as soon as an activity becomes visible again.
        if (null != splashTimer) {
            splashTimer.cancel();
            splashTimer = null;

        }

        activity.getClass().getSimpleName().equals("SplashActivity");

        if (needsRefresh) {
            getApplicationContext();
            AdConfigStore.getInstance().refresh();
            needsRefresh = false;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Runs only when the last started activity stops, i.e. the app moved to the background.
        if (startedActivityCount == 0) {
            if (null == splashTimer) {
                splashTimer = new Timer();
            }

            Timer timer = splashTimer;
            u7195u4f23u942e hideTask = new u7195u4f23u942e(2, MyApplication.this);
            HashMap adConfig = AdConfigStore.getInstance().configMap;
            String refreshMinutes;
            int mTimerXX;
            // The delay is SplashADRefreshTime in minutes turned into milliseconds; for "3" that
            // is 3 * 60 * 1000 = 180000 ms. Without a config map or value it is 600000 ms (10
            // minutes). A value that is not a number makes parseInt throw here.
            if (adConfig != null && !StringUtils.isEmpty(refreshMinutes = (String) adConfig.get("SplashADRefreshTime"))) {
                mTimerXX = Integer.parseInt(refreshMinutes) * 60 * 1000;
            } else {
                mTimerXX = 10 * 60 * 1000;
            }
            timer.schedule(hideTask, mTimerXX);
        }
    }

    /**
     * Synchronized and guarded by initialized, so concurrent or repeated calls run the body once;
     * initPromotion clears the flag on failure so a later call can try again.
     */
    public final synchronized void initSdks() {
        if (initialized) {
            return;
        }
        initialized = true;
        activityStack = new ArrayList();
        boolean guideActive = VipQuotaUtils.sPermStarted;

        // Default refresh header and footer creators are set globally, before any
        // SmartRefreshLayout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new u52b2u7801u9fa2u5bf7u589cu55cb_2());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new OaidProvider(29));

        VipQuotaUtils.initSdk(appContext);

        // 初始化Hawk
        u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣 = null;
        // The Hawk builder gets the MEDIUM level, a Storage named "HAWK" and the NONE option, then
        // its 婡锉窦 call applies these settings.
        u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 hawkBuilder = new u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2(this);
        hawkBuilder.婡锉窦 = u8640u8b77u80a5u7bb4u60bd_2.MEDIUM;
        hawkBuilder.棞佹掰檅嬚挋戸澀景鑯琿 = new u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.Storage(this, "HAWK");
        hawkBuilder.溌錌婳儷藔堫滷鯺钠繰霐冔 = u5cbdu7255u7ed9u678du9164_2.NONE;
        hawkBuilder.婡锉窦();

        initPromotion();
    }

    /**
     * Builds the promotion SDK's device.DeviceInfo from the DeviceInfo singleton and UserProfile
     * plus fixed app strings, passes it to RecordOuter, starts it, then starts the Gravity engine
     * and requests the OAID.
     */
    public final void initPromotion() {
        try {
            // 初始化推广 SDK
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            device.DeviceInfo sdk = new device.DeviceInfo();
            sdk.sha1 = deviceInfo.signatureHash;
            sdk.df = VipQuotaUtils.getUmengChannel();
            sdk.userid = UserProfile.userId;
            sdk.sid = UserProfile.sessionId;
            sdk.deviceId = deviceInfo.deviceId;
            sdk.osid = deviceInfo.platform;
            sdk.language = deviceInfo.language;
            sdk.version = deviceInfo.versionName;
            sdk.ua = deviceInfo.deviceInfo;
            sdk.appPackage = "wifi";
            sdk.appId = "lyduck";
            sdk.uag = deviceInfo.userAgent;
            sdk.carrier = "";
            sdk.screen = "";
            sdk.channel = "";
            sdk.loaded = false;
            // Called after the manual fields are set, so the Android ID and its MD5 are written
            // last.
            configureSdk(sdk, VipQuotaUtils.getAndroidId());
            RecordOuter.getInstance().config = sdk;
            RecordOuter.getInstance().start();

            GravityEngineHelper.getInstance().init(this);

            RecordOuter recordOuter = RecordOuter.getInstance();
            DownloadListener oaidListener = new DownloadListener(7, this);
            // RecordOuter gets its context again before the OAID request, whose AudioWorker
            // callback receives both RecordOuter and the listener.
            recordOuter.context = this;

            UMConfigure.getOaid(this, new AudioWorker(recordOuter, oaidListener, this, 5));
        } catch (Exception e) {
            // Any failure clears initialized, so a later initSdks call repeats the whole setup,
            // Hawk and the refresh creators included.
            initialized = false;
            DebugLog.log(5, "MyApplication", "Promotion SDK init failed: " + e.getMessage());
        }
    }

    /**
     * Runs once after success: convertInitDone is set only at the end of the try block, so a
     * caught exception lets a later call try again.
     */
    public final void initAppConvert() {
        if (convertInitDone) {
            return;
        }

        String androidID = VipQuotaUtils.getAndroidId();
        // 取不到 android_id 时每秒重试，最多 10 次
        if (StringUtils.isEmpty(androidID) && retryCount < 10) {
            retryCount++;
            new Handler(Looper.getMainLooper()).postDelayed(new ActionClickListener2(1, this), 1000L);
            return;
        }

        try {
            device.DeviceInfo deviceInfo = RecordOuter.getInstance().build();
            configureSdk(deviceInfo, androidID);

            // getStoragePath replaces deviceId with cachedPath, the Android ID or the device ID,
            // in that order, and the same value is passed on as the payment user ID.
            String userId = getStoragePath();
            if (deviceInfo != null) {
                deviceInfo.deviceId = userId;
            }

            PaymentRetainManager.getInstance().initSdk(this, userId, VipQuotaUtils.getUmengChannel());

            AppConvertConfig config = new AppConvertConfig();
            config.enabled = true;
            config.debug = false;
            config.asyncEnabled = true;
            config.cacheEnabled = true;
            config.fallbackHandler = new FallbackHandler();
            // The callback is given the raw Android ID, which can be empty once the retries are
            // used up.
            config.callback = new androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(1, androidID);
            ConvertUtils.initBDConvert(this, config);
            convertInitDone = true;
        } catch (Exception e) {
            DebugLog.log(5, "MyApplication", "AppConvert init failed: " + e.getMessage());
        }
    }
}
