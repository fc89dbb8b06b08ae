package com.orhanobut.hawk;

/** How stored values are protected: AES (HIGHEST, MEDIUM) or plain Base64 (NO_ENCRYPTION). */
public enum u8640u8b77u80a5u7bb4u60bd_2 {
    HIGHEST, MEDIUM, NO_ENCRYPTION
}
