/*
 * Builds a read-only snapshot of a SegmentItem together with a folder, a path and two extra
 * strings. The checklist items are copied shallowly into a new list. Each attachment is rebuilt as
 * a new DownloadItem from its id, content and label.
 */
package com.velbedor.duck.ui.home;

import com.velbedor.duck.baseutils.utils.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentSnapshot {
    public final SegmentItem segment;
    public final String key;
    public final String folderName;
    public final String filePath;
    public final String complete;
    public final String entries;
    public final List entryList;
    public final List subEntries;

    public SegmentSnapshot(SegmentItem source, String folder, String path,
                    String right, String wrong) {
        this.segment = source;
        // The key is built from the source id, so id 42 gives "segment:42".
        this.key = "segment:" + source.id;
        this.folderName = folder;
        this.filePath = path;
        this.complete = right;
        this.entries = wrong;
        ArrayList rawItems = source.checklistItems;
        List abnormalItems = source.attachments;
        ArrayList itemCopy = rawItems == null ? null : new ArrayList<>(rawItems);
        ArrayList<DownloadItem> subItemCopy;
        if (abnormalItems == null) {
            subItemCopy = null;
        } else {
            subItemCopy = new ArrayList<>(abnormalItems.size());
            for (Object obj : abnormalItems) {
                DownloadItem src = (DownloadItem) obj;
                // A null attachment stays null at the same position.
                if (src == null) {
                    subItemCopy.add(null);
                } else {
                    subItemCopy.add(new DownloadItem(src.id, src.content, src.label));
                }
            }
        }
        // A null source list becomes an empty list, so these fields are never null.
        this.entryList = itemCopy == null ? Collections.emptyList() : Collections.unmodifiableList(itemCopy);
        this.subEntries = subItemCopy == null ? Collections.emptyList() : Collections.unmodifiableList(subItemCopy);
    }
}
