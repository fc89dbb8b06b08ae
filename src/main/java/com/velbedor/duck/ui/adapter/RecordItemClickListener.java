/*
 * One click listener serves two kinds of rows, chosen by type. Types 0 and 1 pass the RecordInfo
 * to the RecordCallback held in the AudioListAdapter's auxData, as a click or a long click. Type 2
 * comes from the RttActivity constructor and deletes the entry at position from a DisplayItem's
 * list, then updates the activity. The first constructor should get only 0 or 1, because any other
 * type falls into the default branch, which casts target to RttActivity.
 */
package com.velbedor.duck.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.file.AppState;
import app.file.ConvertUtils;

import com.velbedor.duck.baseutils.utils.DownloadItem;
import com.velbedor.duck.ui.main.RttActivity;

import app.model.RecordInfo;
import ui.rtt.adapter.DisplayItem;

import java.util.ArrayList;

public final class RecordItemClickListener implements View.OnClickListener {
        public final int type;
        public final Object data;
        public final int position;
        public final Object target;

        public RecordItemClickListener(AudioListAdapter holder, int position, RecordInfo info, int type) {
            this.type = type;
            this.target = holder;
            this.position = position;
            this.data = info;
        }

    public RecordItemClickListener(RttActivity activity, DisplayItem item, int position) {
        this.type = 2;
        this.target = activity;
        this.position = position;
        this.data = item;
    }

        @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
            AudioListAdapter holder = (AudioListAdapter) target;
            RecordInfo info = (RecordInfo) data;
                // A null callback means the click is ignored.
                RecordCallback callback = (RecordCallback) holder.auxData;
            if (callback != null)
                callback.onItemClick(info);
            break;
        }
            case 1: {
                AudioListAdapter holder = (AudioListAdapter) target;
                RecordInfo info = (RecordInfo) data;
                    RecordCallback callback = (RecordCallback) holder.auxData;
                    if (callback != null)
                        callback.onItemLongClick(info);
                break;
            }
           default:{
            final RttActivity activity = (RttActivity) target;
            DisplayItem item = (DisplayItem) data;
            String[] ss = RttActivity.branchNames;
            ArrayList list = item.items;
            if (list != null) {
                final int index = position;
                // An out-of-range position deletes nothing and shows no toast.
                if (index >= 0 && index < list.size()) {
                    final DownloadItem di = (DownloadItem) item.items.get(index);
                    // The page state keyed by the item is dropped before the item leaves the list.
                    activity.pageStates.remove(di.key);
                    item.items.remove(index);
                    // An empty key skips the failed and entry list updates, but the item is still
                    // removed from the list and from pageStates.
                    if (!TextUtils.isEmpty(di.key)) {
                        AppState.removeFromList(di.key, activity.failedItems);
                        AppState.removeFromList(di.key, activity.entries);
                    }
                    // After a removal the recording view is hidden, marks are refreshed and a
                    // "file deleted" toast is shown.
                    activity.setRecordingVisible(false);
                    activity.refreshMarks();
                    ConvertUtils.showToast(activity, "文件已删除");
                }
            }
            break;
        }
    }

    // Tracking runs after every branch, including those that did nothing.
    GravityEngineAutoTrackHelper.trackViewOnClick(v);
}
}
