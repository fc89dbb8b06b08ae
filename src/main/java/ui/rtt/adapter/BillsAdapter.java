/*
 * DiffUtil callback for ExtractListener rows: rows are the same item when their key strings match,
 * and their contents match when file states and item keys agree.
 */
package ui.rtt.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public final class BillsAdapter extends DiffUtil.ItemCallback<ExtractListener> {

    @Override
    public final boolean areItemsTheSame(@NonNull ExtractListener p, @NonNull ExtractListener n) {
        return p.key.equals(n.key);
    }

    @Override
    public final boolean areContentsTheSame(@NonNull ExtractListener p, @NonNull ExtractListener n) {
        // If either itemKey is null, both must be null; otherwise sameAs decides.
        return p.file == n.file &&
                ((p.itemKey == null || n.itemKey == null) ?
                p.itemKey == n.itemKey :
                p.itemKey.sameAs(n.itemKey));
    }

}
