package okhttp3;

import java.io.Closeable;

/** An HTTP response and its body. */
public final class u5a03u7c68u5963u7f16u7323u9da5_2 implements Closeable {
    public final Response response;
    /** The body (null once taken away). */
    public final ResponseBody 銭馉怳葼墌扦;

    public u5a03u7c68u5963u7f16u7323u9da5_2(Response response) {
        this.response = response;
        this.銭馉怳葼墌扦 = response.body();
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
