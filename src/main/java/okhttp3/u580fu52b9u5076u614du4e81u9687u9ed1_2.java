package okhttp3;

/** HTTP client built from the app's client settings. */
public final class u580fu52b9u5076u614du4e81u9687u9ed1_2 extends OkHttpClient {

    public u580fu52b9u5076u614du4e81u9687u9ed1_2(u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2 settings) {
        super(settings.builder);
    }

    /** A call for the request. */
    public u8846u6c94u71a9u7f5cu6071u73d5u56a5u852au6e1fu6aa1u6ea9u6e72_2 鼾觛项塘灅荩钭蘸烞愯堣(u8c8bu636au5816u869cu9c4fu848a_2 request) {
        return new u8846u6c94u71a9u7f5cu6071u73d5u56a5u852au6e1fu6aa1u6ea9u6e72_2(newCall(request.request));
    }

    /** Sends the request in the background and reports to the callback. */
    public void 婡锉窦(u8c8bu636au5816u869cu9c4fu848a_2 request, Callback callback) {
        newCall(request.request).enqueue(callback);
    }
}
