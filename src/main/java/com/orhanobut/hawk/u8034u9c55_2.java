package com.orhanobut.hawk;

/** Converts values to and from their stored JSON text. */
public interface u8034u9c55_2 {
    String toString(Object value);
}
