package com.velbedor.duck.baseutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

/**
 * A file picker view: the listed entries and media items, what is selected, and how rows are drawn.
 * selectionMode 1 is single select.
 */
public class FileSelectView extends FrameLayout {
    public final List<Object> entries = new ArrayList<>();
    public final List<Object> selectedFiles = new ArrayList<>();
    public final List<MediaItem> items = new ArrayList<>();
    public final List<MediaItem> selectedItems = new ArrayList<>();
    public BaseAdapter adapter;
    public Object owner;
    public Object currentEntry;
    public int selectionMode;
    public int textColor;
    public float textSize;
    public int itemSize;

    public FileSelectView(Context context) {
        super(context);
    }

    public FileSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
