/*
 * Wraps a non-null object as a Key whose equals and hashCode follow the wrapped object, while its
 * digest bytes come from the object's toString.
 */
package app.cache2;

import java.security.MessageDigest;

import app.file.AppState;
import app.load.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        AppState.requireNonNull(obj);
        object = obj;
    }

    @Override
    public final boolean equals(Object o) {
        if ((null == o || !(o instanceof ObjectKey)))
            return false;
        return object.equals(((ObjectKey) o).object);
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }

    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        // Keys that are equal by equals digest alike only if their objects' toString outputs also
        // match.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
