package app.analytics.cache;

/**
 * The settings the analytics preference caches keep; each cache answers for its own keys and
 * returns no entry for the others.
 */
public enum StorageKey {
    LOGIN_ID,
    RANDOM_ID,
    LAST_INSTALL,
    DEVICE_ID,
    USER_TOKEN,
    CLIENT_ID,
    DEVICE_INFO_UPLOAD_SUCCESS,
    IMEI,
    OAID,
    LAST_APP_BUILD_VERSION,
    SDK_CODE_INFO,
    GAID,
    GOOGLE_REFERRER,
    META_REFERRER,
    HUAWEI_REFERRER,
    IDENTIFY,
    SUPER_PROPERTIES,
    OPT_OUT,
    ENABLE,
    PAUSE_POST,
    PROFILE_SET_ONCE_PROCEED,
    FLUSH_INTERVAL,
    FLUSH_SIZE
}
