package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Applies window insets to a view, given the padding the view started with. */
public interface u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659_2 {
    WindowInsetsCompat 揫埨楸氐澷钍(View view, WindowInsetsCompat insets, u7195u4f23u942e initialPadding);
}
