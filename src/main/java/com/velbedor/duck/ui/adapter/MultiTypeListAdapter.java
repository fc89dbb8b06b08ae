/*
 * A ListView adapter whose layout, data shape and binding depend on a mode fixed at construction.
 * Mode 0 lists strings with one highlighted row. Mode 1 lists names that can expand into
 * PersonalInfo details. Mode 2 lists names with optional subtitles, using two view types. The
 * untyped data and sourceObject fields are cast per mode in every method, so a caller must fill
 * them with the shape that its mode expects. setSelectedPosition drives which row is highlighted.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.db.PersonalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MultiTypeListAdapter extends BaseAdapter {
    /**
     * Mode 0 holds an ArrayList of the strings. Mode 1 holds a HashMap from position to a Boolean
     * expanded flag. Mode 2 holds a String[] of subtitles or null.
     */
    public Object data;
    public final Context context;
    // 显示模式：0、1、2 各自使用不同的布局与数据类型
    public final int mode;
    /**
     * Holds a LayoutInflater in modes 0 and 2, and in mode 1 the List of PersonalInfo indexed like
     * names.
     */
    public Object sourceObject;
    public int selectedPosition;

    /**
     * Builds a mode-0 adapter, copying each string into the data list while also keeping the
     * original array in names.
     */
    public MultiTypeListAdapter(Context context, String[] items) {
        this.mode = 0;
        this.sourceObject = null;
        this.selectedPosition = 0;
        this.context = context;
        this.names = items;
        this.data = new ArrayList();
        for (String item : items) {
            ((ArrayList) this.data).add(item);
        }
    }

    public String[] names;

    /**
     * Type 2 keeps data null, which means no subtitles, until a caller assigns a String[]. Other
     * types start with an empty expanded-flag map, and names and sourceObject are left for the
     * caller to set.
     */
    public MultiTypeListAdapter(Context context, int type) {
        mode = type;
        switch (type) {
            case 2:
                selectedPosition = 0;
                sourceObject = LayoutInflater.from(context);
                break;
            default:
                data = new HashMap();
                break;
        }
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 2:
                // The view type follows whether subtitles exist, which matches the layout chosen
                // in getView, so a recycled convertView always has the expected layout.
                return (String[]) data == null ? 0 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final int getViewTypeCount() {
        if (mode == 2) {
            return 2;
        }
        return super.getViewTypeCount();
    }

    /**
     * Modes 1 and 2 count names and report 0 rows while names is null; mode 0 counts the data
     * list.
     */
    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) data).size();
            case 1:
                return names != null ? names.length : 0;
            default:
                return names != null ? names.length : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return ((ArrayList) data).get(position);
            case 1:
                return names[position];
            default:
                return names == null ? null : names[position];
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                if (convertView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater)
                            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    sourceObject = layoutInflater;
                    convertView = layoutInflater.inflate(R.layout.item_bitrate_list_2, null);
                }
                TextView textView = convertView.findViewById(R.id.tv_title);
                textView.setText("" + ((ArrayList) data).get(position));
                if (position == selectedPosition) {
                    textView.setBackgroundResource(R.drawable.bitrate_list_adapter_drawable);
                    // -1 is the ARGB int for opaque white, used for the selected row on its
                    // highlighted background.
                    textView.setTextColor(-1);
                } else {
                    textView.setBackgroundResource(R.drawable.bitrate_list_adapter_drawable_2);
                    textView.setTextColor(context.getResources().getColor(R.color.audio_list_adapter2_color_2));
                }
                return convertView;
            case 1:
                SongItemHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_type_list, null);
                    viewHolder = new SongItemHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (SongItemHolder) convertView.getTag();
                }
                viewHolder.titleView.setText(names[position]);
                // Here selectedPosition is not compared with the row: the value 1 collapses every
                // row's detail area and skips attaching the row click listener.
                if (selectedPosition == 1) {
                    viewHolder.containerLayout.setVisibility(View.GONE);
                } else {
                    Object active = ((HashMap) data).get(position);
                    ImageView coverImageView = viewHolder.coverView;
                    // A row is expanded only when the map holds true for its position; a missing
                    // key or false shows the collapsed arrow.
                    if (active == null || !(Boolean) ((HashMap) data).get(position)) {
                        viewHolder.containerLayout.setVisibility(View.GONE);
                        coverImageView.setImageResource(R.mipmap.icon_arrow_right_gray);
                    } else {
                        viewHolder.containerLayout.setVisibility(View.VISIBLE);
                        coverImageView.setImageResource(R.mipmap.icon_arrow_down_gray);
                        String short_time_min = ((PersonalInfo) ((List) sourceObject).get(position)).objective;
                        viewHolder.durationView.setText(short_time_min);
                        String more = ((PersonalInfo) ((List) sourceObject).get(position)).scene;
                        viewHolder.moreView.setText(more);
                        // For either of these two look values the collect count is hidden; any
                        // other value shows collectNum.
                        if (((PersonalInfo) ((List) sourceObject).get(position)).look.equals("peiyin") || ((PersonalInfo) ((List) sourceObject).get(position)).look.equals("consume")) {
                            viewHolder.checkView.setVisibility(View.GONE);
                        } else {
                            viewHolder.checkView.setVisibility(View.VISIBLE);
                            viewHolder.checkView.setText(((PersonalInfo) ((List) sourceObject).get(position)).collectNum);
                        }
                        viewHolder.countView.setOnClickListener(new ProfileItemClickListener(this, position, 0));
                    }
                    viewHolder.rowLayout.setOnClickListener(new ProfileItemClickListener(this, position, 1));
                }
                return convertView;
            default:
                // Without a subtitle array every row uses the plain layout, in line with
                // getItemViewType returning 0.
                boolean hasSubtitle = (String[]) data != null;
                TextItemHolder holder;
                if (convertView == null) {
                    convertView = ((LayoutInflater) sourceObject).inflate(
                            hasSubtitle ? R.layout.item_multi_type_list_3 : R.layout.item_multi_type_list_2,
                            parent, false);
                    holder = new TextItemHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (TextItemHolder) convertView.getTag();
                }
                String[] primary = names;
                // The bounds check keeps a names array shorter than the reported count from
                // throwing.
                if (primary != null && position < primary.length) {
                    holder.recordTitle.setText(primary[position]);
                    if (position == selectedPosition) {
                        holder.recordTitle.setTextColor(context.getResources().getColor(R.color.audio_list_adapter2_color_2));
                    } else {
                        holder.recordTitle.setTextColor(context.getResources().getColor(R.color.audio_list_adapter2_color_4));
                    }
                    // recordTime may be absent, in which case only the title is bound.
                    if (holder.recordTime != null) {
                        // A subtitle array shorter than names yields an empty subtitle. For
                        // example, with names {"a","b","c"} and data {"x"}, row 2 shows "".
                        String sec = (String[]) data != null
                                && position < ((String[]) data).length
                                ? ((String[]) data)[position] : "";
                        holder.recordTime.setText(sec != null ? sec : "");
                        if (position == selectedPosition) {
                            holder.recordTime.setTextColor(context.getResources().getColor(R.color.audio_list_adapter2_color_2));
                        } else {
                            holder.recordTime.setTextColor(context.getResources().getColor(R.color.multi_type_list_adapter_color));
                        }
                    }
                }
                return convertView;
        }
    }

    /**
     * Mode 0 only stores the index and does not refresh, so its caller must call
     * notifyDataSetChanged for the highlight to move; the other modes refresh at once.
     */
    public final void setSelectedPosition(int position) {
        switch (mode) {
            case 0:
                selectedPosition = position;
                break;
            default:
                selectedPosition = position;
                notifyDataSetChanged();
                break;
        }
    }
}
