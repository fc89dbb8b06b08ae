package com.orhanobut.hawk;

/** How much the store logs. */
public enum u5cbdu7255u7ed9u678du9164_2 {
    NONE, FULL
}
