/*
 * Immutable pairing of an int code with a String value, set once at construction.
 */
package com.velbedor.duck.ui.adapter;

/**
 * A code/value pair.
 */
public final class KeyPair {
    public final int code;
    public final String value;

    public KeyPair(int code, String value) {
        this.code = code;
        this.value = value;
    }
}
