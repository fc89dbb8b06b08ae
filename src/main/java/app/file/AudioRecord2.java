/*
 * Collects static helpers for the app: typed SharedPreferences storage with a Java-serialization
 * fallback, error and event recording through a BillsAdapter's errorType, and one-time
 * conversion-tracking setup with click-id storage ranked by source. It also holds cached lookups
 * through CachedValueLoader and audio helpers that build a 16 kHz mono WAV header and stream PCM
 * over a WebSocket. The static fields startTime, threadStarted and config are shared state:
 * initBDConvert sets them and saveByPriority reads config. writePreference and readPreference use
 * one preference file, so a key must be read back with a default of the same type it was written
 * with.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import appholder.AppHolder;

import okio.ByteString;

import cache.CachedValueLoader;
import cache.ContextValueTask;

import java.util.concurrent.Callable;

import checks.Checks;

import clickid.ClickIdData;
import clickid.ClickIdSource;

import cn.belnoro.android.ExtractTask;
import cn.belnoro.android.utils.GELog;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.AiOutputFileFilter;
import com.velbedor.duck.baseutils.utils.RecordDao;

import app.convert.AppConvertConfig;

import device.DeviceValueFilter;

import executor.TaskExecutor;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

import log.SettingsStore;

import network.NetworkValueFilter;

import org.json.JSONException;
import org.json.JSONObject;

import remote.RemoteValueFilter;

import results.ActionClickListener2;

import io.reactivex.Scheduler;
import io.reactivex.internal.util.ExceptionHelper;

import schedule.ScheduleEntry;


import settings.StatsConfig;

import stats.BillsAdapter;

import timer.ReportTimerTask;

import worker.InitRunnable;

import app.upload.IdProvider;

public abstract class AudioRecord2 {
    public static final int VALUE_NONE = 0;
    /**
     * Guards the InitRunnable thread in initBDConvert so it is started at most once per process,
     * even if initialization runs with asyncEnabled more than once.
     */
    public static boolean threadStarted = false;
    /**
     * Holds -1 until initBDConvert has run on the main thread, then the millisecond time of that
     * run; any other value makes later initBDConvert calls return early.
     */
    public static long startTime = -1L;
    /**
     * Replaced by every initBDConvert call, even one that returns early; saveByPriority reads its
     * debug flag.
     */
    public static AppConvertConfig config = new AppConvertConfig();
    public static final AiOutputFileFilter mainDispatcher = new AiOutputFileFilter(0);
    public static IdProvider defaultValue;
    /**
     * One Toast shared by all showToast calls, created lazily from the first caller's context.
     */
    public static Toast toast;
    /**
     * Picks the typed put from the runtime type of value; any other type, including null, goes to
     * the Java-serialization branch, so such a value must be Serializable or the write is skipped
     * with a printed stack trace.
     */
    public static void writePreference(String key, Object value) {
        SharedPreferences mSharedPreferences = ((Application) AppHolder.getApp().application)
                .getSharedPreferences("write_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // 实现对象的存储
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream;
            try {
                // The object is serialized to bytes and stored as a Base64 string, which
                // readPreference decodes when given a default that is not one of the five
                // primitive wrapper types.
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(value);
                String objectVal = new String(Base64.encode(byteArrayOutputStream.toByteArray(),
                        Base64.DEFAULT));
                editor.putString(key, objectVal);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // 优先通过反射调用 apply，失败时退回 commit
            Method applyMethod = com.fenvero.common.utils.ApplyMethodHolder.applyMethod;
            // When no apply method is held, or invoking it throws one of the caught reflection
            // exceptions, control falls through to the synchronous commit below, so the edit is
            // still persisted.
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        editor.commit();
    }
    /**
     * The type of defValue, not the stored value, picks the getter, so a key written as a String
     * and read with an Integer default throws ClassCastException from SharedPreferences.
     */
    public static Object readPreference(Object defValue, String key) {
        SharedPreferences mSharedPreferences = ((Application) AppHolder.getApp().application)
                .getSharedPreferences("write_data", Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return mSharedPreferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defValue);
        } else { // 返回对象类型的数据。
            // A missing key yields an empty string, which decodes to zero bytes; the
            // ObjectInputStream constructor then fails reading its stream header, and the method
            // falls through to return defValue.
            String objectVal = mSharedPreferences.getString(key, "");
            byte[] buffer = Base64.decode(objectVal.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            } catch (IOException e) {

            } catch (ClassNotFoundException e) {

            }
        }
        return defValue;
    }

    /**
     * Null becomes a NullPointerException, and errors outside the six listed types are wrapped in
     * UndeliverableException; the result is printed and handed straight to the current thread's
     * uncaught-exception handler, which usually ends the process on Android.
     */
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler is
        // set on the thread itself, so this call has a handler to use.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Returns the value big-endian, most significant byte first; for example, 258 gives {0, 0, 1,
     * 2}, since 258 % 256 = 2 and 258 >> 8 = 1.
     */
    public static byte[] intToBytes(int value) {
        //由高位到低位
        byte[] src = new byte[4];
        src[3] = (byte) (value%256);
        src[2] = (byte) ((value>>8)%256);
        src[1] = (byte) ((value>>16)%256);
        src[0] = (byte) ((value>>24)%256);
        return src;
    }

    /**
     * A GL query needs a current context, so this builds a throwaway display, a 64x64 pbuffer
     * surface and an ES 2 context, reads GL_MAX_TEXTURE_SIZE, then releases all of them; it
     * returns 0 when no matching config exists.
     */
    public static int queryMaxTextureSize(){
        final int EGL_OPENGL_ES2_BIT = 4;
        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] configAttributes = {EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0, EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, configs.length, numConfigs, 0);
        if (numConfigs[0] == 0) {
            return 0;
        }
        EGLConfig eglConfig = configs[0];
        int[] surfaceAttributes = {EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
        EGLSurface pixelBufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0);
        int[] contextAttributes = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        EGL14.eglMakeCurrent(eglDisplay, pixelBufferSurface, pixelBufferSurface, eglContext);
        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // The context is unbound from this thread before the surface and context are destroyed,
        // and the display is terminated last, so nothing is left current.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, pixelBufferSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
        return maxSize[0];
    }
    /**
     * Synchronized on the class together with saveDirect; with a null context or binding nothing
     * is logged or stored.
     */
    public static synchronized void stash(Context context, BillsAdapter binding, String name, String url) {
        if (context == null || binding == null) {
            return;
        }
        SettingsStore.logDebug("mspl", "StatisticManager stash start");
        // When statistics are enabled the work runs asynchronously on TaskExecutor, so the finish
        // log below can come before the stash completes; otherwise the token is saved on this
        // thread and any failure is logged, not rethrown.
        if (StatsConfig.getInstance().isEnabled(null)) {
            TaskExecutor.execute(new StashTask(context, binding, name, url));
        } else {
            try {
                TradeTokenStore.saveTradeToken(context, binding.errorType.buildNpToken(name), url);
            } catch (Throwable throwable) {
                SettingsStore.logError(throwable);
            }
        }
        SettingsStore.logDebug("mspl", "StatisticManager stash finish");
    }
    public static synchronized void saveDirect(Context context, BillsAdapter binding, String name, String value) {
        if (context == null || binding == null) {
            return;
        }
        DaoSession2.save(context, binding.errorType, name, value);
    }
    public static void putValue(BillsAdapter binding, String key, String sub, String value) {
        if (binding == null) {
            return;
        }
        binding.errorType.record(key, sub, value);
    }
    /**
     * The entry is keyed by stage and the throwable's simple class name, for example
     * "IOException"; throwable must be non-null because getClass is called on it.
     */
    public static void recordSourceError(BillsAdapter binding, String stage,
                                                           Throwable throwable) {
        if (binding == null) {
            return;
        }
        String errorName = throwable.getClass().getSimpleName();
        binding.errorType.record(stage, errorName, EventRecorder.stackTrace(throwable));
    }
    public static void recordError(BillsAdapter binding, String stage, String detail,
                                                     Throwable throwable) {
        if (binding == null) {
            return;
        }
        binding.errorType.record(stage, detail, EventRecorder.stackTrace(throwable));
    }
    /**
     * Stores key and sub joined by a pipe under stage; for example, key "net" and sub "timeout"
     * become "net|timeout".
     */
    public static void logPair(BillsAdapter binding, String stage, String key, String sub) {
        if (binding == null) {
            return;
        }
        binding.errorType.put(stage, key + "|" + sub);
    }
    public static void recordBiz(BillsAdapter binding, String detail) {
        if (binding == null) {
            return;
        }
        binding.errorType.put("biz", detail);
    }
    /**
     * Records under the "biz" stage, with a detail built from msg, a ": " separator and the
     * throwable's stack trace.
     */
    public static void recordFailure(BillsAdapter binding, String key, Throwable throwable,
                                                   String msg) {
        if (binding == null) {
            return;
        }
        binding.errorType.record("biz", key,
                android.support.v4.media.StringHelpers.concat(msg,
                        ": ", EventRecorder.stackTrace(throwable)));
    }
    /**
     * Turns the task's stored state into a success or failure result, then resumes the
     * continuation either directly or, when shouldDispatch is true, inside the dispatched
     * continuation's thread context; in that case continuation must be a DispatchedContinuation or
     * the cast throws ClassCastException.
     */
    public static final void resumeCoroutine(DispatchedTask contextHolder,
                                                     Continuation continuation, boolean shouldDispatch) {
        Object result = contextHolder.takeState$kotlinx_coroutines_core();
        Throwable error = contextHolder.getExceptionalResult$kotlinx_coroutines_core(result);
        Object step = ActionClickListener2.constructor_impl(error != null ? RecordDao.createFailure(error) : contextHolder.getSuccessfulResult$kotlinx_coroutines_core(result));
        if (shouldDispatch) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Continuation continuation2 = dispatched.continuation;
            CoroutineContext context = continuation2.getContext();
            // The coroutine's thread-local elements are installed before resuming, and the
            // previous values are kept in oldValue so the finally block can put them back.
            Object oldValue = ThreadContextKt.updateThreadContext(context, dispatched.countOrElement);
            UndispatchedCoroutine updateState = oldValue != ThreadContextKt.NO_THREAD_ELEMENTS ? DaoSession2.acquire(continuation2, context, oldValue) : null;
            try {
                dispatched.continuation.resumeWith(step);
            } finally {
                // Restoring is skipped only when an UndispatchedCoroutine exists and
                // clearThreadContext returns false, which leaves the restore to that coroutine.
                if (updateState == null || updateState.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuation.resumeWith(step);
        }
    }

    /**
     * The callable result must be a non-null Scheduler. A null result throws
     * NullPointerException, which, like any other failure, is passed through ExceptionHelper.
     */
    public static Scheduler callRequireNonNull(Callable callable) {
        try {
            Object result = callable.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            // A result that is not a Scheduler throws ClassCastException here, which the catch
            // below also passes to ExceptionHelper.
            return (Scheduler) result;
        } catch (Throwable throwable) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }


    /**
     * A lower ClickIdSource ordinal ranks higher: the new data is written only when no valid
     * source is stored or the new ordinal is strictly smaller. For example, with ordinal 1 stored,
     * new ordinal 1 is ignored and ordinal 0 replaces it.
     */
    public static void saveByPriority(Context context, ClickIdData data) {
        Checks.checkParameterNotNull(context, "context");
        boolean ignore = false;
        SharedPreferences prefs = context.getSharedPreferences("sp_name_bd_convert_click_id", 0);
        String noSource = null;
        ClickIdSource existingSource = null;
        String oldSourceStr = prefs.getString("click_id_source", (String)null);
        if (oldSourceStr != null) {
            try {
                // A stored name that is not a current enum constant is treated as no stored
                // source, so any new data is then accepted.
                existingSource = ClickIdSource.valueOf(oldSourceStr);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        ClickIdSource newSource = data.source;
        if (existingSource != null) {
            int existingOrdinal = existingSource.ordinal();
            // The new source only has to be non-null when a stored source exists to compare it
            // against.
            Checks.requireNonNull(newSource);
            if (existingOrdinal <= newSource.ordinal()) {
                ignore = true;
            }
        }
        Checks.checkParameterNotNull("saveByPriority: ignore:" + ignore + " old:" + oldSourceStr + " new:" + newSource, "msg");
        boolean logEnabled = config.debug;
        if (ignore) {
            return;
        } else {
            // All four keys are written in one editor and applied together, so click id, source,
            // nature and channel id always come from the same ClickIdData.
            prefs.edit().putString("click_id", data.clickId).putString("click_id_source", newSource != null ? newSource.name() : noSource).putString("click_id_nature", data.nature).putString("hume_channel_id", data.channelId).apply();
        }
    }


    /**
     * config is replaced on every call, but setup runs only once: startTime stays -1 until a call
     * on the main thread succeeds, so a call from another thread only logs (in debug) and leaves
     * setup for a later main-thread call.
     */
    public static void initBDConvert(MyApplication application, AppConvertConfig clickIdSpConfig) {
        Checks.checkParameterNotNull(application, "application");
        config = clickIdSpConfig;
        if (startTime != -1L) {
            return;
        } else {
            Looper mainLooper = Looper.getMainLooper();
            Checks.checkNotNull(mainLooper, "Looper.getMainLooper()");
            if (!Checks.equalsNullable(mainLooper.getThread(), Thread.currentThread())) {
                if (config.debug) {
                    Log.e("Convert:BDConvert", "\u521d\u59cb\u5316\u5931\u8d25, BDConvert \u5728\u4f7f\u7528application\u521d\u59cb\u5316\u65f6,\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u4e2d\u8c03\u7528\n\u82e5\u8981\u5728\u5b50\u7ebf\u7a0b\u4e2d\u521d\u59cb\u5316,\u8bf7\u5728\u4f7f\u7528Activity\u4f5c\u4e3a\u53c2\u6570\u7684\u65b9\u6cd5\u91cd\u8f7d", null);
                }
                config.getClass();
            } else {
                Context applicationContext = application.getApplicationContext();
                Checks.checkNotNull(applicationContext, "application.applicationContext");
                boolean logEnabled = config.debug;
                // Setting startTime before the optional work marks setup as done, so a repeat call
                // returns early even if the async thread has not yet finished.
                startTime = System.currentTimeMillis();
                AppConvertConfig currentConfig = config;
                if (currentConfig.asyncEnabled) {
                    if (threadStarted) {
                        boolean startedLogEnabled = currentConfig.debug;
                    } else {
                        threadStarted = true;
                        new Thread(new InitRunnable(applicationContext, 1)).start();
                    }
                }

                // Registers the tracker's lifecycle callbacks and, under the tracker's lock, swaps
                // its shared Timer: the old one is cancelled, and a new one runs ReportTimerTask
                // every 60000 ms, starting after 60000 ms.
                if (clickIdSpConfig.cacheEnabled) {
                    kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2 tracker = kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2.匼賍娧肳椇睺;
                    application.registerActivityLifecycleCallbacks(kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2.燜瓍摡鴇蔛鹯清弳垎蠙猱);
                    synchronized (tracker) {
                        Timer oldTimer = kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2.揫埨楸氐澷钍;
                        if (oldTimer != null) {
                            oldTimer.cancel();
                        }

                        boolean cancelLogEnabled = config.debug;
                        kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2.揫埨楸氐澷钍 = new Timer();
                        ReportTimerTask task = new ReportTimerTask(1);
                        Timer newTimer = kotlinx.coroutines.u52b2u7801u9fa2u5bf7u589cu55cb_2.揫埨楸氐澷钍;
                        if (newTimer != null) {
                            newTimer.schedule(task, 60000L, 60000L);
                        }

                        boolean scheduleLogEnabled = config.debug;
                    }
                }
            }
        }
    }


    /**
     * Every value in mapData must be a String or the cast throws ClassCastException; commit writes
     * synchronously before returning.
     */
    public static void saveMap(Context context, String name, HashMap mapData) {
        SharedPreferences sp = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            for (String key : (Set<String>) mapData.keySet()) {
                editor.putString(key, (String) mapData.get(key));
            }
            editor.commit();
        }
    }


    /**
     * Reads the four keys saveByPriority writes; any key never written comes back as null, and a
     * stored source name that is not a valid enum constant also gives a null source.
     */
    public static ClickIdData loadClickId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sp_name_bd_convert_click_id", 0);
        ClickIdSource source = null;
        String clickId = prefs.getString("click_id", (String)null);
        String sourceStr = prefs.getString("click_id_source", (String)null);
        String nature = prefs.getString("click_id_nature", (String)null);
        String channelid = prefs.getString("hume_channel_id", (String)null);
        if (sourceStr != null) {
            try {
                source = ClickIdSource.valueOf(sourceStr);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return new ClickIdData(clickId, nature, channelid, source);
    }

    /**
     * Copies payload first, then token, so a key in both takes token's value; for example, {a:1,
     * b:2} and {b:3} merge to {a:1, b:3}. A null argument is skipped, and on a JSONException the
     * partly filled result is still returned.
     */
    public static JSONObject mergeJson(JSONObject payload, JSONObject token) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject payloadToken : new JSONObject[] { payload, token }) {
                if (payloadToken != null) {
                    Iterator<String> keys = payloadToken.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, payloadToken.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            SettingsStore.logError((Throwable) e);
        }
        return merged;
    }

    /**
     * A null value removes the key rather than storing a JSON null, so readers see the key as
     * absent.
     */
    public static void putNullableBoolean(JSONObject json, String key, Boolean value) throws JSONException {
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    // Last entry that is already due; otherwise the closest upcoming one
    public static ScheduleEntry findNearestEntry(ArrayList list, long now, boolean requireContent) {
        // Due entries overwrite current in list order, so the last due entry in the list wins, not
        // the latest time. For example, with now = 100 and times [80, 50] the result is the 50
        // entry.
        ScheduleEntry current = null;
        if (list != null && !list.isEmpty()) {
            long minDistance = Long.MAX_VALUE;
            ScheduleEntry nearestUpcoming = null;
            for (ScheduleEntry entry : (ArrayList<ScheduleEntry>) list) {
                if (requireContent) {
                    String content = entry.content;
                    if (content == null || content.length() == 0) {
                        continue;
                    }
                }
                long entryTime = Checks.parseTimestamp(entry.time);
                if (entryTime <= now) {
                    current = entry;
                    continue;
                }
                // An upcoming entry replaces the best one only when strictly closer, so on a tie
                // the earlier entry in the list is kept. For example, with now = 100 and times
                // [150, 120] the distances are 50 then 20, giving 120.
                if (nearestUpcoming != null && entryTime - now >= minDistance) {
                    continue;
                }
                minDistance = entryTime - now;
                nearestUpcoming = entry;
            }
            if (current == null) {
                current = nearestUpcoming;
            }
        }
        return current;
    }

    /**
     * Builds a pin string in the form OkHttp's CertificatePinner uses: "sha256/" followed by the
     * Base64 SHA-256 of the public key's encoded form.
     */
    public static String certificatePin(X509Certificate certificate) {
        ByteString.Companion companion = ByteString.Companion;
        Key publicKey = certificate.getPublicKey();
        Checks.checkStateNotNull(publicKey, "publicKey");
        byte[] encoded = publicKey.getEncoded();
        Checks.checkStateNotNull(encoded, "publicKey.encoded");
        int length = encoded.length;
        companion.getClass();
        // The encoded key is range-checked and copied into a fresh array before being wrapped, so
        // the ByteString owns its bytes.
        RangeCheck.checkOffsetAndCount(encoded.length, 0, length);
        byte[] copy = new byte[length];
        ArrayCopier.copy(encoded, 0, copy, 0, length);
        return "sha256/" + new ByteString(copy).sha256().base64();
    }





    /**
     * Builds a 44-byte little-endian WAV header for 16 kHz, mono, 16-bit PCM; the byte rate is
     * 16000 × 2 = 32000. For example, one second of audio (pcmDataSize 32000) gives a RIFF size of
     * 32036 at offset 4 and 32000 at offset 40.
     */
    public static byte[] buildWavHeader(long pcmDataSize) {
        long sampleRate = 16000;
        long byteRate = sampleRate * 2;
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';

        // 文件大小 = 数据部分大小 + 36
        long totalDataLen = pcmDataSize + 36;
        // writeLong stores only the low 32 bits, so a pcmDataSize whose size plus 36 exceeds
        // 4294967295 cannot be represented here.
        writeLong(header, 4, totalDataLen);

        // WAVE
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        // fmt
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        // 16 is the size of the fmt chunk body for plain PCM, bytes 20 through 35.
        writeLong(header, 16, 16);

        // 音频格式：1 表示 PCM
        writeShort(header, 20, 1);

        // 通道数：1 表示单声道
        writeShort(header, 22, 1);

        // 采样率
        writeLong(header, 24, sampleRate);

        // 字节率
        writeLong(header, 28, byteRate);

        // 每样本字节数：2 字节 (16 位)
        writeShort(header, 32, 2);

        // 每个样本位数
        writeShort(header, 34, 16);

        // data 块
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        writeLong(header, 40, pcmDataSize);
        return header;
    }

    /**
     * Writes the low 16 bits little-endian; for example, 16 gives bytes 0x10, 0x00.
     */
    public static void writeShort(byte[] header, int offset, int value) {
        header[offset] = (byte) (value & 0xFF);
        header[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }

    /**
     * Writes the low 32 bits little-endian; for example, 16000 (0x3E80) gives bytes 0x80, 0x3E,
     * 0x00, 0x00.
     */
    public static void writeLong(byte[] header, int offset, long value) {
        header[offset] = (byte) (value & 0xFF);
        header[offset + 1] = (byte) ((value >> 8) & 0xFF);
        header[offset + 2] = (byte) ((value >> 16) & 0xFF);
        header[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    public static void checkRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("run is null");
        }
    }

    /**
     * The returned path ends with the platform separator, so callers can append file names
     * directly.
     */
    public static String pendingCrashPath(String basePath) {
        return android.support.v4.media.StringHelpers.builderOf(basePath,
                ".crash_pending").append(File.separator).toString();
    }

    /**
     * Catching Throwable means linkage errors and failures in static initializers, which
     * Class.forName runs, also yield false with a warning instead of propagating.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable throwable) {
            GELog.w("gravity", className.concat(" not found"));
            return false;
        }
    }

    public static NetworkInfo fetchNetworkInfo(Context context) {
        ConcurrentHashMap cacheMap = CachedValueLoader.cache;
        // Only the application context is passed on, and a null context passes null through to
        // ContextValueTask.
        Context appContext = context == null ? null : context.getApplicationContext();
        TimeUnit unit = TimeUnit.SECONDS;
        return (NetworkInfo) CachedValueLoader.load(2, 10L, unit,
                new NetworkValueFilter(4),
                new ContextValueTask(appContext, 1),
                false, 10L, unit, null, false);
    }

    public static String fetchRemoteConfig(BillsAdapter binding, Context context) {
        ConcurrentHashMap cacheMap = CachedValueLoader.cache;
        Context appContext = context == null ? null : context.getApplicationContext();
        return (String) CachedValueLoader.load(3, 1L, TimeUnit.DAYS, new RemoteValueFilter(4), new ExtractTask(appContext, binding, 1), true, 3L, TimeUnit.SECONDS, binding, false);
    }

    /**
     * When collection is disabled this returns an empty string without touching the cache or
     * creating the task.
     */
    public static String fetchConfigIfEnabled(BillsAdapter binding, Context context) {
        if (!StatsConfig.getInstance().collectEnabled) {
            return "";
        }
        ConcurrentHashMap cacheMap = CachedValueLoader.cache;
        Context appContext = context == null ? null : context.getApplicationContext();
        return (String) CachedValueLoader.load(1, 1L, TimeUnit.DAYS, new DeviceValueFilter(4),
                new ContextValueTask(appContext, 0), true, 200L, TimeUnit.MILLISECONDS, binding, true);
    }

    /**
     * No separator is added, so basePath must already end with one; for example, channels 2
     * appends "raw_2.wav".
     */
    public static String rawAudioPath(int channels, String basePath) {
        return android.support.v4.media.StringHelpers.builderOf(basePath)
                .append("raw_" + channels + ".wav").toString();
    }

    /**
     * The Toast is built from the first caller's context only; later calls change its text and
     * show it again, so repeated messages replace each other instead of queueing.
     */
    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }




    /**
     * Sends one slice of a recognition task's audio over its open connection as little-endian
     * 16-bit PCM; with no audio it sends the end message, after which the server gives the final
     * result.
     */
    public static final class AudioWorker {
        /**
         * Its activeClient is read at execute time; a null client means the slice is dropped.
         */
        public final app.audio.recognize.AudioRecognizeTask task;
        public final app.audio.recognize.AudioData audio;

        public AudioWorker(app.audio.recognize.AudioRecognizeTask task, app.audio.recognize.AudioData audio) {
            this.task = task;
            this.audio = audio;
        }

        public final void execute() {
            okhttp3.WebSocket client = task.activeClient;
            if (client == null) {
                return;
            }
            if (audio == null) {
                client.send("{\"type\": \"end\"}");
                return;
            }
            // Each 16-bit sample takes two bytes, so 160 samples give a 320-byte buffer. The short
            // view shares the buffer and uses its little-endian order, and array() returns the
            // whole backing array whatever the view's position.
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(audio.pcm.length * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            buffer.asShortBuffer().put(audio.pcm);
            client.send(okio.ByteString.of(buffer.array()));
        }
    }
}
