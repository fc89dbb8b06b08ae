package com.unicom.online.account.kernel;

/** Status of the carrier sign-in: 0 idle; no carrier gateway is reachable, so it stays 0. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 {
    public static volatile int 鼾觛项塘灅荩钭蘸烞愯堣;

    private u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2() {
    }
}
