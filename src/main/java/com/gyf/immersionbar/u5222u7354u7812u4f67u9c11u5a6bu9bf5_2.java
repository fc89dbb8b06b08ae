package com.gyf.immersionbar;

/** The shared finder of state-keeping fragments. */
public final class u5222u7354u7812u4f67u9c11u5a6bu9bf5_2 {
    public static final u7bd9u7aa7u6803u84dfu8d44_2 鼾觛项塘灅荩钭蘸烞愯堣 = new u7bd9u7aa7u6803u84dfu8d44_2();

    private u5222u7354u7812u4f67u9c11u5a6bu9bf5_2() {
    }
}
