/*
 * Static toolkit built around debounced toast display. showToast lazily creates a shared
 * ToastHost, stores the message on it and reposts its showTask 200 ms later, so rapid calls
 * collapse into one toast showing the last text. Alongside it sit helpers for a formatted result
 * string, drawable loading with an AppCompat fallback, rounded and circular bitmap copies, and a
 * cached lookup of the current process name. All state lives in static fields shared by every
 * caller, and showToast relies on init having filled strategy and application.
 */
package app.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import com.velbedor.duck.baseutils.MyApplication;

import contract.ToastBase;
import kotlinx.coroutines.internal.Symbol;
import payment.ResultStatus;

public abstract class MessageToaster {

    public static final Symbol NO_DECISION = new Symbol("NO_DECISION");

    public static AttemptKey style;

    /**缓存的进程名称*/
    public static String processName = "";
    /**运行中的进程列表*/
    public static List<ActivityManager.RunningAppProcessInfo> runningProcesses;

    /**
     * Set by the first init and not replaced afterwards, because init returns early once it is
     * non-null; showToast casts it to ToastHost.
     */
    public static ToastBase strategy;
    public static Application application;
    public static boolean initialized;

    /**
     * Created lazily with argument 0 on the first showToast call.
     */
    public static AttemptKey secondaryStyle;

    /**
     * 是否可以使用AppCompatResources，默认可以。<br>
     * 当AppCompatResources.getDrawable方法抛出NoClassDefFoundError异常后，该变量会被赋值为false。<br>
     */
    public static volatile boolean compatEnabled = true;
    public static String lastMessage;
    /**
     * Boxed so that null means not yet computed; showToast fills it once from the application's
     * debuggable flag.
     */
    public static Boolean debugMode;

    /**
     * Formats resultStatus, memo and result into one string.
     */
    public static String formatResult(int resultStatus,String memo,String result){
        // For example, status 9000, memo ok and result x yield
        // resultStatus={9000};memo={ok};result={x}, and a null memo or result appears as the text
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("resultStatus={").append(resultStatus).append("};memo={").append(memo)
                .append("};result={").append(result).append("}");
        return sb.toString();
    }

    /** Sets the toaster up on the application; showToast does it on first use if needed. */
    public static synchronized void init(Application app) {
        // The synchronized modifier together with this null check makes repeated or concurrent
        // calls keep the first application and ToastHost; any application passed to a later call
        // is ignored.
        if (null != strategy) return;
        application = app;
        strategy = new ToastHost(app);
        initialized = true;
    }

    public static void show(@Nullable CharSequence message) {
        showToast(message);
    }

    public static void errorTip(Activity activity, @Nullable CharSequence message) {
        showToast(message);
    }

    public static void onCancel(@Nullable CharSequence message) {
        showToast(message);
    }

