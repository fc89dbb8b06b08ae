package okhttp3;

/** Copies a response so its body can be replaced. */
public final class u875eu6b11u8a10u7962u7b50_2 {
    private final Response.Builder builder;
    /** The body of the copy. */
    public ResponseBody 孎鉆衚攏藽讶;

    public u875eu6b11u8a10u7962u7b50_2(u5a03u7c68u5963u7f16u7323u9da5_2 response) {
        this.builder = response.response.newBuilder();
        this.孎鉆衚攏藽讶 = response.銭馉怳葼墌扦;
    }

    public u5a03u7c68u5963u7f16u7323u9da5_2 鼾觛项塘灅荩钭蘸烞愯堣() {
        return new u5a03u7c68u5963u7f16u7323u9da5_2(builder.body(孎鉆衚攏藽讶).build());
    }
}
