package com.orhanobut.hawk;

/** The kind of a stored value, written into its header. */
public enum u5b4eu9246u885au650fu85fdu8bb6_2 {
    OBJECT("0"), LIST("1"), MAP("2"), SET("3");

    private final String type;

    u5b4eu9246u885au650fu85fdu8bb6_2(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static u5b4eu9246u885au650fu85fdu8bb6_2 of(String type) {
        for (u5b4eu9246u885au650fu85fdu8bb6_2 t : values()) {
            if (t.type.equals(type)) {
                return t;
            }
        }
        throw new IllegalArgumentException("Unknown data type " + type);
    }
}
