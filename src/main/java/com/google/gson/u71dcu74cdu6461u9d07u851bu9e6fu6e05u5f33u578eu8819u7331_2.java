package com.google.gson;

/** The JSON text is malformed or does not fit the requested type. */
public class u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2 extends u52b2u7801u9fa2u5bf7u589cu55cb_2 {
    public u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2(String message) {
        super(message);
    }

    public u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2(Throwable cause) {
        super(cause);
    }
}
