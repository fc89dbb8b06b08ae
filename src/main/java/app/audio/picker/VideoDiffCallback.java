/*
 * DiffUtil callback that compares two snapshots of video items so a RecyclerView adapter can send
 * minimal updates; an item's identity is its file path and its content is its name plus duration.
 */
package app.audio.picker;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public final class VideoDiffCallback extends DiffUtil.Callback {
    public final List newList;
    public final List oldList;
    public VideoDiffCallback(ArrayList<VideoItem> oldList, ArrayList<VideoItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        VideoItem item2 = (VideoItem) this.oldList.get(oldItemPosition);
        VideoItem item3 = (VideoItem) this.newList.get(newItemPosition);
        // Two entries count as the same item only when both are non-null and their paths match,
        // with two null paths counting as equal; a null item never matches, so DiffUtil treats it
        // as a removal plus an insertion.
        return item2 != null && item3 != null && (item2.path == null ? item3.path == null : item2.path.equals(item3.path));
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        VideoItem item = (VideoItem) this.oldList.get(oldItemPosition);
        VideoItem item2 = (VideoItem) this.newList.get(newItemPosition);
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, so both items are
        // non-null here; a different name or duration causes a rebind.
        return TextUtils.equals(item.name, item2.name) && item.duration == item2.duration;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }
}
