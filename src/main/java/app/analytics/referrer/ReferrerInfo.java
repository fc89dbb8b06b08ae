package app.analytics.referrer;

/** Install referrer data as its source returned it. */
public final class ReferrerInfo {
    public String value;
}
