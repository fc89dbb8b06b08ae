/*
 * Listener told the position of the item that was clicked.
 */
package app.callback;

public interface ItemClickListener {
    void onItemsClick(int pos);
}
