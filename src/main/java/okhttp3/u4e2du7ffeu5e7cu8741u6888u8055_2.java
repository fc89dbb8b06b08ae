package okhttp3;

/** Builds a URL: parses one (optionally against a base) and replaces its path. */
public final class u4e2du7ffeu5e7cu8741u6888u8055_2 {
    private HttpUrl url;

    public u4e2du7ffeu5e7cu8741u6888u8055_2() {
    }

    u4e2du7ffeu5e7cu8741u6888u8055_2(HttpUrl url) {
        this.url = url;
    }

    /** Parses the input, resolved against the base when there is one; throws when invalid. */
    public u4e2du7ffeu5e7cu8741u6888u8055_2 棞佹掰檅嬚挋戸澀景鑯琿(u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 base, String input) {
        HttpUrl parsed = base == null ? HttpUrl.get(input) : base.url.resolve(input);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + input);
        }
        url = parsed;
        return this;
    }

    /** Replaces the encoded path with input[start, end). */
    public u4e2du7ffeu5e7cu8741u6888u8055_2 噗趱敼損哳(int start, int end, String input) {
        url = url.newBuilder().encodedPath(input.substring(start, end)).build();
        return this;
    }

    public u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 鼾觛项塘灅荩钭蘸烞愯堣() {
        return new u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2(url);
    }
}
