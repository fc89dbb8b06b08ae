/*
 * Wraps two unrelated jobs behind one class, picked by the mode field and by which constructor
 * runs. The no-argument constructor, reached through getInstance, builds mode 0: initTracker reads
 * the device config and network config held in the generic fields, registers or reconfigures the
 * tracker named appTracker in TrackerRegistry, and caches its controller. The activity constructor
 * builds mode 1: handleSource sends a local file or a remote link into extraction, upload or a
 * background task, and postError reports failures to the listener on the main thread. The
 * Object-typed fields are shared by both modes, so each method casts them to the types its own
 * mode stores.
 */
package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.TransResultTask;
import com.snowplowanalytics.core.tracker.u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2;
import com.snowplowanalytics.core.tracker.u7b9fu825eu5153u5ee7u5f76_2;
import com.snowplowanalytics.core.tracker.u8c8bu636au5816u869cu9c4fu848a_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.callback.IndexedCallback;

import app.session.AdConfigStore;
import app.session.StoragePaths;

import app.network.DaoSession2;

import app.asr.sync.OssUploader;

import app.trackerconfig.ConfigEntry;
import app.trackerconfig.RemoteConfig;
import app.trackerconfig.AudioFile;
import app.trackerconfig.ClickListener2;

import app.ai.model.AudioSessionManager;
import app.ai.model.ExecUtils;

import app.common.CollectionUtils;
import app.common.ConfigUtils;

import app.core.model.TimeMeasure;

import app.cleanup.Disposer;

import device.DeviceInfo;

import app.extract.CopyCallback;
import app.extract.ExtractCallback;
import app.extract.ExtractTask;

import app.logging.TrackerLogLevel;



import app.record.RecordOuter;
import app.registry.TrackerRegistry;


import app.sessions.TrackerSession;

import app.settings.AppSettings;

import app.util2.StringUtils;


import app.upload.AudioWorker;

public final class AudioData implements handler.HandlerHost {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile AudioData instance;
    // 0: tracker singleton, 1: extract helper bound to an activity
    public final int mode;
    /**
     * Set to 3 in mode 0; in mode 1 it comes from the ad config, falling back to 100.
     */
    public final int maxRequestCount;
    public int requestCount;
    /**
     * Holds the network config in mode 0; handleSource overwrites it with the source path or link,
     * which extractAudio later reads back as a String.
     */
    public Serializable target;
    /**
     * Tracker config once initTracker has run in mode 0; the fixed tag "extract" in mode 1.
     */
    public Serializable configOrTag;
    /**
     * Session config in mode 0; in mode 1 the main-looper Handler that postError posts to.
     */
    public Object sessionOrHandler;
    /**
     * Tracker controller in mode 0, which also marks initTracker as done; the OkHttpClient in mode
     * 1.
     */
    public Object trackerOrClient;
    public Object contextOrListener;
    public Object configOrActivity;

    public AudioData() {
        mode = 0;
        maxRequestCount = 3;
        requestCount = 0;
        target = new RemoteConfig("https://trackers.example", DaoSession2.POST);
        configOrTag = null;
        sessionOrHandler = null;
        trackerOrClient = null;
        // In mode 0 contextOrListener holds the application and configOrActivity the device config
        // that MyApplication sets up; initTracker and getConfig read them.
        contextOrListener = MyApplication.getInstance();
        configOrActivity = RecordOuter.getInstance().build();
    }

