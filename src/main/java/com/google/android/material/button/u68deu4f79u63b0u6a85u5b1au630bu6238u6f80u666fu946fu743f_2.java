package com.google.android.material.button;

import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentItem;

import java.util.Comparator;

import app.asr.sync.SessionInfo;

/**
 * Orders items for an owner; the type names the order: 1 session events by the byte position
 * they were recorded at, 2 saved AI briefs by their save time (newest first), 4 transcript segments
 * by their start time (earliest first).
 */
public final class u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 implements Comparator<Object> {
    public final int type;
    public final Object owner;

    public u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        if (type == 2) {
            return Long.compare(((SavedPromptRecord) b).savedTime, ((SavedPromptRecord) a).savedTime);
        }
        if (type == 4) {
            return Long.compare(RttSegmentDetailsActivity.parseTimeMillis(((SegmentItem) a).content),
                    RttSegmentDetailsActivity.parseTimeMillis(((SegmentItem) b).content));
        }
        return Long.compare(((SessionInfo) a).bytesSent, ((SessionInfo) b).bytesSent);
    }
}
