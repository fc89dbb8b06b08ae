package com.velbedor.duck.ui.home;

import com.velbedor.duck.baseutils.utils.AudioRecordState;

import java.util.ArrayList;

/** The segments read for a record, with the saved state they came from. */
public final class SegmentLoadResult {
    public AudioRecordState record;
    public ArrayList times;
    public String label;
    public ArrayList speakers;
    public final ArrayList contents = new ArrayList<>();
    public boolean changed;
    public Object items = contents;
    public Object audioState;
    public int mode;
    public Object title;
    public Object subtitle;
    public boolean autoScroll;
}