    /**
     * Only ever creates the mode 0 instance; mode 1 objects come from the activity constructor.
     */
    public static AudioData getInstance() {
        if (instance == null) {
            synchronized (AudioData.class) {
                if (instance == null) {
                    instance = new AudioData();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
        switch (mode) {
            case 0:
                // Passes this object as the Handler token, so every callback posted here is
                // grouped under this instance.
                return mainHandler.postAtTime(runnable, this, uptimeMillis);
            default:
                return mainHandler.postAtTime(runnable, this, uptimeMillis);
        }
    }

    @Override
    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        switch (mode) {
            case 0:
                {
                    // Negative delays are clamped, so postDelayed(r, -500) runs at the current
                    // uptime instead of in the past.
                    long delay = delayMillis < 0L ? 0L : delayMillis;
                    return postAtTime(runnable, SystemClock.uptimeMillis() + delay);
                }
            default:
                return org.apache.poi.hssf.usermodel.AppHelpers.postDelayed(this,
                        runnable, delayMillis);
        }
    }

    public final void handleSource(String source, boolean local) {
        // Local sources are matched by a case-sensitive suffix: "a.wav" and "b.mp3" go straight to
        // extractAudio, while "c.WAV" or "d.mp4" take the ExtractTask branch.
        if (local) {
            target = source;
            if (source.endsWith("wav")) {
                extractAudio("wav");
            } else if (source.endsWith("mp3")) {
                extractAudio("mp3");
            } else {
                String output = StoragePaths.getInternalTmpDir() + "extract.mp3";
                // The temp directory is created before ExtractTask is handed an output path inside
                // it.
                new java.io.File(StoragePaths.getInternalTmpDir()).mkdirs();
                ExtractCallback callback = new ExtractCallback(11, this);
                new ExtractTask(source, output, callback);
            }
        } else {
            target = source;
            // An empty link is reported as error code 3 and nothing else runs.
            if (StringUtils.isEmpty(source)) {
                postError(3, "不支持此链接", "");
                return;
            }
            int kind = AppSettings.kind;
            // The remote link is processed off the calling thread on the shared executor.
            ExecUtils.executor.execute(new TransResultTask(this, source, 0));
        }
    }

    public final DeviceInfo getConfig() {
        try {
            Object config = configOrActivity;
            // A missing config is raised through sneakyThrow, so callers get the original
            // exception without any checked declaration.
            if ((DeviceInfo) config == null) {
                throw new Exception("config is null");
            }
            return (DeviceInfo) config;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void initTracker() {
        // Runs only while no controller is cached; after the first success later calls return at
        // once.
        if ((u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2) trackerOrClient == null) {
            try {
                // The app id always comes from the singleton's device config, whichever instance
                // makes the call.
                AudioFile trackerConfig = new AudioFile(ConfigUtils.getAppId(getInstance().getConfig()))
                        .base64encoding(false).sessionContext(true).platformContext(true)
                        .lifecycleAutotracking(true).screenViewAutotracking(true).screenContext(true)
                        .applicationContext(true).exceptionAutotracking(true).installAutotracking(true)
                        .userAnonymisation(false);
                configOrTag = trackerConfig;
                trackerConfig.logLevel(TrackerLogLevel.ERROR);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            TimeUnit unit = TimeUnit.SECONDS;
            // Both timeouts are 30 seconds, and a restart starts a new session.
            ClickListener2 sessionConfig = new ClickListener2(new TimeMeasure(30L, unit),
                    new TimeMeasure(30L, unit)).continueSessionOnRestart(false);
            sessionOrHandler = sessionConfig;
            Application application = (Application) contextOrListener;
            RemoteConfig networkConfig = (RemoteConfig) target;
            // Order is tracker config, then session config; the network config is added to the
            // list or passed separately depending on the branch.
            ConfigEntry[] configs = {(AudioFile) configOrTag, sessionConfig};
            u7b9fu825eu5153u5ee7u5f76_2 currentDefault = TrackerRegistry.defaultProvider;
            HashMap providers = TrackerRegistry.providers;
            u7b9fu825eu5153u5ee7u5f76_2 provider = (u7b9fu825eu5153u5ee7u5f76_2) providers.get("appTracker");
            // An existing appTracker provider keeps its registry slot; its tracker resources are
            // disposed, its session stopped, its source configs cleared, and the new three-entry
            // list handed to it.
            if (provider != null) {
                // Reconfigure the already registered tracker instead of creating a new one
                ArrayList list = new ArrayList<>((Collection) CollectionUtils.listOf(Arrays.copyOf(configs, 2)));
                list.add(networkConfig);
                u8c8bu636au5816u869cu9c4fu848a_2 tracker = provider.溌錌婳儷藔堫滷鯺钠繰霐冔;
                if (tracker != null) {
                    Disposer.dispose(tracker.堏効偶慍亁隇黑);
                    Disposer.dispose(tracker.熕伣鐮);
                    Disposer.dispose(tracker.怈趎弇成迵瘀姗晙);
                    Disposer.dispose(tracker.挪匋儡濧鑰坜獙穃琧暩);
                    Disposer.dispose(tracker.撎钒);
                    tracker.噗趱敼損哳();
                    tracker.玃軁快珙啧鑜牆畢.噗趱敼損哳();
                }
                TrackerSession session = provider.棞佹掰檅嬚挋戸澀景鑯琿;
                if (session != null) {
                    session.stop();
                }
                provider.噗趱敼損哳().setSourceConfig(null);
                provider.玃軁快珙啧鑜牆畢.setSourceConfig$snowplow_android_tracker_release(null);
                provider.鼾觛项塘灅荩钭蘸烞愯堣()
                        .setSourceConfig$snowplow_android_tracker_release(null);
                provider.棞佹掰檅嬚挋戸澀景鑯琿()
                        .setSourceConfig$snowplow_android_tracker_release(null);
                provider.虀護肥箴悽.setSourceConfig$snowplow_android_tracker_release(null);
                provider.棺寫嫈钹錛转萨雽劅赁托(list);
                // These three cached fields are cleared before the final call, so that call finds
                // them unset.
                provider.棞佹掰檅嬚挋戸澀景鑯琿 = null;
                provider.噗趱敼損哳 = null;
                provider.溌錌婳儷藔堫滷鯺钠繰霐冔 = null;
                provider.溌錌婳儷藔堫滷鯺钠繰霐冔();
            } else {
                provider = new u7b9fu825eu5153u5ee7u5f76_2(application, networkConfig,
                        CollectionUtils.listOf(Arrays.copyOf(configs, 2)));
                // Registration is locked on TrackerRegistry so the map update and the
                // first-default check happen together; an existing default is never replaced.
                synchronized (TrackerRegistry.class) {
                    providers.put(provider.鼾觛项塘灅荩钭蘸烞愯堣, provider);
                    if (TrackerRegistry.defaultProvider == null) {
                        TrackerRegistry.defaultProvider = provider;
                    }
                }
            }
            u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2 controller = provider.棺寫嫈钹錛转萨雽劅赁托;
            // Reuses a controller already attached to the provider, otherwise creates one and
            // attaches it so later lookups find the same object.
            if (controller == null) {
                controller = new u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2(provider);
                provider.棺寫嫈钹錛转萨雽劅赁托 = controller;
            }
            trackerOrClient = controller;
        }
    }

    public final void extractAudio(String extension) {
        // Casts configOrActivity to Activity, so this needs a mode 1 instance.
        AudioSessionManager manager = AudioSessionManager.getInstance((Activity) configOrActivity);
        Activity activity = (Activity) configOrActivity;
        String path = (String) target;
        // The name uses whole seconds, e.g. 1700000000123 ms gives "extract_1700000000.mp3"; two
        // uploads in the same second share a name.
        String fileName = "extract_" + System.currentTimeMillis() / 1000L + "." + extension;
        CopyCallback callback = new CopyCallback(12, this);
        OssUploader.getInstance(activity)
                .uploadFile(path, fileName, "", "", new AudioWorker(manager, callback, activity, 8));
    }

    public final void postError(int code, String message, String detail) {
        // Errors are dropped when no listener is set; in mode 0 the field holds the application
        // instead of a listener, so postError belongs to mode 1 only.
        if ((IndexedCallback) contextOrListener == null) {
            return;
        }
        ((Handler) sessionOrHandler).post(new NotifyTask(this, code, message, detail, 1));
    }

    public AudioData(FragmentActivity activity, IndexedCallback listener) {
        mode = 1;
        sessionOrHandler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(300L, unit);
        builder.writeTimeout(300L, unit);
        builder.readTimeout(300L, unit);
        // Keeps up to 5 idle connections, each for at most 20 minutes.
        builder.connectionPool(new okhttp3.ConnectionPool(5, 20, TimeUnit.MINUTES));
        trackerOrClient = new OkHttpClient(builder);
        String maxNum = (String) AdConfigStore.getInstance().configMap.get("getMaxExtractCopyRequestNum");
        // "50" gives 50 and a missing or empty value gives 100; a non-numeric value throws
        // NumberFormatException from the constructor.
        maxRequestCount = StringUtils.isNotEmpty(maxNum) ? Integer.parseInt(maxNum) : 100;
        requestCount = 0;
        contextOrListener = listener;
        configOrActivity = activity;
        configOrTag = "extract";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
