package app.debug;

/** Debug logging; see app.log.DebugLog. */
public class DebugLog extends app.log.DebugLog {
}
