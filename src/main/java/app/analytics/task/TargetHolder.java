package app.analytics.task;

import android.content.Context;

import app.analytics.cache.BaseCache;
import app.device.LazyValue;

/**
 * Whether a referrer source is present: worked out once, from whether the device has a service
 * answering the source's intent.
 */
public final class TargetHolder extends LazyValue {
    public final BaseCache source;

    public TargetHolder(BaseCache source) {
        this.source = source;
    }

    @Override
    public final Object create(Object... args) {
        Context context = (Context) args[0];
        return context.getPackageManager().resolveService(source.createIntent(context), 0) != null;
    }
}
