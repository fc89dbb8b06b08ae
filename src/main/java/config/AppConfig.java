package config;

/**
 * App-wide settings read by the AI and vocal split screens when they start their background
 * requests: the request mode and flag (0 = normal) and the server address (null = the default
 * address the request code uses).
 */
public final class AppConfig {
    public static int mode = 0;
    public static int flag = 0;
    public static String serverUrl;
}
