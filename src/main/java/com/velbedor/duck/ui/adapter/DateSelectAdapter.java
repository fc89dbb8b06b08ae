/*
 * A ListView adapter for ShareCreateKey entries, showing a title, detail, module name and a
 * formatted timestamp on each row. It owns its item list, and setItems replaces the list's
 * contents. In edit mode each row hides its actions and shows a selection badge. The badge
 * reflects whether the entry's createLogKey() is in the selected list set through setSelection.
 * Both setters call notifyDataSetChanged, so the list redraws with the new data.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DateSelectAdapter extends BaseAdapter
{
    /**
     * A final list owned by the adapter; setItems clears it and adds to it rather than replacing
     * it.
     */
    public final ArrayList<ShareCreateKey> items;
    public final LayoutInflater inflater;
    /**
     * Keys from createLogKey() mark which items are selected. setSelection copies the list, so later
     * changes by the caller have no effect.
     */
    public ArrayList<String> selected;
    /**
     * Read on each bind to switch the rows between the normal and edit layouts; changing it alone
     * does not redraw the list.
     */
    public boolean editMode;
    /**
     * One formatter built with the default locale is reused for every row.
     */
    public final SimpleDateFormat dateFormat;
    
    public DateSelectAdapter(final Context context) {
        this.items = new ArrayList<ShareCreateKey>();
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        this.selected = new ArrayList<String>();
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        final ListItemHolder listItemHolder;
        if (view == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it; the holder goes into the tag so recycled rows skip the view lookups.
            view = this.inflater.inflate(com.velbedor.duck.R.layout.item_date_select, viewGroup, false);
            view.setTag(listItemHolder = new ListItemHolder(view));
        }
        else {
            listItemHolder = (ListItemHolder)view.getTag();
        }
        final ShareCreateKey editPageKey = this.items.get(position);
        listItemHolder.titleText.setText((CharSequence)editPageKey.title);
        listItemHolder.subtitleText.setText((CharSequence)editPageKey.detail);
        listItemHolder.timeText.setText((CharSequence)editPageKey.moduleName);
        // targetId is formatted as a date, so it must be a value SimpleDateFormat accepts, such as a
        // millisecond timestamp.
        listItemHolder.extraText.setText((CharSequence)this.dateFormat.format(editPageKey.targetId));
        // Visibility 8 is GONE and 0 is VISIBLE, so edit mode hides the actions row and shows the
        // badge, and normal mode does the reverse.
        listItemHolder.actionsRow.setVisibility(this.editMode ? 8 : 0);
        // The divider is hidden and its click listener cleared on every bind, so a recycled row
        // cannot keep an old listener.
        listItemHolder.divider.setVisibility(8);
        listItemHolder.divider.setOnClickListener((View.OnClickListener)null);
        listItemHolder.badge.setVisibility(this.editMode ? 0 : 8);
        listItemHolder.badge.setSelected(this.selected.contains(editPageKey.createLogKey()));
        // The icon is swapped only when the badge is an ImageView; other view types show their
        // selection through setSelected alone.
        if (listItemHolder.badge instanceof ImageView) {
            final int selectedIcon = com.velbedor.duck.R.mipmap.icon_select;
            final int unselectedIcon = com.velbedor.duck.R.mipmap.icon_unselected;
            int n;
            if (this.selected.contains(editPageKey.createLogKey())) {
                n = selectedIcon;
            }
            else {
                n = unselectedIcon;
            }
            ((ImageView)listItemHolder.badge).setImageResource(n);
        }
        return view;
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public final void setItems(final List<ShareCreateKey> list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }
    
    /**
     * A null argument throws NullPointerException from the ArrayList copy constructor.
     */
    public final void setSelection(final ArrayList<String> selected) {
        this.selected = new ArrayList<String>(selected);
        this.notifyDataSetChanged();
    }
}
