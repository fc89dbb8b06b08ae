package okhttp3;

/** Builds an HTTP request: URL, headers and a POST body. */
public final class u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 {
    private final Request.Builder builder = new Request.Builder();
    /** The request's headers. */
    public final HeaderList 溌錌婳儷藔堫滷鯺钠繰霐冔 = new HeaderList();

    /** The headers of the request being built. */
    public final class HeaderList {
        /** Removes every header with the name. */
        public HeaderList 孎鉆衚攏藽讶(String name) {
            builder.removeHeader(name);
            return this;
        }
    }

    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 棺寫嫈钹錛转萨雽劅赁托(String url) {
        builder.url(url);
        return this;
    }

    /** Sets the header, replacing any of the same name. */
    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 溌錌婳儷藔堫滷鯺钠繰霐冔(String name, String value) {
        builder.header(name, value);
        return this;
    }

    /** Adds a header, keeping any of the same name. */
    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 鼾觛项塘灅荩钭蘸烞愯堣(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 噗趱敼損哳(u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 body) {
        builder.post(body.body);
        return this;
    }

    public u8c8bu636au5816u869cu9c4fu848a_2 婡锉窦() {
        return new u8c8bu636au5816u869cu9c4fu848a_2(builder.build());
    }
}
