package app.analytics.cache;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** A whole-number flush setting: kind 1 is the flush interval (ms), 0 the flush batch size. */
public final class ButtonClickListener extends AttemptKey {
    public final int defaultValue;
    public final int kind;

    public ButtonClickListener(Future future, int defaultValue, int kind) {
        super(future);
        this.defaultValue = defaultValue;
        this.kind = kind;
    }

    public final String key() {
        return kind == 1 ? "flush_interval" : "flush_size";
    }

    @Override
    public final Object read(SharedPreferences prefs) {
        return prefs.getInt(key(), defaultValue);
    }

    @Override
    public final void write(SharedPreferences.Editor editor, Object value) {
        editor.putInt(key(), (Integer) value);
    }
}
