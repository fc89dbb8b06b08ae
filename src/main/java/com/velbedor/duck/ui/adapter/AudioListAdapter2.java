/*
 * Binds a list of WorkData entries into rows that show the file name, the description and the
 * duration formatted from milliseconds. Each row's views are looked up once and kept in a holder
 * stored as the view's tag, so recycled rows skip the lookups. Rows whose item is in checkedItems
 * get the selected icon and colours. The row at selectedPosition shows a pause icon and every
 * other row a play icon. setSelectedPosition moves that marker and redraws the list.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbedor.duck.R;

import app.media.picker.AudioData;
import app.util2.MediaUtil;
import app.model.WorkData;

import java.util.ArrayList;

public final class AudioListAdapter2 extends BaseAdapter {
    /**
     * Raw list, but getView casts every entry to WorkData, so any other element type throws
     * ClassCastException when its row is drawn.
     */
    public ArrayList items = new ArrayList<Object>();
    public final Context context;
    /**
     * -1 matches no row, since positions start at 0, so every row shows the play icon until a
     * position is set.
     */
    public int selectedPosition = -1;
    /**
     * Membership is tested with contains, so an item counts as checked when an equal object is in
     * this list.
     */
    public final ArrayList checkedItems = new ArrayList();
    public final ArrayList playingItems = new ArrayList();

    public AudioListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TranscriptRowHolder holder;
        // A view is inflated only when the list has none to recycle; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            holder = new TranscriptRowHolder();
            convertView = View.inflate(context, R.layout.layout_audio_list_adapter2, null);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.iv_right_pick);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_file_title);
            holder.bodyText = (TextView) convertView.findViewById(R.id.tv_file_content);
            holder.metaText = (TextView) convertView.findViewById(R.id.tv_file_time);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_left_pick);
            holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.ll_duck_main);
            holder.metaLayout = (LinearLayout) convertView.findViewById(R.id.ll_duck_sub);
            convertView.setTag(holder);
        } else {
            holder = (TranscriptRowHolder) convertView.getTag();
        }
            holder.titleText.setText(((WorkData) items.get(position)).getFileName());
            holder.bodyText.setText(((WorkData) items.get(position)).getDescription());
            holder.metaText.setText(MediaUtil.formatMillis(((WorkData) items.get(position)).getDuration()));
            boolean selected = false;
            // A row is selected only when its item object appears in checkedItems.
            if (position >= 0 && position < items.size()) {
                if (checkedItems.contains(items.get(position))) {
                    selected = true;
                }
            }
            // Both branches set the icon and both colours, because a recycled row still carries
            // whatever the previous item set.
            holder.leftImage.setImageResource(selected ? R.mipmap.icon_select : R.mipmap.icon_unselected);
            if (selected) {
                holder.metaLayout.setBackgroundColor(context.getResources().getColor(R.color.audio_list_adapter2_color_3));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.audio_list_adapter2_color_2));
            } else {
                holder.metaLayout.setBackgroundColor(context.getResources().getColor(R.color.audio_list_adapter2_color));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.audio_list_adapter2_color_4));
            }
            // A new listener is built on each bind, so a recycled row's click always reports the
            // position it currently shows.
            holder.bodyLayout.setOnClickListener(new AudioData(this, position, 4));
            // For example, with selectedPosition 2 only row 2 shows cover_pause and every other
            // row shows cover_play.
            if (position == selectedPosition) {
                holder.rightImage.setImageResource(R.mipmap.cover_pause);
            } else {
                holder.rightImage.setImageResource(R.mipmap.cover_play);
            }
            holder.titleText.setTag(Integer.valueOf(position));

        return convertView;
    }


    /**
     * 设置已点击选中的项
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redrawing every row is what turns the previously marked row back to the play icon.
        notifyDataSetChanged();
    }


}
