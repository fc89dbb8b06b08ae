package okhttp3;

import java.util.concurrent.TimeUnit;

/** Settings for an HTTP client: connect, read and write timeouts. */
public final class u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2 {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    /** Connection keep-alive settings chosen by the caller (kept with the settings). */
    public Object 婡锉窦;

    /** Connect timeout. */
    public u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2 鼾觛项塘灅荩钭蘸烞愯堣(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    /** Write timeout. */
    public u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2 溌錌婳儷藔堫滷鯺钠繰霐冔(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }

    /** Read timeout. */
    public u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2 婡锉窦(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }
}
