/*
 * An immutable width and height pair of ints that is compared by value, so it can serve as a map
 * or set key.
 */
package app.core.model;

public final class Size {

    public final int width;

    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // This also rejects null, so equals(null) returns false without a null check.
        if (!(o instanceof Size)) return false;
        Size rect2 = (Size) o;
        if (width != rect2.width) return false;
        if (height != rect2.height) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, Size(2, 3) hashes to 2 * 31 + 3 = 65. Equal sizes always hash alike because
        // both methods use the same two fields.
        return width * 31 + height;
    }

    @Override
    public final String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
