/*
 * Looks up SharedPreferences.Editor's apply method once, by reflection, when the class loads, and
 * leaves the shared field null if NoSuchMethodException is thrown.
 */
package com.fenvero.common.utils;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public abstract class ApplyMethodHolder {
    public static final Method applyMethod;

    static {
        Method applyMethod1;
        try {
            applyMethod1 = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            applyMethod1 = null;
        }
        applyMethod = applyMethod1;
    }
}