    /**
     * Null or empty messages are ignored. Needs application set and strategy to be a ToastHost, or
     * the cast below fails.
     */
    public static void showToast(@Nullable CharSequence message) {
        if (TextUtils.isEmpty(message)) return;
        // Where the application has not set the toaster up, the first toast does.
        if (null == strategy) init(MyApplication.getInstance());

        if (null == secondaryStyle) {
            secondaryStyle = new AttemptKey(0);
        }

        if (null == MessageToaster.debugMode) {
            // FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags, so any nonzero masked value
            // marks a debuggable build.
            MessageToaster.debugMode = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        // In debuggable builds the current stack is walked to the first frame with a positive line
        // number whose class is not AttemptKey, MessageToaster, an interface or abstract, and the
        // loop stops there; frames whose class cannot be loaded are printed and skipped.
        if (MessageToaster.debugMode) {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            for (final StackTraceElement element : traceElements) {
                if (element.getLineNumber() <= 0) continue;
                final String className = element.getClassName();
                try {
                    final Class<?> cls = Class.forName(className);
                    if (AttemptKey.class.equals(cls)
                            || MessageToaster.class.equals(cls)
                            || cls.isInterface()
                            || Modifier.isAbstract(cls.getModifiers())) {
                        continue;
                    }

                    // 第一个非工具类的调用者
                    element.getFileName();
                    message.toString();
                    break;
                }
                catch (final ClassNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Removing the pending showTask before reposting means a message arriving within 200 ms
        // replaces the earlier one; calls at 0 ms and 150 ms give one toast at about 350 ms
        // showing the second text.
        ToastHost toastHost = (ToastHost) strategy;
        toastHost.text = message;
        Handler handler = ToastHost.handler;
        handler.removeCallbacks(toastHost.showTask);
        handler.postDelayed(toastHost.showTask, 200L);
    }

    public static String getCancelMessage(){
        // Looks the status up by the CANCELED code and formats it with an empty result, giving
        // resultStatus={code};memo={memo};result={}.
        ResultStatus status = ResultStatus.fromStatus(ResultStatus.CANCELED.getStatus());
        return formatResult(status.getStatus(),status.getMemo(),"");
    }

    public static Drawable loadDrawable(Context context, Context host, @DrawableRes int drawableRes, Resources.Theme theme) {
        // AppCompatResources is tried first, with the given theme wrapped around host when one is
        // passed.
        if (compatEnabled) {
            try {
                return AppCompatResources.getDrawable(null != theme ?
                        new ContextThemeWrapper(host, theme) : host, drawableRes);
            }
            catch (NoClassDefFoundError e) {
                // Missing AppCompat classes turn this path off for every later call through the
                // volatile flag, and this call falls through to ResourcesCompat.
                compatEnabled = false;
            }
            catch (IllegalStateException e) {
                // The IllegalStateException is rethrown when both contexts share a package name;
                // for a host from another package the plain ContextCompat lookup is returned
                // instead.
                if (context.getPackageName().equals(host.getPackageName())) {
                    throw e;
                }
                return ContextCompat.getDrawable(host, drawableRes);
            }
            catch (Resources.NotFoundException e) {
            }
        }

        // Reached when AppCompat is off, just failed with NoClassDefFoundError, or threw
        // NotFoundException; the host's own theme is used when none is given.
        Resources.Theme destTheme = null != theme ? theme : host.getTheme();

        return ResourcesCompat.getDrawable(host.getResources(), drawableRes, destTheme);
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if(bitmap == null) return null;
        // The corner radius is 5 dp in pixels from the system density, so at density 3.0 it is 15
        // px.
        float radius = Resources.getSystem().getDisplayMetrics().density * 5.0f;

        // ARGB_4444 keeps an alpha channel, so the pixels outside the rounded corners stay
        // transparent in the output.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        // 画圆角
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Because the rect matches the bitmap size, the clamped shader fills it with the source
        // pixels at their own positions.
        canvas.drawRoundRect(new RectF(0,0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);

        return output;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent before the oval mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the oval has coverage, so a non-square bitmap
        // yields an ellipse rather than a circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Three sources are tried in order, and the first nonempty answer is cached in processName so
     * that later calls return at once.
     */
    public static String getProcessName(Context context){
        //方案1.
        if (!TextUtils.isEmpty(processName)){
            return processName;
        }
        // Application.getProcessName exists only from API 28; older releases start with an empty
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //通过Application的API获取当前进程名
            processName = Application.getProcessName();
        }else {
            processName = "";
        }
        if (!TextUtils.isEmpty(processName)){
            return processName;
        }
        //方案2.
        try {
            // 通过反射机制获取当前进程名
            ClassLoader classLoader = Application.class.getClassLoader();
            // The hidden ActivityThread.currentProcessName is reached by reflection; any Throwable
            // here resets the name to empty and moves on to the next source.
            Class<?> cls = Class.forName("android.app.ActivityThread", false, classLoader);
            Method declaredMethod = cls.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            } else {
                processName = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            processName = "";
        }
        if (!TextUtils.isEmpty(processName)){
            return processName;
        }
        //方案3.
        int pid =  android.os.Process.myPid();
        processName = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null){
            // The running-process list is fetched once and kept in runningProcesses, so later
            // lookups reuse that snapshot.
            if (runningProcesses == null){
                runningProcesses = activityManager.getRunningAppProcesses();
            }
            if (runningProcesses != null){
                for (ActivityManager.RunningAppProcessInfo applicationInfo : runningProcesses) {
                    // Matches this process by its pid; with no match an empty string is returned,
                    // and because empty is not treated as cached, the next call tries every source
                    // again.
                    if (applicationInfo.pid == pid) {
                        processName = applicationInfo.processName;
                        return processName;
                    }
                }
            }
        }
        return processName;
    }
}
