/*
 * Base for caches whose entries are found by StorageKey. The Context constructor starts a
 * background task that produces SharedPreferences, keeps its FutureTask in target and then calls
 * the subclass init so entries can bind to that future. getValue blocks on the future only while
 * an entry still has no value. The String constructor instead stores a TargetHolder in target and
 * the prefix in kind. getReferrerInfo builds its lookup from the subclass createIntent and
 * getKeyType.
 */
package app.analytics.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.api.ReferrerSource;
import app.analytics.referrer.ReferrerInfo;
import app.analytics.task.ReferrerType;
import app.analytics.task.TargetHolder;
import app.device.LazyValue;
import cn.belnoro.android.AlertCallback;
import cn.belnoro.android.ExecutorHolder;
import cn.belnoro.android.ExtractTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public abstract class BaseCache implements ReferrerSource {
    public Object kind;
    public Object target;

    public abstract AttemptKey getEntry(StorageKey key);

    public abstract void init(Context context);

    public abstract ReferrerType getKeyType();

    public abstract Intent createIntent(Context context);

    /**
     * Leaves target holding a TargetHolder built on this object rather than a Future, and does not
     * call init.
     */
    public BaseCache(String prefix) {
        target = new TargetHolder(this);
        kind = prefix;
    }

    public BaseCache(Context context, String prefix) {
        ExecutorHolder executorHolder = new ExecutorHolder();
        kind = executorHolder;
        ExtractTask extractTask = new ExtractTask(context, prefix, 0);
        // The preferences are loaded in the background and read through the future.
        FutureTask future = new FutureTask<>(extractTask);
        ((Executor) executorHolder.executor).execute(future);
        // target must be set before init, because subclasses cast it to Future when building their
        // entries; init runs here, before any subclass constructor body.
        target = future;
        init(context);
    }

    @Override
    public ReferrerInfo getReferrerInfo(Context context) {
        Intent intent = createIntent(context);
        ReferrerType key = getKeyType();
        String value = (String) new AlertCallback(context, intent, key).get();
        ReferrerInfo info;
        // TextUtils.isEmpty treats null and a zero-length string alike, so both give a null result
        // instead of a ReferrerInfo.
        if (TextUtils.isEmpty(value)) {
            info = null;
        } else {
            info = new ReferrerInfo();
            info.value = value;
        }
        return info;
    }

    public final void setValue(StorageKey key, Object value) {
        AttemptKey attemptKey = getEntry(key);
        // Keys the subclass does not map are ignored without error.
        if (attemptKey != null) {
            attemptKey.assign(value);
        }
    }

    @Override
    public final boolean isEnabled(Context context) {
        // A null context returns false before target is read.
        if (context == null)
            return false;
        return (Boolean) ((LazyValue) target).get(context);
    }

    public final Object getValue(StorageKey key) {
        AttemptKey attemptKey = getEntry(key);
        if (attemptKey != null) {
            // The value is checked outside the lock, so two threads may both reach load; locking
            // the shared future makes those loads run one at a time. If get fails, the error is
            // printed and the value stays null; if load also leaves it null, every later call
            // waits and loads again.
            if (attemptKey.value == null) {
                SharedPreferences sharedPreferences = null;
                synchronized (attemptKey.future) {
                    try {
                        sharedPreferences = (SharedPreferences) attemptKey.future.get();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                    if (sharedPreferences != null)
                        attemptKey.load(sharedPreferences);
                }
            }
            return attemptKey.value;
        }
        return null;
    }
}
