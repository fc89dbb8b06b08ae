package cn.belnoro.android;

import android.content.Context;

import java.util.concurrent.Callable;

/** Background load of a cache: kind 0 opens the preferences named by source. */
public final class ExtractTask implements Callable<Object> {
    public final Context context;
    public final Object source;
    public final int kind;

    public ExtractTask(Context context, Object source, int kind) {
        this.context = context;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            return context.getSharedPreferences((String) source, Context.MODE_PRIVATE);
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
