/*
 * Backs an expandable list of audio files. groups holds the DownPage headers, and childrenLists
 * holds, at the same index, the Mp3Info entries under each header. Two group/child index pairs
 * drive the child rows: the selected pair swaps the cover between pause and play, and the playing
 * pair switches the check icon and the row colors. setSelection changes the selected pair and
 * refreshes the list; the playing fields are public and are read when rows bind. All child lookups
 * go through getChildrenOf, which turns bad indexes and null lists into an empty list.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.bean.DownPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExpandableSongAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed like groups; the outer list or any inner list may be null, and getChildrenOf treats
     * both cases as empty.
     */
    public final ArrayList<ArrayList<Mp3Info>> childrenLists;
    public final Context context;
    /**
     * Overwritten by every getChildView call, so it holds the children of the group bound most
     * recently.
     */
    public List<Mp3Info> currentChildList;
    public final ArrayList<DownPage> groups;
    public final LayoutInflater inflater;
    /**
     * -1 means no row is playing; since real positions are never negative, no row matches.
     */
    public int playingChildPosition = -1;
    public int playingGroupPosition = -1;
    /**
     * -1 means no row is selected, so every row shows the play cover until setSelection is called.
     */
    public int selectedChildPosition = -1;
    public int selectedGroupPosition = -1;
    public final ArrayList allItems = new ArrayList();

    public ExpandableSongAdapter(FragmentActivity paramFragmentActivity, ArrayList<DownPage> paramArrayList, ArrayList<ArrayList<Mp3Info>> paramArrayList1) {
        // Starts empty so the field is non-null before the first child is bound.
        this.currentChildList = new ArrayList();
        this.context = paramFragmentActivity;
        this.groups = paramArrayList;
        this.childrenLists = paramArrayList1;
        this.inflater = LayoutInflater.from(paramFragmentActivity);
    }

    @Override
    public final boolean isChildSelectable(int paramInt1, int paramInt2) {
        return true;
    }

    public final List<Mp3Info> getChildrenOf(int paramInt) {
        ArrayList<ArrayList<Mp3Info>> arrayList1 = this.childrenLists;
        // Gives an empty list for a null outer list or an out-of-range group. For example, group 5
        // with 3 groups has size 0.
        if (arrayList1 == null || paramInt < 0 || paramInt >= arrayList1.size()) {
            return Collections.emptyList();
        }
        List<Mp3Info> childList2 = (List) arrayList1.get(paramInt);
        // A null inner list also becomes empty, so callers can call size() without a null check.
        List<Mp3Info> childList = childList2 == null ? Collections.emptyList() : childList2;
        return childList;
    }

    @Override
    public final Object getChild(int paramInt1, int paramInt2) {
        List<Mp3Info> childList = getChildrenOf(paramInt1);
        // An out-of-range child yields null instead of throwing.
        if (paramInt2 >= 0 && paramInt2 < childList.size()) {
            return childList.get(paramInt2);
        }
        return null;
    }

    @Override
    public final long getChildId(int paramInt1, int paramInt2) {
        // The id is just the child position, which matches hasStableIds returning false.
        return paramInt2;
    }

    @Override
    public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        this.currentChildList = getChildrenOf(paramInt1);
        ItemHolder itemHolder;
        // A new row is inflated and its ItemHolder stored as the tag; a recycled row reuses that
        // tag. Any convertView must therefore come from this method, or the cast fails.
        if (paramView == null) {
            itemHolder = new ItemHolder();
            View itemView = View.inflate(this.context, com.velbedor.duck.R.layout.item_expandable_song, null);
            itemHolder.leftImage = (ImageView) itemView.findViewById(com.velbedor.duck.R.id.left_image);
            itemHolder.titleText = (TextView) itemView.findViewById(com.velbedor.duck.R.id.title_text_3);
            itemHolder.actionText = (TextView) itemView.findViewById(com.velbedor.duck.R.id.action_text);
            itemHolder.detailLayout = (LinearLayout) itemView.findViewById(com.velbedor.duck.R.id.detail_layout);
            itemHolder.iconView = (ImageView) itemView.findViewById(com.velbedor.duck.R.id.icon_view_4);
            itemHolder.sceneLayout = (LinearLayout) itemView.findViewById(com.velbedor.duck.R.id.scene_layout);
            itemView.setTag(itemHolder);
            paramView = itemView;
        } else {
            itemHolder = (ItemHolder) paramView.getTag();
        }
        // A valid child gets a full bind. Otherwise the else branch resets every view, so a
        // recycled row shows no stale file data or listener.
        if (paramInt2 >= 0 && paramInt2 < this.currentChildList.size()) {
            // For example, after setSelection(1, 2) only child 2 of group 1 shows cover_pause.
            if (this.selectedGroupPosition == paramInt1 && this.selectedChildPosition == paramInt2) {
                itemHolder.leftImage.setImageResource(com.velbedor.duck.R.mipmap.cover_pause);
            } else {
                itemHolder.leftImage.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
            }
            itemHolder.titleText.setText(((Mp3Info) this.currentChildList.get(paramInt2)).fileName);
            itemHolder.actionText.setText(((Mp3Info) this.currentChildList.get(paramInt2)).createTime);
            // The playing pair, set separately from the selected pair, controls the check icon and
            // the highlight colors.
            boolean bool = (this.playingGroupPosition == paramInt1 && this.playingChildPosition == paramInt2);
            itemHolder.iconView.setImageResource((bool ? com.velbedor.duck.R.mipmap.icon_select : com.velbedor.duck.R.mipmap.icon_unselected));
            if (bool) {
                itemHolder.sceneLayout.setBackgroundColor(this.context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_3));
                itemHolder.titleText.setTextColor(this.context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_2));
            } else {
                itemHolder.sceneLayout.setBackgroundColor(this.context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color));
                itemHolder.titleText.setTextColor(this.context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_4));
            }
            // A fresh listener carrying this adapter and both positions is attached on each bind,
            // so a recycled row never keeps its old positions.
            itemHolder.detailLayout.setOnClickListener(new SegmentData(this, paramInt1, paramInt2));
            // The title view is tagged with the child position so later code can read which row it
            // belongs to.
            itemHolder.titleText.setTag(Integer.valueOf(paramInt2));
        } else {
            itemHolder.leftImage.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
            itemHolder.titleText.setText("");
            itemHolder.actionText.setText("");
            itemHolder.iconView.setImageResource(com.velbedor.duck.R.mipmap.icon_unselected);
            itemHolder.sceneLayout.setBackgroundColor(this.context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color));
            itemHolder.titleText.setTextColor(this.context.getResources().getColor(com.velbedor.duck.R.color.audio_list_adapter2_color_4));
            itemHolder.detailLayout.setOnClickListener(null);
            itemHolder.titleText.setTag(null);
        }
        return paramView;
    }

    @Override
    public final int getChildrenCount(int paramInt) {
        // Goes through getChildrenOf, so an invalid group or a null list counts as 0 children.
        return getChildrenOf(paramInt).size();
    }

    @Override
    public final Object getGroup(int paramInt) {
        return this.groups.get(paramInt);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        // Group rows reuse convertView but look up their two TextViews on every bind, because no
        // holder is stored.
        if (paramView == null)
            paramView = this.inflater.inflate(com.velbedor.duck.R.layout.item_expandable_song_2, paramViewGroup, false);
        ((TextView)
                paramView.findViewById(com.velbedor.duck.R.id.expandable_song_adapter_id_2)).setText(this.groups.get(paramInt).getGroupName());
        ((TextView)
                paramView.findViewById(com.velbedor.duck.R.id.expandable_song_adapter_id)).setText(String.valueOf(this.groups.get(paramInt).getGroupCount()));
        return paramView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    public final void setSelection(int paramInt1, int paramInt2) {
        this.selectedGroupPosition = paramInt1;
        this.selectedChildPosition = paramInt2;
        // Refreshes the whole list so the old and new selected rows both rebind with the right
        // cover.
        notifyDataSetChanged();
    }
}
