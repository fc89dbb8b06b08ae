/*
 * Base RecyclerView holder that inflates its row from the adapter's context and parent and sends
 * clicks to the adapter's listeners. A click on the whole row passes the position to
 * onIndexChangeListener. A click on a child view whose id is a key in childClickListeners looks up
 * a PageHolder, gets the VideoItem at that position from the holder's fragment adapter, and then
 * either opens login or imports the item's path. Listeners are attached in the constructor, so the
 * adapter's listeners must be set before holders are created.
 */
package com.velbedor.duck.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.audio.picker.AudioPickerFragment;
import app.audio.picker.PageHolder;
import app.session.SessionManager;

import com.velbedor.duck.ui.login.LoginActivity;

import media.VideoItem;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final BaseRecyclerAdapter adapter;

    public ClickableViewHolder(BaseRecyclerAdapter adapter, int resource) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        super(LayoutInflater.from(adapter.context).inflate(resource, adapter.parent, false));
        this.adapter = adapter;
        // The row gets a click listener only if onIndexChangeListener is already set when the
        // holder is built.
        if (adapter.onIndexChangeListener != null)
            itemView.setOnClickListener(this);
        if (adapter.childClickListeners != null) {
            for (int i = 0; i < adapter.childClickListeners.size(); i++) {
                // Ids in childClickListeners that are absent from this layout are skipped rather than
                // failing.
                View v = findViewById(adapter.childClickListeners.keyAt(i));
                if (v != null)
                    v.setOnClickListener(this);
            }
        }
    }

    public final View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public abstract void onItemClick(int position);

    @Override
    public final void onClick(View v) {
        // The header count is added to the layout position; for example, layout position 3 with
        // headerCount 1 gives 4, which must stay below getItemCount.
        int position = getLayoutPosition() + adapter.headerCount;
        if (position >= 0 && position < adapter.getItemCount()) {
            if (v == itemView) {
                if (adapter.onIndexChangeListener != null)
                    adapter.onIndexChangeListener.onIndexChanged(position);
            } else {
                SparseArray lis = adapter.childClickListeners;
                if (lis != null) {
                    // Values in childClickListeners are cast to PageHolder, so any other value
                    // type throws here.
                    PageHolder holder = (PageHolder) lis.get(v.getId());
                    if (holder != null) {
                        AudioPickerFragment fragment = holder.fragment;
                        VideoItem data = (VideoItem) fragment.adapter.getItem(position);
                        if (data != null) {
                            String path = data.path;
                            // Importing requires a logged-in user
                            if (!SessionManager.getCurrentUser().isValid()) {
                                LoginActivity.start(fragment.getActivity());
                            } else {
                                fragment.importAudioFile(path, true);
                            }
                        }
                    }
                }
            }
        }
        // Tracking runs on every click, including those whose position failed the range check.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = getLayoutPosition() + adapter.headerCount;
        if (position < 0 || position >= adapter.getItemCount()) return false;
        // Long clicks are never consumed, whatever the position.
        return false;
    }

}
