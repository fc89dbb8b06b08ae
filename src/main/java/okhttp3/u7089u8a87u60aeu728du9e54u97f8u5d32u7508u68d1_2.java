package okhttp3;

/** Builds an HTTP request: URL, headers and a POST body. */
public final class u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 {
    private final Request.Builder builder = new Request.Builder();

    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 棺寫嫈钹錛转萨雽劅赁托(String url) {
        builder.url(url);
        return this;
    }

    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 溌錌婳儷藔堫滷鯺钠繰霐冔(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 噗趱敼損哳(RequestBody body) {
        builder.post(body);
        return this;
    }

    public u8c8bu636au5816u869cu9c4fu848a_2 婡锉窦() {
        return new u8c8bu636au5816u869cu9c4fu848a_2(builder.build());
    }
}
