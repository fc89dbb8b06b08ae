/*
 * Gson TypeToken subclass that captures the generic type Map<String, Object> for deserialization.
 */
package com.velbedor.duck.baseutils.utils;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class ClickListener2 extends TypeToken<Map<String, Object>> {
    public ClickListener2() {
    }
}
