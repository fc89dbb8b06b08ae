package logging;

/** Logcat output (AppLog.log, AppLog.AppLogger.log, AppLog.Printer.log); see app.log.Logger. */
public class AppLog extends app.log.Logger {

    public static class AppLogger extends app.log.Logger {
    }

    public static class Printer extends app.log.Logger {
    }
}
