package app.permission;

/**
 * Told when the user acts on a permission or record prompt. Every method has an empty default.
 */
public interface PermissionCallback {
    default void onClick() {}

    default void onRecordUpdated() {}

    default void onDataUpdated() {}

    default void onItemLongClick(String id, String value) {}
}
