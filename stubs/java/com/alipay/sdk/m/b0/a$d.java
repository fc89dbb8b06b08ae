// Stand-in for an Alipay SDK internal (obfuscated com.alipay.sdk.m.b0.a$d): the callback of a
// web-pay page. No Alipay service is reachable here, so nothing ever calls it.
package com.alipay.sdk.m.b0;

public interface a$d {
    void a(String result);
}
