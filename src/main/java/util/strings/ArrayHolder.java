package util.strings;

public final class ArrayHolder {
    public Object data;
    public int length;
    public int offset;

    public ArrayHolder(int kind) {
        // Kind 2 holds an object array, every other kind an int table.
        if (kind != 2) {
            this.data = new int[256];
            return;
        }
        this.data = new Object[16];
    }
    /**
     * Keeps a reference to the given array; offset and length are stored without bounds checks.
     */
    public ArrayHolder(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
