/*
 * List adapter with three fixed layouts chosen by the constructor's mode: mode 0 shows Mp3Info
 * rows with a choice icon, mode 1 shows VocalExampleItem rows, and any other mode shows
 * VocalSplitBean rows. selectedPosition marks one row, and getView draws that row with a different
 * icon. In modes 1 and above, toggleSelection and clearSelection start or stop playback of the
 * chosen item's url through AppContext.AppState and then call notifyDataSetChanged so icons
 * redraw. Each row icon gets a listener holding its position and a mode code.
 */
package com.velbedor.duck.ui.adapter;

import app.file.AppContext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.bean.VocalExampleItem;
import com.velbedor.duck.ui.bean.VocalSplitBean;

import java.util.ArrayList;
import java.util.List;

public final class VocalListAdapter extends BaseAdapter
{
    public static final int  DEFAULT_MODE = 0;
    public final        int  mode;
    /**
     * -1 means no row is selected. The constructor and both selection methods use this value to
     * reset it.
     */
    public              int  selectedPosition;
    public final        Context context;
    /**
     * A raw list, so getView and toggleSelection cast each element to the type that fits the
     * current mode.
     */
    public              List items = new ArrayList<>();

    public VocalListAdapter(Context context, final int mode)
    {
        this.mode = mode;
        if (mode == 2) {
            items = new ArrayList<>();
        }
        selectedPosition = -1;
        this.context = context;
    }

    /**
     * Mode 0 adopts the caller's list reference itself, so later changes to that list show up here
     * and null is kept as is. Other modes copy into the adapter's own list, and null just empties
     * it.
     */
    public final void setItems(ArrayList list)
    {
        switch (this.mode) {
            case DEFAULT_MODE:
                this.items = list;
                return;
            case 1:
                this.items.clear();
                if (list != null) {
                    this.items.addAll(list);
                }
                return;
            default:
                this.items.clear();
                if (list != null) {
                    this.items.addAll(list);
                }
                return;
        }
    }

    @Override
    public final int getCount()
    {
        switch (this.mode) {
            case DEFAULT_MODE:
                // Only mode 0 checks for null, because only there can setItems replace the list
                // with null. The other modes always keep the list created at construction.
                return this.items == null ? 0 : this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(final int n)
    {
        // n must be within getCount(), otherwise List.get throws IndexOutOfBoundsException.
        switch (this.mode) {
            case DEFAULT_MODE:
                return this.items.get(n);
            case 1:
                return this.items.get(n);
            default:
                return this.items.get(n);
        }
    }

    @Override
    public final long getItemId(final int n)
    {
        switch (this.mode) {
            case DEFAULT_MODE:
                return n;
            case 1:
                return n;
            default:
                return n;
        }
    }

    @Override
    public final View getView(final int n, View view, final ViewGroup viewGroup)
    {
        // Each adapter instance has one mode, so every recycled view handed back has this mode's
        // layout and holder in its tag.
        final int   mode    = this.mode;
        final Context context = this.context;
        switch (mode) {
            case DEFAULT_MODE:
                VocalMp3ViewHolder vocalMp3ViewHolder;
                if (view == null) {
                    // Inflating with a null parent means the root's layout params from the XML are
                    // not applied. The other two modes pass the parent with attachToRoot false,
                    // which keeps them.
                    view = LayoutInflater.from(context).inflate(com.velbedor.duck.R.layout.item_vocal_list, null);
                    view.setTag(vocalMp3ViewHolder = new VocalMp3ViewHolder(view));
                } else {
                    vocalMp3ViewHolder = (VocalMp3ViewHolder) view.getTag();
                }
                // Only the row equal to selectedPosition gets the blue choice icon, and every
                // other row gets the unchosen icon.
                if (this.selectedPosition == n) {
                    vocalMp3ViewHolder.iconView.setImageResource(com.velbedor.duck.R.mipmap.icon_choice_blue);
                } else {
                    vocalMp3ViewHolder.iconView.setImageResource(com.velbedor.duck.R.mipmap.icon_unchoose);
                }
                vocalMp3ViewHolder.titleView.setText(((Mp3Info) this.items.get(n)).fileName);
                final String remark = ((Mp3Info) this.items.get(n)).remark;
                vocalMp3ViewHolder.subtitleView.setText(remark);
                return view;
            case 1:
                SongViewHolder vocalExampleViewHolder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(com.velbedor.duck.R.layout.item_vocal_list_2, viewGroup, false);
                    vocalExampleViewHolder = new SongViewHolder();
                    vocalExampleViewHolder.iconView = (ImageView) view.findViewById(com.velbedor.duck.R.id.icon_view_3);
                    vocalExampleViewHolder.titleView = (TextView) view.findViewById(com.velbedor.duck.R.id.subtitle_view_2);
                    view.setTag(vocalExampleViewHolder);
                } else {
                    vocalExampleViewHolder = (SongViewHolder) view.getTag();
                }
                final VocalExampleItem vocalExampleItem = (VocalExampleItem) this.items.get(n);
                vocalExampleViewHolder.titleView.setText(vocalExampleItem.title);
                // The selected row gets the first drawable. A new listener carrying position n and
                // code 3 is set on each bind, so a recycled view never keeps an old position.
                vocalExampleViewHolder.iconView.setImageResource((this.selectedPosition == n) ? com.velbedor.duck.R.drawable.vocal_list_adapter_drawable : com.velbedor.duck.R.drawable.vocal_list_adapter_drawable_2);
                vocalExampleViewHolder.iconView.setOnClickListener(new ActionClickListener(this, n, 3));
                return view;
            default:
                SongViewHolder vocalSplitBeanViewHolder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(com.velbedor.duck.R.layout.item_vocal_list_3, viewGroup, false);
                    vocalSplitBeanViewHolder = new SongViewHolder();
                    vocalSplitBeanViewHolder.iconView = (ImageView) view.findViewById(com.velbedor.duck.R.id.icon_view_3);
                    // In this layout, titleView is the progress_text view and gets the fixed
                    // label, while subtitleView gets the task name.
                    vocalSplitBeanViewHolder.titleView = (TextView) view.findViewById(com.velbedor.duck.R.id.progress_text);
                    vocalSplitBeanViewHolder.subtitleView = (TextView) view.findViewById(com.velbedor.duck.R.id.title_view_6);
                    view.setTag(vocalSplitBeanViewHolder);
                } else {
                    vocalSplitBeanViewHolder = (SongViewHolder) view.getTag();
                }
                final VocalSplitBean vocalSplitBean = (VocalSplitBean) this.items.get(n);
                vocalSplitBeanViewHolder.titleView.setText("人声分离");
                vocalSplitBeanViewHolder.subtitleView.setText(vocalSplitBean.taskName);
                // The selected row shows a pause icon and the rest show play, matching
                // toggleSelection, which plays only the selected item. The listener carries code
                // 4.
                vocalSplitBeanViewHolder.iconView.setImageResource((this.selectedPosition == n) ? com.velbedor.duck.R.mipmap.icon_pause : com.velbedor.duck.R.mipmap.icon_play);
                vocalSplitBeanViewHolder.iconView.setOnClickListener(new ActionClickListener(this, n, 4));
                return view;
        }
    }

