package app.deviceid;

/** Holds the object (a Fragment or Activity) that starts activities for a permission request. */
public final class LayaCallbackHolder {
    public final Object target;

    public LayaCallbackHolder(Object target) {
        this.target = target;
    }
}
