package okhttp3;

/** TLS versions by their Java names. */
public final class u877fu6335u81e3u64f7u7288_2 {

    private u877fu6335u81e3u64f7u7288_2() {
    }

    /** The TLS version named by the protocol, e.g. "TLSv1.2". */
    public static TlsVersion 鼾觛项塘灅荩钭蘸烞愯堣(String javaName) {
        return TlsVersion.forJavaName(javaName);
    }
}
