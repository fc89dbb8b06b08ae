package app.pager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll and selection calls passed down a chain of listeners.
 */
public interface PageScrollListener {
    void onItemClick(RecyclerView view, int dx, int dy);

    void joinParts(RecyclerView view, int state);

    void selectItem(int index);
}
