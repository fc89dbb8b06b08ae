/*
 * An adapter that serves one of three lists, chosen by mode: colour strings from a resource array,
 * five fixed position labels, or the entries of a FileSelectView. The items field holds either a
 * String[] or that FileSelectView, and getCount, getItem, getItemId and getView cast it according
 * to mode. Colour and label rows highlight the row at selectedPosition. File rows read their
 * styling, icon cache and selection state from the FileSelectView on every bind. Click handling is
 * delegated to AudioData listeners built per row.
 */
package com.velbedor.duck.ui.adapter;

import app.media.picker.AudioData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.mylib.view.ColorButton;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.view.FileSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

// Mode 0: color palette, mode 1: position picker, mode 2: file list of a FileSelectView.
public final class SelectionAdapter extends BaseAdapter {
    /**
     * Decides which branch each method takes and how items and context are cast; set once at
     * construction.
     */
    public final int mode;
    /**
     * Index of the checked colour or highlighted label; in the file mode it holds the
     * constructor's selectionMode argument.
     */
    public int selectedPosition;
    public final Object context;
    /**
     * A String[] in modes 0 and 1 and the FileSelectView in mode 2; every cast below relies on
     * mode matching what was stored here.
     */
    public final Object items;

    /**
     * Any option other than 1 loads the colour array with index 0 preselected; option 1 uses the
     * five fixed labels with index 2, the middle of the five, preselected.
     */
    public SelectionAdapter(Context source, int option) {
        mode = option;
        if (option != 1) {
            this.selectedPosition = 0;
            this.context = source;
            this.items = source.getResources().getStringArray(R.array.color_array);
        } else {
            this.context = source;
            this.items = new String[]{"左上", "左下", "中间", "右上", "右下"};
            this.selectedPosition = 2;
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.items == null ? 0 : ((String[]) this.items).length;
            case 1:
                return ((String[]) this.items).length;
            default:
                return ((FileSelectView) this.items).entries.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return this.items == null ? "#fff" : ((String[]) this.items)[i];
            case 1:
                return ((String[]) this.items)[i];
            // The file mode exposes neither item objects nor ids, so callers must read the
            // FileSelectView's entries themselves.
            default:
                return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return this.items == null ? 0 : (long) i;
            case 1:
                return (long) i;
            default:
                return 0;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View viewInflate;
        switch (this.mode) {
            case 0:
                // Colour rows are inflated fresh on each call and the recycled view is ignored, so
                // no holder is kept.
                View viewInflate2 = View.inflate((Context) this.context, R.layout.item_color_select, null);
                ColorButton colorButton = (ColorButton) viewInflate2.findViewById(R.id.toolbar_background);
                colorButton.setChecked(this.selectedPosition == i);
                colorButton.setColor(Color.parseColor(((String[]) this.items)[i]));
                // Row 0 is shown with colour 0, fully transparent, but its string has already been
                // parsed above, so the first array entry must still be a valid colour string.
                if (i == 0) {
                    colorButton.setColor(0);
                }
                return viewInflate2;
            case 1:
                TimeHolder timeHolder;
                if (view == null) {
                    timeHolder = new TimeHolder();
                    viewInflate = View.inflate((Context) this.context, R.layout.item_time_select, null);
                    timeHolder.timeView = (TextView) viewInflate.findViewById(R.id.toggle_audio_text);
                    viewInflate.setTag(timeHolder);
                } else {
                    viewInflate = view;
                    timeHolder = (TimeHolder) view.getTag();
                }
                // The text is set on every call, so a recycled view shows the row it now stands for.
                timeHolder.timeView.setText(((String[]) this.items)[i]);
                // The selected label gets the round background with white text (-1 is 0xFFFFFFFF);
                // the others get the selectable background and opaque black (-16777216 is
                // 0xFF000000).
                if (this.selectedPosition == i) {
                    timeHolder.timeView.setBackgroundResource(R.drawable.lpi_round);
                    timeHolder.timeView.setTextColor(-1);
                } else {
                    timeHolder.timeView.setBackgroundResource(R.drawable.selectable_item_background);
                    timeHolder.timeView.setTextColor(-16777216);
                }
                // A new listener carrying this adapter, the row index and kind 3 replaces the old
                // one on each bind, so a recycled view never keeps a stale position.
                View.OnClickListener actionClickListener = new AudioData(this, i, 3);
                timeHolder.timeView.setOnClickListener(actionClickListener);
                return viewInflate;
            default:
                FileListViews.FileItemHolder fileItemHolder;
                if (view == null) {
                    view = View.inflate(((FileSelectView) this.items).getContext(), R.layout.layout_view, null);
                    fileItemHolder = new FileListViews.FileItemHolder();
                    fileItemHolder.icon = (ImageView) view.findViewById(R.id.file_icon);
                    fileItemHolder.name = (TextView) view.findViewById(R.id.file_name);
                    fileItemHolder.check = (ImageView) view.findViewById(R.id.iv_file_checked);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.file_image_view);
                    fileItemHolder.background = (LinearLayout) view.findViewById(R.id.item_background);
                    view.setTag(fileItemHolder);
                } else {
                    fileItemHolder = (FileListViews.FileItemHolder) view.getTag();
                }
                FileEntries.FileEntryHolder fileEntryHolder = (FileEntries.FileEntryHolder) ((FileSelectView) this.items).entries.get(i);
                // Text colour and size come from the FileSelectView on every bind; the selection
                // branch below may override the colour.
                fileItemHolder.name.setTextColor(((FileSelectView) this.items).textColor);
                fileItemHolder.name.setTextSize(((FileSelectView) this.items).textSize);
                // The icon is forced to a square itemSize pixels on each side.
                fileItemHolder.icon.setLayoutParams(new LinearLayout.LayoutParams(((FileSelectView) this.items).itemSize, ((FileSelectView) this.items).itemSize));
                FileIcons.IconLoader iconLoader = (FileIcons.IconLoader) ((FileSelectView) this.items).currentEntry;
                File file = fileEntryHolder.file;
                Drawable drawable;
                if (file == null) {
                    drawable = ((Context) iconLoader.context).getResources().getDrawable(R.drawable.selection_adapter_drawable);
                } else if (file.isDirectory()) {
                    drawable = ((Context) iconLoader.context).getResources().getDrawable(R.drawable.selection_adapter_drawable_2);
                } else {
                    // Takes everything after the last dot, upper-cased: "photo.jpg" gives "JPG"; a
                    // name with no dot gives the whole name, because lastIndexOf returns -1 and
                    // the substring starts at 0.
                    String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1).toUpperCase();
                    BitmapDrawable cachedIcon = (BitmapDrawable) ((Map) iconLoader.iconCache).get(extension);
                    BitmapDrawable fileIcon = (BitmapDrawable) ((Context) iconLoader.context).getResources().getDrawable(R.drawable.selection_adapter_drawable_3);
                    // Extensions longer than five characters get the plain generic icon; shorter
                    // ones use the cache, which is keyed by the upper-cased extension and shared
                    // by every row with that extension.
                    if (extension.length() > 5) {
                        drawable = fileIcon;
                    } else if (cachedIcon != null) {
                        drawable = cachedIcon;
                    } else {
                        // Draw the extension onto the generic file icon and cache it per extension
                        Bitmap bitmap = fileIcon.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint(33);
                        paint.setTextSize(35.0F);
                        paint.setColor(-1);
                        Rect rect = new Rect();
                        paint.getTextBounds(extension, 0, extension.length(), rect);
                        // Centres the text horizontally, then draws it 10 px left and 20 px lower:
                        // for a 100x100 bitmap and text 60 wide and 26 high, textX is 20, so the
                        // text is drawn at x 10 with baseline 13 + 50 + 20 = 83.
                        int textX = bitmap.getWidth() / 2 - (rect.right - rect.left) / 2;
                        int centerY = bitmap.getHeight() / 2;
                        canvas.drawText(extension, textX - 10, (rect.bottom - rect.top) / 2 + centerY + 20, paint);
                        drawable = new BitmapDrawable(bitmap);
                        ((Map) iconLoader.iconCache).put(extension, drawable);
                    }
                }
                fileItemHolder.icon.setImageDrawable(drawable);
                // Ellipsis entries show "..." whatever their file; any other entry must carry a
                // non-null file, since its name is read directly.
                if (fileEntryHolder.isEllipsis) {
                    fileItemHolder.name.setText("...");
                } else {
                    fileItemHolder.name.setText(fileEntryHolder.file.getName());
                }
                // The check icon is shown only for regular files; entries with no file and
                // directories hide it.
                if (fileEntryHolder.file == null || !fileEntryHolder.file.isFile()) {
                    fileItemHolder.check.setVisibility(View.GONE);
                } else {
                    fileItemHolder.check.setVisibility(View.VISIBLE);
                }
                // Selection is tested by whether this entry object is in selectedFiles, so it
                // depends on that collection's equality for entries.
                boolean zContains = ((FileSelectView) this.items).selectedFiles.contains(((FileSelectView) this.items).entries.get(i));
                fileItemHolder.check.setImageResource(zContains ? R.mipmap.icon_select : R.mipmap.icon_unselected);
                // Selected rows get the selected background and foreground, replacing the text
                // colour set above; other rows get the default background and the configured text
                // colour.
                if (zContains) {
                    fileItemHolder.background.setBackgroundColor(((FileSelectView) this.items).getContext().getResources().getColor(R.color.file_picker_selected_item_background));
                    fileItemHolder.name.setTextColor(((FileSelectView) this.items).getContext().getResources().getColor(R.color.file_picker_selected_item_foreground));
                } else {
                    fileItemHolder.background.setBackgroundColor(((FileSelectView) this.items).getContext().getResources().getColor(R.color.file_picker_default_item_background));
                    fileItemHolder.name.setTextColor(((FileSelectView) this.items).textColor);
                }
                // The check icon's listener gets the FileSelectView, the row index and kind 1, and
                // is rebuilt on every bind like the label listener.
                View.OnClickListener actionClickListener2 = new AudioData((FileSelectView) this.items, i, 1);
                fileItemHolder.check.setOnClickListener(actionClickListener2);
                return view;
        }
    }

    /**
     * Parses the string at selectedPosition, so items must hold the colour array; Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public final int getSelectedColor() {
        return Color.parseColor(((String[]) items)[selectedPosition]);
    }

    /**
     * File-list constructor: mode is always 2, items holds the view whose entries, selection and
     * styling drive each row, and context is an empty list that the file branch never reads.
     */
    public SelectionAdapter(FileSelectView fileSelectView, int selectionMode) {
        this.mode = 2;
        this.items = fileSelectView;
        this.context = new ArrayList();
        this.selectedPosition = selectionMode;
    }
}
