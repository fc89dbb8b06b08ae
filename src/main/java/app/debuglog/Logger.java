package app.debuglog;

/** Logcat output; see app.log.Logger. */
public class Logger extends app.log.Logger {
}
