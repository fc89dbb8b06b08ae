package com.google.gson.internal;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/** An array type of a generic component type, e.g. {@code List<String>[]}. */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 implements GenericArrayType, Serializable {
    private final Type componentType;

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(Type componentType) {
        this.componentType = Objects.requireNonNull(componentType);
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GenericArrayType
                && componentType.equals(((GenericArrayType) other).getGenericComponentType());
    }

    @Override
    public int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public String toString() {
        return componentType.getTypeName() + "[]";
    }
}
