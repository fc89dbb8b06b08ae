/*
 * Base RecyclerView adapter that shows credit records for one group. Each holder carries its group
 * adapter, and onBindViewHolder reads that group's list and title to fill the row. The group title
 * decides the sign of the quantity. The attached RecyclerView is stored while attached and cleared
 * on detach.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.mylib.bizinterface.model.Record;

import java.util.List;

public abstract class RecordAdapter extends RecyclerView.Adapter {

    public final Context context;
    public RecyclerView recyclerView;

    public RecordAdapter(FragmentActivity context) {
        this.context = context;
        // A null activity is rejected, even though the field has already been assigned.
        if (context == null) throw new IllegalArgumentException("are you ok?");
    }


    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A vertical LinearLayoutManager is added only when none is set, so a manager the caller
        // already set is kept.
        if (recyclerView.getLayoutManager() == null) {
            final LinearLayoutManager manager = new LinearLayoutManager(context);
            this.recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Bind position minus the holder's adapter position; normally 0.
     */
    public int positionOffset = 0;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ClickableHolder holderX = (ClickableHolder) viewHolder;

        positionOffset = position - holderX.getAdapterPosition();
        final RecordViewHolder holder = (RecordViewHolder) holderX;
        final ContentItemAdapter group = holder.group;

        List list = group.items;
        Record item = (Record) (list == null ? null : list.get(position));
        // The description is shown with one fixed phrase replaced by another.
        String name = item.getDesc().replace("急速版", "极速版");
        holder.descView.setText(name);
        holder.timeView.setText(item.getTimeformat());
        // "add" with 5 gives "+5" and with -3 gives "-3", "expend" with 5 gives "-5", and any
        // other title shows the raw value.
        if (TextUtils.equals(group.title, "add")) {
            if (item.getQuantity() > 0) {
                holder.quantityView.setText("+" + item.getQuantity());
            } else {
                holder.quantityView.setText("" + item.getQuantity());
            }
        } else if (TextUtils.equals(group.title, "expend")) {
            holder.quantityView.setText("-" + item.getQuantity());
        } else {
            holder.quantityView.setText("" + item.getQuantity());
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

}
