package com.google.gson;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/** Makes the instances Gson fills when reading JSON: a new object of the requested type. */
public interface u794fu5940u810eu5270_2 extends InstanceCreator<Object> {
    @Override
    default Object createInstance(Type type) {
        try {
            java.lang.reflect.Constructor<?> ctor = $Gson$Types.getRawType(type).getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JsonIOException("Cannot create " + type, e);
        }
    }
}
