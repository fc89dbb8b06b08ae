package app.plugin.source;

import android.graphics.Bitmap;

import java.util.Objects;

/**
 * The key of a pooled bitmap: its size and config.
 */
public final class ParseOptions {
    public final ParseOptionsPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public ParseOptions(ParseOptionsPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParseOptions)) return false;
        ParseOptions other = (ParseOptions) o;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * width + height) + Objects.hashCode(config);
    }

    @Override
    public String toString() {
        return "[" + width + "x" + height + "], " + config;
    }
}
