package okhttp3;

import java.io.IOException;

/** One HTTP exchange: run now, run in the background, or cancel. */
public final class u8846u6c94u71a9u7f5cu6071u73d5u56a5u852au6e1fu6aa1u6ea9u6e72_2 {
    public final Call call;

    public u8846u6c94u71a9u7f5cu6071u73d5u56a5u852au6e1fu6aa1u6ea9u6e72_2(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public void 鼾觛项塘灅荩钭蘸烞愯堣(Callback callback) {
        call.enqueue(callback);
    }

    public u5a03u7c68u5963u7f16u7323u9da5_2 婡锉窦() throws IOException {
        return new u5a03u7c68u5963u7f16u7323u9da5_2(call.execute());
    }
}
