package app.image.request;

/** Interface for objects that can be cleared and recycled. */
public interface Recyclable {
    /** Notifies the object that it is safe to recycle its resources. */
    public void recycle();

    /**
     * Called alongside recycle by implementers that reset state.
     */
    void clear();
}
