/*
 * Handles clicks on one history row, choosing the action by mode. Mode 0 deletes the file behind
 * the row's RecentFileInfo, removes that entry from the activity's item list and redraws the list.
 * Any other mode opens AiCreateHistoryDetailActivity with the item passed as an extra. Each action
 * reads its callback, position and item from the SwipeRowHolder it is given. The click is always
 * reported to the tracking helper afterwards.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import logging.AppLog.AppLogger;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.AiCreateHistoryActivity;
import com.velbedor.duck.ui.main.AiCreateHistoryDetailActivity;
import com.velbedor.duck.ui.main.AiCreateHistoryListener;
import com.velbedor.duck.ui.main.RecentFileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 历史列表条目点击监听器
 * mode=0 删除历史文件并刷新列表；其它 mode 打开历史详情页
 */
public final class HistoryItemClickListener implements View.OnClickListener {

    /**
     * Supplies the callbacks, bound position and item when the click happens, so the values are
     * read at click time rather than fixed at construction.
     */
    public final SwipeRowHolder host;
    /**
     * 0 selects deletion; every other value opens the detail page.
     */
    public final int mode;

    /**
     * 创建历史点击监听器
     */
    public HistoryItemClickListener(SwipeRowHolder holder, int i) {
        this.mode = i;
        this.host = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // 删除历史文件
                AiCreateHistoryListener callback = host.chatPanel;
                // With no delete callback attached nothing changes, but the click is still tracked
                // below.
                if (callback != null) {
                    // The adapter's currentPosition is cleared before the file is checked, so it
                    // is reset even when the file is missing or cannot be deleted.
                    host.adapter.currentPosition = -1; // 重置位置
                    int position = host.position;
                    RecentFileInfo data = host.itemBase;
                    AiCreateHistoryActivity activity = callback.activity;
                    AppLogger.log(2, "AiCreateHistory", "删除文件: " + data.getFilePath());
                    File file = new File(data.getFilePath());
                    // A missing file leaves the list untouched and only logs at level 5 and shows
                    // an error toast.
                    if (file.exists()) {
                        boolean delete = file.delete();
                        AppLogger.log(2, "AiCreateHistory", "删除结果: ".concat(delete ? "成功" : "失败"));
                        if (delete) {
                            ArrayList list = activity.items;
                            // position is the holder's bound index; it must match
                            // activity.items, or the wrong row is removed or an exception is
                            // thrown.
                            list.remove(position);
                            // The same list instance is handed back to the adapter, and a full
                            // refresh redraws every row. For example, removing index 1 from three
                            // items moves the former index 2 down to 1.
                            MusicListAdapter historyAdapter = activity.historyAdapter;
                            historyAdapter.items = list;
                            historyAdapter.notifyDataSetChanged();
                            // Deleting the last entry swaps the list for the empty view; nothing
                            // in this method makes the list visible again.
                            if (list.isEmpty()) {
                                activity.emptyView.setVisibility(View.VISIBLE);
                                activity.historyList.setVisibility(View.GONE);
                            }
                            activity.showSuccessToast("已删除");
                        } else {
                            activity.showErrorToast("删除失败");
                        }
                    } else {
                        AppLogger.log(5, "AiCreateHistory", "文件不存在: " + data.getFilePath());
                        activity.showErrorToast("文件不存在");
                    }
                }
                break;
            default:
                // 打开历史详情页面
                AiCreateHistoryListener callback2 = host.altChatPanel;
                if (callback2 != null) {
                    RecentFileInfo data2 = host.itemBase;
                    Context context = callback2.activity;
                    // putExtra only accepts the item if RecentFileInfo is Parcelable or
                    // Serializable, and the detail page reads it back under the key "extra_item".
                    Intent intent = new Intent(context, AiCreateHistoryDetailActivity.class);
                    intent.putExtra("extra_item", data2);
                    context.startActivity(intent);
                }
                break;
        }
        // Tracking runs after both branches, including when the needed callback is null.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
