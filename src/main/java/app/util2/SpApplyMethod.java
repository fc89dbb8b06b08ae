/*
 * Looks up SharedPreferences.Editor.apply once by reflection at class load; applyMethod stays null
 * if NoSuchMethodException is thrown.
 */
package app.util2;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public abstract class SpApplyMethod {
    public static final Method applyMethod;
    static{
        Method applyMethod1 = null;
        try {
            applyMethod1 = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {}
        applyMethod=applyMethod1;
    }
}
