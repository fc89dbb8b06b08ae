package app.settings;

/**
 * A style setting for the model screens (ModelTaskRunner.DEFAULT_STYLE); kind is the app-wide
 * request kind read when a link is handed to the extractor.
 */
public final class AppSettings {
    public static int kind;
    public final int style;

    public AppSettings(int style) {
        this.style = style;
    }
}
