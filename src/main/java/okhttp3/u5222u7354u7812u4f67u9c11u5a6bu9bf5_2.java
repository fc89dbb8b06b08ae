package okhttp3;

/** Stores and hands out cookies for URLs. */
public interface u5222u7354u7812u4f67u9c11u5a6bu9bf5_2 extends CookieJar {
}
