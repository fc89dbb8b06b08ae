/*
 * Backs a RecyclerView of VideoItem rows. setItems swaps in the whole list and lets DiffUtil
 * compute animated changes, while refreshItem redraws one row, found by its path, using a
 * lightweight payload. currentKey holds the path of the item being imported: outside callers write
 * it, and setItems drops it when that path leaves the list.
 */
package app.audio.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import model.VideoItem;
import com.velbedor.duck.R;

import java.util.ArrayList;
import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    public final ArrayList<VideoItem> items = new ArrayList<>();

    // Key of the item currently being imported (matched against VideoItem.link)
    public final LinkHolder currentKey = new LinkHolder(null);

    public final Context context;
    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 selection;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind, and the cheaper bindSelection is used only when every
        // payload is PAYLOAD_CHANGE. For example, [PAYLOAD_CHANGE, PAYLOAD_CHANGE] rebinds the
        // selection only, while [PAYLOAD_CHANGE, other] falls back to bind.
        if (payloads.isEmpty()) {
            holder.bind(items.get(position));
            return;
        }
        boolean onlyChange = true;
        for (Object payload : payloads) {
            if (payload != PAYLOAD_CHANGE) {
                onlyChange = false;
                break;
            }
        }
        if (onlyChange) {
            holder.bindSelection(items.get(position));
        } else {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and uses DiffUtil to animate changes.
     */
    public void setItems(ArrayList<VideoItem> newItems) {
        // The old contents are copied before items is cleared because DiffUtil must compare
        // against them, and a null newItems yields an empty list.
        ArrayList<VideoItem> oldList = new ArrayList<>(items);
        ArrayList<VideoItem> newList = new ArrayList<>();
        if (newItems != null) newList.addAll(newItems);

        // Drop the current key when its item is no longer in the new list
        if (currentKey.link != null) {
            boolean stillUploading = false;
            for (VideoItem item : newList) {
                if (item == null) continue;
                // Matching uses item.path, and null entries are skipped.
                if (currentKey.link.equals(item.path)) {
                    stillUploading = true;
                    break;
                }
            }
            if (!stillUploading) {
                currentKey.link = null;
            }
        }

        items.clear();
        items.addAll(newList);

        DiffUtil.Callback diffCallback = new VideoDiffCallback(oldList, newList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        // items must already hold newList at this point so that the dispatched notifications agree
        // with getItemCount.
        diffResult.dispatchUpdatesTo(this);
    }

    /** Notifies that the item with the given link changed (without replacing the list). */
    public void refreshItem(String link) {
        if (link == null) return;
        // A linear scan notifies only the first row whose path equals link, and an unknown link
        // does nothing.
        for (int i = 0; i < items.size(); i++) {
            VideoItem v = items.get(i);
            if (v != null && link.equals(v.path)) {
                notifyItemChanged(i, PAYLOAD_CHANGE);
                break;
            }
        }
    }

    /**
     * Payloads are compared by identity with !=, so only this exact instance marks a
     * selection-only change.
     */
    public static final Object PAYLOAD_CHANGE = new Object();
}
