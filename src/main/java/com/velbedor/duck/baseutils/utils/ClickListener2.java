package com.velbedor.duck.baseutils.utils;

import java.util.Map;

import typeref.TypeHolder;

/**
 * An empty subclass, so that the generic Map<String, Object> type is kept in the class signature.
 */
final class ClickListener2 extends TypeHolder<Map<String, Object>> {
    public ClickListener2() {
    }
}
