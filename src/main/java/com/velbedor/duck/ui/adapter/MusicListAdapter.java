/*
 * Backs three list screens from one adapter, and the int passed to the constructor picks the
 * behaviour. Mode 0 shows RecentFileInfo history rows whose action area can be revealed; modes 1
 * and 2 show Mp3Info tracks with a cover image, a check icon and a per-row click handler. The
 * constructor fills the int fields differently per mode, so selectedPosition, currentPosition and
 * playingPosition each mean different things depending on mode. getView reads those fields on
 * every bind, and setSelectedPosition changes one and calls notifyDataSetChanged so that the
 * visible rows rebind. getSelectedItems builds its result from playingPosition and the current
 * items.
 */
package com.velbedor.duck.ui.adapter;

import app.util2.MediaUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.AiCreateHistoryListener;
import com.velbedor.duck.ui.main.RecentFileInfo;

import java.util.ArrayList;
import java.util.List;

/** 按模式(0/1/2)切换布局的列表适配器 */

public final class MusicListAdapter extends BaseAdapter {

    /**
     * Set once by the constructor. Any value other than 1 or 2 gets the mode-0 field setup there,
     * but getView treats any value other than 0 or 1 like mode 2.
     */
    public int mode;
    public final Context context;

    /**
     * Holds RecentFileInfo in mode 0 and Mp3Info in modes 1 and 2. getView casts each element it
     * binds, so an element of the wrong type fails with ClassCastException when its row is drawn.
     */
    public List items              = new ArrayList();  // 数据列表
    public int   selectedPosition;                        // 选中的item位置（模式0下赋给行的展开尺寸）
    public int   currentPosition;                         // 模式0下处于展开状态的行位置
    public int   playingPosition;                         // 当前播放位置（-1表示未播放）；模式0下为触摸阈值
    public Object host;
    /**
     * In modes 1 and 2 this is one ArrayList that getSelectedItems clears and refills on every
     * call, so an earlier result held by a caller changes too.
     */
    public Object selectedItems;
    /** The picker screen that shows this list (modes 1 and 2). */
    public Object listener;
    /** Modes 1 and 2: the checked row, -1 for none; the picker screens keep it inside the list. */
    public int checkedPosition = -1;
    /** Mode 0: handles the delete action of a history row. */
    public AiCreateHistoryListener onItemClickListener;
    /** Mode 0: opens a history row. */
    public AiCreateHistoryListener onItemSelectListener;


