package utils;

import app.util2.StringUtils;

/** The shared string utilities instance handed out by utils.FileUtils factories. */
public final class UtilsHolder extends StringUtils {

    public static final UtilsHolder INSTANCE = new UtilsHolder();

    private UtilsHolder() {
    }
}
