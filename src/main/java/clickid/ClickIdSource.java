package clickid;

/** Where an ad click id came from; a lower ordinal has higher priority. */
public enum ClickIdSource {
    INSTALL_REFERRER,
    DEEP_LINK,
    CLIPBOARD
}
