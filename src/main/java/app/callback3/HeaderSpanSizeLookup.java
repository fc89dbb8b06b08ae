package app.callback3;

import androidx.recyclerview.widget.GridLayoutManager;
import com.velbedor.duck.ui.adapter.ProductAdapter;

public final class HeaderSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {
    public final ProductAdapter adapter;

    public HeaderSpanSizeLookup(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        ProductAdapter adapter = this.adapter;
        boolean hasHeader = adapter != null && adapter.items != null
                && adapter.items.size() > 0;
        // The first row spans 3 columns only when the adapter has items. With an empty or null
        // list every position takes one span.
        if (hasHeader && position == 0) {
            // The 3 is assumed to match the grid's span count, so the first row fills a whole
            // line.
            return 3;
        }
        return 1;
    }
}
