package app.analytics.task;

/** Which referrer a source's service is asked for; each source names its own. */
public enum ReferrerType {
}
