package app.file;

/** Copies part of one byte array into another. */
public final class ArrayCopier {

    public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int count) {
        System.arraycopy(source, sourceOffset, target, targetOffset, count);
    }
}
