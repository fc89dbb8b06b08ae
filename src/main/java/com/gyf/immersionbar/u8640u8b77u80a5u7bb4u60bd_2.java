package com.gyf.immersionbar;

/** How the device navigates: three buttons or gestures. */
public enum u8640u8b77u80a5u7bb4u60bd_2 {
    CLASSIC, GESTURES_THREE_STAGE, GESTURES
}
