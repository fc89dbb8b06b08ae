/*
 * A Gson TypeToken subclass that carries the generic type List<Map<String, Object>> at runtime.
 */
package com.fenvero.common.utils;

import java.util.List;
import java.util.Map;

final class MapListHolder extends com.google.gson.reflect.TypeToken<List<Map<String, Object>>> {
    MapListHolder() {
    }

}
