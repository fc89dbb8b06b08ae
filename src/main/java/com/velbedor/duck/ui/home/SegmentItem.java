/*
 * Holds one segment. The id and content are fixed at construction, while the title, label, extra,
 * checklist items, attachments and speaker name can change later. Both lists start empty, and the
 * has-methods also return false if a list is later set to null.
 */
package com.velbedor.duck.ui.home;

import java.util.ArrayList;

public final class SegmentItem {

    public String title;

    public final String content;

    public ArrayList<ChecklistItem> checklistItems;

    public String extra;

    public final int id;

    public String label;

    public ArrayList attachments;

    /** The speaker name given to this segment, or null. */
    public String speakerName;

    public SegmentItem(int id, String content, String label, String extra) {
        this.id = id;
        this.content = content;
        this.label = label;
        this.extra = extra;
        this.checklistItems = new ArrayList<>();
        this.attachments = new ArrayList<>();
    }

    public boolean hasChecklistItems() {
        return this.checklistItems != null && !this.checklistItems.isEmpty();
    }

    public boolean hasAttachments() {
        return this.attachments != null && !this.attachments.isEmpty();
    }
}
