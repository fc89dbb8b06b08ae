/*
 * A Gson TypeToken subclass that carries the generic type Map<String, Object> at runtime.
 */
package com.fenvero.common.utils;

import java.util.Map;

final class ObjectMapHolder extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    ObjectMapHolder() {
    }

}