    /**
     * Tapping the selected row clears the selection and releases the player. Tapping another row
     * releases the current player before playing that item's url, so only one item plays at a
     * time. Example: selected 2, toggle(2) gives -1 and stops; toggle(4) then gives 4 and plays
     * item 4. notifyDataSetChanged redraws the icons each time.
     */
    public final void toggleSelection(final int n)
    {
        switch (this.mode) {
            case 1:
                if (this.selectedPosition == n) {
                    this.selectedPosition = -1;
                    AppContext.AppState.releaseMediaPlayer();
                    this.notifyDataSetChanged();
                } else {
                    this.selectedPosition = n;
                    AppContext.AppState.releaseMediaPlayer();
                    AppContext.AppState.play(((VocalExampleItem) this.items.get(n)).url, new PlayerPreparedListener(0, this), new CompletionHandler(0, this));
                    this.notifyDataSetChanged();
                }
                return;
            default:
                // This branch reads the item before checking the selection, so n must be a valid
                // index even when the call only deselects.
                final VocalSplitBean vocalSplitBean = (VocalSplitBean) this.items.get(n);
                if (this.selectedPosition == n) {
                    this.selectedPosition = -1;
                    AppContext.AppState.releaseMediaPlayer();
                    this.notifyDataSetChanged();
                } else {
                    this.selectedPosition = n;
                    AppContext.AppState.releaseMediaPlayer();
                    AppContext.AppState.play(vocalSplitBean.url, new PlayerPreparedListener(1, this), new CompletionHandler(1, this));
                    this.notifyDataSetChanged();
                }
                return;
        }
    }

    /**
     * Both branches do the same thing: they clear the selection, release the shared player and
     * refresh the rows, whatever the mode.
     */
    public final void clearSelection()
    {
        switch (this.mode) {
            case 1:
                this.selectedPosition = -1;
                AppContext.AppState.releaseMediaPlayer();
                this.notifyDataSetChanged();
                return;
            default:
                this.selectedPosition = -1;
                AppContext.AppState.releaseMediaPlayer();
                this.notifyDataSetChanged();
                return;
        }
    }
}
