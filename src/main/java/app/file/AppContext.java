package app.file;

import android.content.Context;
import android.util.Log;

import com.velbedor.duck.baseutils.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * The application context and, nested, the app.file helpers under the names some callers reach
 * them by (AppContext.AppUtils, AppContext.PermissionChecker, ...).
 */
public final class AppContext {

    public static Context getContext() {
        return MyApplication.getInstance();
    }

    public abstract static class AppUtils extends app.file.AppUtils {
    }

    public abstract static class AppState extends app.file.AppState {
    }

    public abstract static class ConvertUtils extends app.file.ConvertUtils {

        /** Runs the scheduler factory and returns its non-null scheduler. */
        public static Scheduler invokeBlocking(Callable callable) {
            return callRequireNonNull(callable);
        }
    }

    public static class ChatPayloadParser extends app.file.ChatPayloadParser {
    }

    public static class PermissionChecker extends app.file.PermissionChecker {

        public static Object getConfigValue(Context context, String key, Object defaultValue) {
            return RemoteConfig.readPreference(context, key, defaultValue);
        }

        public static Object checkPermission(Context context, String key, Object defaultValue) {
            return RemoteConfig.readPreference(context, key, defaultValue);
        }

        public static void check(Context context, String key, Object value) {
            RemoteConfig.savePreference(context, key, value);
        }

        public static void saveInt(Context context, String key, int value) {
            RemoteConfig.savePreference(context, key, value);
        }

        public static boolean deleteFile(String path) {
            return app.file.AppUtils.deleteFile(path);
        }
    }

    public static final class ListUtils {

        public static List listOf(Object element) {
            return Collections.singletonList(element);
        }

        /** A read-only copy: the shared empty list, a one-element list, or an unmodifiable copy. */
        public static List toReadOnlyList(List list) {
            switch (list.size()) {
                case 0:
                    return Collections.emptyList();
                case 1:
                    return Collections.singletonList(list.get(0));
                default:
                    return Collections.unmodifiableList(new ArrayList(list));
            }
        }
    }

    public static final class VoiceUploadHelper {

        /** Logs a failure of the given stage with its key. */
        public static void logPair(Context context, String stage, String key, Throwable error) {
            Log.e(stage, key, error);
        }
    }
}
