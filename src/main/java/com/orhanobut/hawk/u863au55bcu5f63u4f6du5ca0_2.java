package com.orhanobut.hawk;

import com.google.gson.Gson;

/** Converts values to JSON text with Gson. */
public final class u863au55bcu5f63u4f6du5ca0_2 implements u8034u9c55_2 {
    /** The JSON parser. */
    public final Parser 鼾觛项塘灅荩钭蘸烞愯堣;

    /** Holds the Gson used for the JSON text. */
    public static final class Parser {
        public final Gson 昔卉;

        public Parser(Gson gson) {
            this.昔卉 = gson;
        }
    }

    public u863au55bcu5f63u4f6du5ca0_2(Gson gson) {
        this.鼾觛项塘灅荩钭蘸烞愯堣 = new Parser(gson);
    }

    @Override
    public String toString(Object value) {
        return 鼾觛项塘灅荩钭蘸烞愯堣.昔卉.toJson(value);
    }
}
