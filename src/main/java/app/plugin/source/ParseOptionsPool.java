package app.plugin.source;

import app.pool.BasePool;

/**
 * Reuses the keys of pooled bitmaps.
 */
public final class ParseOptionsPool extends BasePool {
    public final int kind;

    public ParseOptionsPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object create() {
        return new ParseOptions(this);
    }
}
