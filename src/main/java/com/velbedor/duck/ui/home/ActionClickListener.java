/*
 * Routes clicks from several views of a TranscribeFragment to one behaviour chosen by the action
 * code fixed at construction. Codes 0 and 1 reset the elapsed-time mark, set importedCount to 0 or
 * 1 and redraw the tabs. Code 2 opens the audio picker after a storage-permission check. Codes 3
 * and 4 toggle edit mode or ask to delete the current selection, and any other code refreshes the
 * audio fragment. Every branch reports the click to GravityEngineAutoTrackHelper just before
 * returning, so a new branch should make that call on each of its exit paths.
 */
package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.MessageBuilder;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import app.file.PermissionChecker;
import app.task.RttDispatchTask;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: codes 0 to 5 each have their own case, and any other value
     * falls through to default.
     */
    public final int action;
    public final TranscribeFragment fragment;

    public ActionClickListener(TranscribeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int i = this.action;
        TranscribeFragment host = this.fragment;
        switch (i) {
            // After the tabs are updated, this branch runs the fragment's pending load, highlight,
            // record prompt and retry dialog, in that order.
            case 0: {
                host.elapsedTime = SystemClock.elapsedRealtime();
                host.importedCount = 0;
                host.updateTabs();
                host.resumePendingLoad();
                host.applyPendingHighlight();
                host.showPendingRecordPrompt();
                host.showRetryDialog();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                host.elapsedTime = SystemClock.elapsedRealtime();
                host.displayName = null;
                // A visible export dialog is dismissed before its reference is cleared, so it is
                // not left on screen with nothing holding it.
                Dialog dialog = host.exportDialog;
                if (dialog != null && dialog.isShowing()) {
                    host.exportDialog.dismiss();
                }
                host.exportDialog = null;
                host.importedCount = 1;
                host.updateTabs();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                // While allSelected is set, this button leaves edit mode instead of starting an
                // import.
                if (host.allSelected) {
                    host.toggleEditMode();
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // An import only goes ahead when importedCount is 0 and the fragment is attached
                // to an activity.
                if (host.importedCount != 0 || host.getActivity() == null) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Without all-files access, this branch starts the permission flow and does not
                // open the picker, so the user must click again after granting access.
                if (!PermissionChecker.hasPermission(host.getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList perms = InfoFormatter.toList("存储权限用于获取本地文件");
                    ArrayList perm = InfoFormatter.toList("android.permission.MANAGE_EXTERNAL_STORAGE");
                    VipQuotaUtils.startPermissionFlow(host.getActivity(), perms, perm);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The same code, 1001, is put in the extra and passed to startActivityForResult,
                // so the result handler can match the two.
                Intent intent = new Intent(host.getActivity(), AudioSelectActivity.class);
                intent.putExtra("ActionType", 0);
                intent.putExtra("requestCode", 1001);
                host.startActivityForResult(intent, 1001);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 3: {
                host.toggleEditMode();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                // Deletion is only offered while allSelected is set.
                if (!host.allSelected) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                int selectedCount;
                // The count comes from audioFragment when importedCount is 0 and from audioPlayer
                // otherwise, and a missing fragment counts as 0.
                if (host.importedCount == 0) {
                    ImportHighlightFragment fragment = host.audioFragment;
                    if (fragment != null) {
                        selectedCount = fragment.selectedKeys.size();
                    } else {
                        selectedCount = 0;
                    }
                } else {
                    ItemListFragment recordPage = host.audioPlayer;
                    if (recordPage != null) {
                        selectedCount = recordPage.selectedKeys.size();
                    } else {
                        selectedCount = 0;
                    }
                }
                if (selectedCount <= 0) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // For example, 3 selected keys put 3 between the two text pieces, and
                // confirmDelete then gets an RttDispatchTask built with code 7 and the host.
                String msg = MessageBuilder.build("是否确认删除已选中的", selectedCount, "项？");
                RttDispatchTask listener = new RttDispatchTask(7, host);
                host.confirmDelete(listener, msg);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 5: {
                host.refreshAudioFragment();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Any unknown code behaves the same as code 5.
            default: {
                host.refreshAudioFragment();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
