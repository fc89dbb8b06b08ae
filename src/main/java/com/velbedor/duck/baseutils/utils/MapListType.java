package com.velbedor.duck.baseutils.utils;

import java.util.List;
import java.util.Map;

// Captures the generic type List<Map<String, Object>>.
final class MapListType extends com.google.gson.reflect.TypeToken<List<Map<String, Object>>> {
    /**
     * Used as an anonymous-style type token so JSON can be parsed into a list of string-keyed maps
     * despite erasure.
     */
    public MapListType() {}
}
