/*
 * Handles a choice in a list dialog by storing the value at the chosen position as the activity's
 * create_edit_text, showing it in the dianfang text view and then reporting the click to
 * analytics.
 */
package com.velbedor.duck.ui.main;

import android.content.DialogInterface;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class AiCreateDialogClickListener implements DialogInterface.OnClickListener {
    public final AiCreateActivity activity;
    public final int[] values;

    public AiCreateDialogClickListener(AiCreateActivity aiCreateActivity, int[] iArr) {
        this.activity = aiCreateActivity;
        this.values = iArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AiCreateActivity activity = this.activity;
        String[] strArr = AiCreateActivity.PROMPT_DIALOG_CONTENT_TOP;
        activity.getClass();
        // The dialog position indexes values directly, so a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        activity.create_edit_text = this.values[i];
        // The number is shown as plain decimal text, so 5 becomes "5".
        activity.dianfang.setText(String.valueOf(activity.create_edit_text));
        GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
