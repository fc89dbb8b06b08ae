package app.file;

/** Bounds check of a range of an array. */
public final class RangeCheck {

    /** Throws ArrayIndexOutOfBoundsException unless offset..offset+count lies within size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
