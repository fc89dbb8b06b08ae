// Stand-in for Alipay's RPC configuration (obfuscated com.alipay.android.phone.mrpc.core.ab):
// keeps the gateway address.
package com.alipay.android.phone.mrpc.core;

public class ab {
    private String url;

    /** Sets the gateway address. */
    public void a(String gatewayUrl) {
        this.url = gatewayUrl;
    }

    public String a() {
        return url;
    }
}
