/*
 * Holds two flush settings, found by FLUSH_INTERVAL and FLUSH_SIZE, backed by a preference store
 * whose name combines a fixed prefix with the given name, so each name gets its own settings.
 */
package app.analytics.cache;

import android.content.Context;
import android.content.Intent;

import app.analytics.task.ReferrerType;

import java.util.concurrent.Future;

public final class ConfigCache extends BaseCache {
    public ButtonClickListener flushIntervalEntry;
    public ButtonClickListener flushSizeEntry;

    @Override
    public final AttemptKey getEntry(StorageKey key) {
        // Any other key yields null.
        switch (key) {
            case FLUSH_INTERVAL:
                return flushIntervalEntry;
            case FLUSH_SIZE:
                return flushSizeEntry;
            default:
                return null;
        }
    }

    @Override
    public final void init(Context context) {
        // Both entries bind to the shared future in target; the two integers each one takes are
        // interpreted by ButtonClickListener.
        flushIntervalEntry = new ButtonClickListener((Future) target, 15000, 1);
        flushSizeEntry = new ButtonClickListener((Future) target, 20, 0);
    }

    // Preference caches do not supply referrer data.
    @Override
    public final ReferrerType getKeyType() {
        throw new AbstractMethodError();
    }

    @Override
    public final Intent createIntent(Context context) {
        throw new AbstractMethodError();
    }

    public ConfigCache(Context context, String name) {
        super(context,
                android.support.v4.media.StringHelpers.concat("cn.gravityengine.android.config_",
                name));
    }
}
