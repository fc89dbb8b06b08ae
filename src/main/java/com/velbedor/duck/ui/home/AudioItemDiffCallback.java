/*
 * Tells a RecyclerView diff which SegmentSnapshot rows are the same entry and whether a matched
 * row's displayed data changed.
 */
package com.velbedor.duck.ui.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.velbedor.duck.baseutils.utils.AudioItemKey;

// DiffUtil.ItemCallback实现：用于RecyclerView高效更新列表数据
public final class AudioItemDiffCallback extends DiffUtil.ItemCallback<SegmentSnapshot> {
    // 参数未使用
    public AudioItemDiffCallback(int type) {}

    @Override
    public final boolean areItemsTheSame(@NonNull SegmentSnapshot oldItem, @NonNull SegmentSnapshot newItem) {
        // Identity rests only on the key field, so a row whose key stays equal is treated as
        // updated or moved rather than removed and re-added.
        return oldItem.key.equals(newItem.key);
    }

    @Override
    public final boolean areContentsTheSame(@NonNull SegmentSnapshot oldItem, @NonNull SegmentSnapshot newItem) {
        // Both snapshots are wrapped the same way, with the same fixed null and false arguments,
        // so only the copied snapshot fields can make the two keys differ.
        AudioItemKey oldAudioItemKey = new AudioItemKey(oldItem.complete, oldItem.folderName,
                oldItem.filePath, oldItem.entries, null,
                false, false, false, oldItem.entryList, oldItem.subEntries);

        return oldAudioItemKey.folderName(new AudioItemKey(newItem.complete, newItem.folderName,
                newItem.filePath, newItem.entries, null,
                false, false, false, newItem.entryList, newItem.subEntries));
    }
}
