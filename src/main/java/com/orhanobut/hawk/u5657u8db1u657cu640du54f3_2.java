package com.orhanobut.hawk;

import java.util.HashMap;

/** Shared state of the store's encoders. */
public final class u5657u8db1u657cu640du54f3_2 {
    /** Cache of class names to classes read back from stored headers. */
    public static final HashMap<String, Class<?>> 鼾觛项塘灅荩钭蘸烞愯堣 = new HashMap<>();

    private u5657u8db1u657cu640du54f3_2() {
    }

    static Class<?> classOf(String name) throws ClassNotFoundException {
        synchronized (鼾觛项塘灅荩钭蘸烞愯堣) {
            Class<?> c = 鼾觛项塘灅荩钭蘸烞愯堣.get(name);
            if (c == null) {
                c = Class.forName(name);
                鼾觛项塘灅荩钭蘸烞愯堣.put(name, c);
            }
            return c;
        }
    }
}
