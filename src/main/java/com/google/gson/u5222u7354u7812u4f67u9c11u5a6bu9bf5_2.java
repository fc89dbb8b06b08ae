package com.google.gson;

/** JSON reading and writing with default settings. */
public final class u5222u7354u7812u4f67u9c11u5a6bu9bf5_2 {
    private final Gson gson;

    public u5222u7354u7812u4f67u9c11u5a6bu9bf5_2() {
        this(new Gson());
    }

    public u5222u7354u7812u4f67u9c11u5a6bu9bf5_2(Gson gson) {
        this.gson = gson;
    }

    /** Reads an object of the class from the JSON text (null for null text). */
    public <T> T 婡锉窦(Class<T> type, String json) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            throw new u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2(e);
        }
    }

    public <T> T fromJson(Class<T> type, String json) {
        return 婡锉窦(type, json);
    }

    /** Writes the object as JSON text. */
    public String 耴鱕(Object value) {
        return gson.toJson(value);
    }

    public String toJson(Object value) {
        return 耴鱕(value);
    }
}
