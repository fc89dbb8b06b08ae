/*
 * Dispatches a click to one of four dialog actions chosen by the action code, and each branch
 * casts the four generic constructor fields to the types it needs. Code 0 checks a typed title and
 * hands it to a callback. Code 1 saves a segment label and refreshes the segment screen. Code 2
 * sets the note on the AI creation screen from typed text or a selected preset. Any other code
 * toggles a model in a selection list capped at two. Every click ends with a report to the
 * auto-track helper, and objects that do not match a branch's casts raise ClassCastException.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.view.ClearEditText;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AiCreateActivity;

import java.util.Iterator;
import java.util.List;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object input;
    public final Object holder;
    public final KeyEvent.Callback dialog;

    /**
     * The slots are host, input, holder and dialog, and their meaning depends on the action; in
     * the default branch, for example, the dialog slot holds the model TextView.
     */
    public MultiActionClickListener(Object host, Object input, Object holder, KeyEvent.Callback dialog, int action) {
        this.action = action;
        this.host = host;
        this.input = input;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActionListener fragment = (ActionListener) host;
                AppCompatEditText aiResultInput = (ClearEditText) input;
                TextCallback aiCallback = (TextCallback) holder;
                AlertDialog aiDialog = (AlertDialog) dialog;
                String title = aiResultInput.getText().toString().trim();
                // A title of only spaces trims to empty, so the toast is shown and the dialog
                // stays open for another try.
                if (TextUtils.isEmpty(title)) {
                    app.file.ConvertUtils.showToast(fragment.requireContext(), fragment.getString(R.string.zxto16));
                } else {
                    // The callback is optional; without one, a valid title still closes the
                    // dialog.
                    if (aiCallback != null) {
                        aiCallback.onResult(title);
                    }
                    aiDialog.dismiss();
                }
                break;
            }
            case 1: {
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) host;
                SegmentItem target = (SegmentItem) input;
                EditText editText = (EditText) holder;
                Dialog dialog = (Dialog) this.dialog;
                // A null text becomes an empty label instead of throwing.
                target.label = editText.getText() != null ? editText.getText().toString().trim() : "";
                // The save carries the edit time as its update time; the list and
                // views are refreshed after the save.
                activity.showTagDialog(System.currentTimeMillis());
                activity.refreshSegmentList();
                activity.refreshViews();
                dialog.dismiss();
                break;
            }
            case 2: {
                AiCreateActivity activity = (AiCreateActivity) host;
                EditText inputSummary = (EditText) input;
                List selectedSummaryViews = (List) holder;
                Dialog dialog = (Dialog) this.dialog;
                String customSummary = inputSummary.getText().toString().trim();
                if (!TextUtils.isEmpty(customSummary)) {
                    activity.wechatWebNote = customSummary;
                    activity.note = customSummary;
                } else {
                    // Typed text takes priority. Without it, the web note is cleared and the first
                    // selected preset view supplies the note, and if no preset is selected the
                    // note keeps its previous value.
                    activity.wechatWebNote = "";
                    Iterator iterator = selectedSummaryViews.iterator();

                    while(iterator.hasNext()) {
                        TextView summaryView = (TextView)iterator.next();
                        if (summaryView.isSelected()) {
                            activity.note = summaryView.getText().toString();
                            break;
                        }
                    }
                }

                activity.toname.setText(activity.note);
                dialog.dismiss();
                break;
            }
            default: {
                AiCreateActivity activity = (AiCreateActivity) host;
                List selectedAiModels = (List) input;
                com.velbedor.duck.ui.main.AiChatContracts.ModelItem model = (com.velbedor.duck.ui.main.AiChatContracts.ModelItem) holder;
                TextView modelView = (TextView) dialog;
                // A code already in the list is removed and its view is deselected, so a second
                // click undoes the first.
                if (selectedAiModels.contains(model.getCode())) {
                    selectedAiModels.remove(model.getCode());
                    modelView.setSelected(false);
                } else {
                    // With two models already chosen, a third is refused: list [a, b] plus c shows
                    // a toast and leaves both the list and the view unchanged.
                    if (selectedAiModels.size() >= 2) {
                        activity.showToast("最多选择两个模型");
                        // This break leaves the switch early, so updateTabStyle is
                        // skipped but the click is still tracked.
                        break;
                    }

                    selectedAiModels.add(model.getCode());
                    modelView.setSelected(true);
                }

                activity.updateTabStyle(modelView);
                break;
            }
        }

     GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
