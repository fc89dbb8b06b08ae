package com.google.gson.internal;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/** A wildcard type with one upper bound and at most one lower bound, e.g. {@code ? super T}. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 implements WildcardType, Serializable {
    private final Type upperBound;
    private final Type lowerBound;

    public u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(Type[] upperBounds, Type[] lowerBounds) {
        if (upperBounds.length != 1 || lowerBounds.length > 1) {
            throw new IllegalArgumentException("Unsupported wildcard bounds");
        }
        this.upperBound = upperBounds[0];
        this.lowerBound = lowerBounds.length == 1 ? lowerBounds[0] : null;
        if (lowerBound != null && upperBound != Object.class) {
            throw new IllegalArgumentException("A lower-bounded wildcard must have Object as upper bound");
        }
    }

    @Override
    public Type[] getUpperBounds() {
        return new Type[]{upperBound};
    }

    @Override
    public Type[] getLowerBounds() {
        return lowerBound != null ? new Type[]{lowerBound} : new Type[0];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WildcardType
                && Arrays.equals(getUpperBounds(), ((WildcardType) other).getUpperBounds())
                && Arrays.equals(getLowerBounds(), ((WildcardType) other).getLowerBounds());
    }

    @Override
    public int hashCode() {
        return (lowerBound != null ? 31 + lowerBound.hashCode() : 1) ^ (31 + upperBound.hashCode());
    }

    @Override
    public String toString() {
        if (lowerBound != null) {
            return "? super " + lowerBound.getTypeName();
        }
        return upperBound == Object.class ? "?" : "? extends " + upperBound.getTypeName();
    }
}