    /**
     * Each branch assigns context and the three position fields for its mode. In mode 0,
     * playingPosition receives the platform touch slop in pixels (a device slop of 24 is stored as
     * 24). In mode 0, selectedPosition starts at 0, which getView reads as a width not yet
     * measured.
     */
    public MusicListAdapter(Context context, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.selectedPosition = -1;
                this.selectedItems = new ArrayList();
                this.currentPosition = 0;
                this.playingPosition = -1;
                this.context = context;
                return;
            case 2:
                this.items = new ArrayList();
                this.selectedPosition = -1;
                this.selectedItems = new ArrayList();
                this.currentPosition = 0;
                this.playingPosition = -1;
                this.context = context;
                return;
            default:
                this.selectedPosition = 0;
                this.currentPosition = -1;
                this.context = context;
                this.playingPosition = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    @Override
    public final int getCount() {
        // Modes 0 and 1 report 0 rows when items is null; other modes call size() directly.
        switch (this.mode) {
            case 0:
                List list = this.items;
                return list != null ? list.size() : 0;
            case 1:
                List list2 = this.items;
                return list2 != null ? list2.size() : 0;
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return this.items.get(i);
            case 1:
                return this.items.get(i);
            default:
                return this.items.get(i);
        }
    }

    /**
     * The id is the position in every mode, so ids do not stay with an item when items is
     * reordered or changed.
     */
    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return (long) i;
            case 1:
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i2 = this.mode;
        Context context = this.context;
        if (i2 == 0) {

            // A recycled row keeps its SwipeRowHolder in the view tag, so every holder field below
            // is reassigned on each bind rather than trusted from the previous row.
            SwipeRowHolder viewHolder;
            View view2;
            if (view == null) {
                view2 = LayoutInflater.from(context).inflate(com.velbedor.duck.R.layout.item_history, viewGroup, false);
                viewHolder = new SwipeRowHolder(this, view2);
                view2.setTag(viewHolder);
            } else {
                viewHolder = (SwipeRowHolder) view.getTag();
                view2 = view;
            }


            RecentFileInfo item = (RecentFileInfo) items.get(i);
            viewHolder.titleView.setText(item.getTimeText());

            String aiName = item.getTitle();
            viewHolder.subtitleView.setText(aiName);


            // Position, item and both listeners are rewritten because the holder may last have
            // served a different row.
            viewHolder.position = i;

            viewHolder.itemBase = item;
            viewHolder.chatPanel = this.onItemClickListener;
            viewHolder.altChatPanel = this.onItemSelectListener;
            // In mode 0, selectedPosition carries the reveal width, not a row index; 0 means it is
            // not yet known.
            int rowHeight = selectedPosition;

            // 尚未取得尺寸时，待视图布局后再计算
            if (rowHeight == 0) {
                // The task gets the row index and the holder, and runs from the action view's
                // queue instead of inline.
                ActivityTask task = new ActivityTask(i, 0, this, viewHolder);
                viewHolder.actionView.post(task);
            } else {
                viewHolder.revealWidth = rowHeight;
            }
            // Only the row at currentPosition is set revealed; every other row is set closed,
            // which also closes a recycled view that was left open. With the constructor's -1, no
            // row starts revealed.
            boolean z = false;
            if (i == this.currentPosition) {
                z = true;
            }
            viewHolder.setRevealed(z, false);
            return view2;
        } else if (i2 == 1) {

            AudioItemViews audioItemHolder;
            View view3;
            if (view == null) {
                // View.inflate with a null root; the seven child views are cached in the tag so
                // recycled rows skip findViewById.
                view3 = View.inflate(context, com.velbedor.duck.R.layout.item_music_list, null);
                audioItemHolder = new AudioItemViews();
                audioItemHolder.coverView = (ImageView) view3.findViewById(com.velbedor.duck.R.id.left_image);
                audioItemHolder.titleView = (TextView) view3.findViewById(com.velbedor.duck.R.id.title_text_3);
                audioItemHolder.nameView = (TextView) view3.findViewById(com.velbedor.duck.R.id.name_view);
                audioItemHolder.timeView = (TextView) view3.findViewById(com.velbedor.duck.R.id.time_view_2);
                audioItemHolder.container = (LinearLayout) view3.findViewById(com.velbedor.duck.R.id.detail_layout);
                audioItemHolder.playIcon = (ImageView) view3.findViewById(com.velbedor.duck.R.id.icon_view_4);
                audioItemHolder.subContainer = (LinearLayout) view3.findViewById(com.velbedor.duck.R.id.scene_layout);
                view3.setTag(audioItemHolder);
            } else {

                audioItemHolder = (AudioItemViews) view.getTag();
                view3 = view;
            }
            // The row at selectedPosition gets the pause cover and every other row the play cover;
            // the initial -1 matches no row.
            if (i == this.selectedPosition) {

                audioItemHolder.coverView.setImageResource(com.velbedor.duck.R.mipmap.cover_pause);
            } else {
                audioItemHolder.coverView.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
            }
            audioItemHolder.titleView.setText(((Mp3Info) this.items.get(i)).fileName);
            audioItemHolder.nameView.setText(((Mp3Info) this.items.get(i)).artist);
            audioItemHolder.timeView.setText(MediaUtil.formatMillis(((Mp3Info) this.items.get(i)).duration));

            // The row at playingPosition is drawn checked, with the selected icon, the highlight
            // background and the alternate title colour. The constructor's -1 leaves every row
            // unchecked.
            boolean z2 = i == this.playingPosition;
            audioItemHolder.playIcon.setImageResource(z2 ? com.velbedor.duck.R.mipmap.icon_select : com.velbedor.duck.R.mipmap.icon_unselected);
            audioItemHolder.subContainer.setBackgroundColor(z2 ? context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_3) : context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color));
            audioItemHolder.titleView.setTextColor(z2 ? context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_2) : context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_4));

            // A new listener is built on each bind, carrying this row's index and 0 for mode 1
            // (mode 2 passes 1).
            audioItemHolder.container.setOnClickListener(new ActionClickListener(this, i, 0));
            // The title's tag is reset to the current index because a recycled title would
            // otherwise keep its former row's index.
            audioItemHolder.titleView.setTag(Integer.valueOf(i));
            return view3;
        } else {

            // Same binding as mode 1 but with the item_music_list_2 layout, and the name view
            // shows createTime instead of artist.
            AudioItemViews speakerItemHolder;
            View view4;
            if (view == null) {
                speakerItemHolder = new AudioItemViews();
                view4 = View.inflate(context, com.velbedor.duck.R.layout.item_music_list_2, null);
                speakerItemHolder.coverView = (ImageView) view4.findViewById(com.velbedor.duck.R.id.left_image);
                speakerItemHolder.titleView = (TextView) view4.findViewById(com.velbedor.duck.R.id.title_text_3);
                speakerItemHolder.nameView = (TextView) view4.findViewById(com.velbedor.duck.R.id.name_view);
                speakerItemHolder.timeView = (TextView) view4.findViewById(com.velbedor.duck.R.id.time_view_2);
                speakerItemHolder.container = (LinearLayout) view4.findViewById(com.velbedor.duck.R.id.detail_layout);
                speakerItemHolder.playIcon = (ImageView) view4.findViewById(com.velbedor.duck.R.id.icon_view_4);
                speakerItemHolder.subContainer = (LinearLayout) view4.findViewById(com.velbedor.duck.R.id.scene_layout);
                view4.setTag(speakerItemHolder);
            } else {

                speakerItemHolder = (AudioItemViews) view.getTag();
                view4 = view;
            }
            if (i == this.selectedPosition) {

                speakerItemHolder.coverView.setImageResource(com.velbedor.duck.R.mipmap.cover_pause);
            } else {
                speakerItemHolder.coverView.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
            }
            speakerItemHolder.titleView.setText(((Mp3Info) this.items.get(i)).fileName);
            speakerItemHolder.nameView.setText(((Mp3Info) this.items.get(i)).createTime);
            speakerItemHolder.timeView.setText(MediaUtil.formatMillis(((Mp3Info) this.items.get(i)).duration));

            boolean z3 = i == this.playingPosition;
            speakerItemHolder.playIcon.setImageResource(z3 ? com.velbedor.duck.R.mipmap.icon_select : com.velbedor.duck.R.mipmap.icon_unselected);
            speakerItemHolder.subContainer.setBackgroundColor(z3 ? context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_3) : context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color));
            speakerItemHolder.titleView.setTextColor(z3 ? context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_2) : context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_4));

            speakerItemHolder.container.setOnClickListener(new ActionClickListener(this, i, 1));
            speakerItemHolder.titleView.setTag(Integer.valueOf(i));
            return view4;
        }
    }

    /**
     * Both branches do the same work. Note that in mode 0 the stored value is the reveal width
     * that getView applies to rows, not a row index.
     */
    public final void setSelectedPosition(int i) {
        switch (this.mode) {
            case 1:
                this.selectedPosition = i;
                notifyDataSetChanged();
                return;
            default:
                this.selectedPosition = i;
                notifyDataSetChanged();
                return;
        }
    }

    /**
     * Returns at most one track: the item at playingPosition when it lies within 0..size-1,
     * otherwise an empty list. With 5 items, playingPosition 2 gives a list holding items[2],
     * while -1 or 5 gives an empty list. Both branches return the same reused list instance.
     */
    public final ArrayList getSelectedItems() {
        switch (this.mode) {
            case 1:
                ((ArrayList) this.selectedItems).clear();
                int i = this.playingPosition;
                if (i >= 0 && i < this.items.size()) {
                    ((ArrayList) this.selectedItems).add((Mp3Info) this.items.get(this.playingPosition));
                }
                return (ArrayList) this.selectedItems;
            default:
                ((ArrayList) this.selectedItems).clear();
                int i2 = this.playingPosition;
                if (i2 >= 0 && i2 < this.items.size()) {
                    ((ArrayList) this.selectedItems).add((Mp3Info) this.items.get(this.playingPosition));
                }
                return (ArrayList) this.selectedItems;
        }
    }
}
