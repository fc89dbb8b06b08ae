package com.velbedor.duck.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Maps each dialog button action to a behaviour in the export and share flow.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final ExportShareManager manager;

    public DialogClickListener(ExportShareManager exportShareManager, int i) {
        this.actionId = i;
        this.manager = exportShareManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Case 1 only tracks the click. It leaves the export state as it is, unlike case 2 and the
        // default.
        switch (this.actionId) {
            case 1:
                // Tracking is called last in each branch, after the branch's own work.
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Action 0 opens the recorder help page in a browser, and the export state is
                // kept.
                intent.setData(Uri.parse("http://www.help-center.example/app/android/help/zh_hans/export_help.html?app=recorder"));
                this.manager.context.startActivity(intent);
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            case 2:
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                // Action 2 opens the dubbing help page and then resets the export state.
                intent2.setData(Uri.parse("http://www.help-center.example/app/android/help/zh_hans/export_help.html?app=dubbing"));
                this.manager.context.startActivity(intent2);
                this.manager.resetExportState();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            default:
                // Any other action id resets the export state without opening a page.
                this.manager.resetExportState();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
        }
    }
}
