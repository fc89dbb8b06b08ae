package app.convert;

import app.fallback.FallbackHandler;

/**
 * Settings handed to ConvertUtils.initBDConvert when the conversion-tracking SDK starts.
 */
public final class AppConvertConfig {
    public boolean enabled;
    public boolean debug;
    public boolean asyncEnabled;
    public boolean cacheEnabled;
    public FallbackHandler fallbackHandler;
    public Object callback;
}
