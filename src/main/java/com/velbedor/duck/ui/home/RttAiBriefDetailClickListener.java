/*
 * One click listener type serves three buttons of the brief detail screen, and the kind given at
 * construction picks the action. Kind 0 closes the screen, kind 1 hands the brief text to a
 * confirm dialog, and any other value starts generation again. Each branch acts first and then
 * reports the click to the tracking helper.
 */
package com.velbedor.duck.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class RttAiBriefDetailClickListener implements View.OnClickListener {

    public final int kind;
    public final RttAiBriefDetailActivity activity;

    public RttAiBriefDetailClickListener(RttAiBriefDetailActivity activity,int kind){
        this.kind = kind;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {

        // Kind is fixed at construction, so every value other than 0 and 1 falls to the default
        // branch; for example, kind 2 triggers generate.
        switch (kind){

            case 0:

                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
            {
                // Prefer the saved record's result, otherwise use the current content
                SavedPromptRecord record = activity.briefResult;
                String result;
                if (record != null) {
                    result = record.result;
                } else {
                    result = activity.streamBuffer.toString();
                }
                // TextUtils.isEmpty treats null and zero-length text alike. A saved record whose
                // result is null therefore shows the toast, with no fallback to the stream buffer.
                if (TextUtils.isEmpty(result)) {
                    app.file.ConvertUtils.showToast(activity, activity.getString(com.velbedor.duck.R.string.export_click_listener_string));
                } else {
                    ConfirmDialogListener.getInstance(activity).show(activity, result);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            default:

                activity.generate();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;

        }
    }
}
