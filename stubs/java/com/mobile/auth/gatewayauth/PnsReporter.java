// Stand-in for the carrier one-click login SDK's PnsReporter: logging switches, accepted only.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
