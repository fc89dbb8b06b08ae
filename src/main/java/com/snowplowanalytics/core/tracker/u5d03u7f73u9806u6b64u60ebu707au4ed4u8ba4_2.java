package com.snowplowanalytics.core.tracker;

/** The app-facing controller of a tracker provider. */
public final class u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2 {
    public final u7b9fu825eu5153u5ee7u5f76_2 provider;

    public u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2(u7b9fu825eu5153u5ee7u5f76_2 provider) {
        this.provider = provider;
    }

    public String getNamespace() {
        return provider.鼾觛项塘灅荩钭蘸烞愯堣;
    }
}
