/*
 * Routes taps from the AI dialogue screen's buttons, with one listener class shared by several
 * views and the constructor's actionId choosing the behaviour. Each branch reads or writes public
 * state on the AIDialogueActivity it holds, such as isAnswering, tempList, progressDialog, the two
 * toggle flags and autoScrollEnabled. Each branch reports the click to
 * GravityEngineAutoTrackHelper before returning.
 */
package com.velbedor.duck.ui.main;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.dialog.PlateSelectDialog;

import java.util.ArrayList;

public final class AIDialogueClickListener implements View.OnClickListener {
    public final int actionId;
    public final AIDialogueActivity dialogueActivity;

    public AIDialogueClickListener(AIDialogueActivity activity, int actionId) {
        this.actionId = actionId;
        this.dialogueActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int idleState = AIDialogueActivity.DEFAULT_VALUE;

        // Any id outside 0 to 6 falls to the default branch, so an actionId of 7 or -1 opens the
        // model picker.
        switch (actionId) {
            default:
                // Model switching is refused while an answer is in progress or while the model
                // list is still empty, and each of these cases only shows a toast.
                if (dialogueActivity.isAnswering) {
                    dialogueActivity.showErrorToast("回答中，请等待回答结束后再切换模型");
                } else {
                    ArrayList<ChatModelBean> tempList = dialogueActivity.tempList;
                    if (tempList.isEmpty()) {
                        dialogueActivity.showErrorToast("模型加载中，请稍后");
                    } else {
                        Dialog dialog = dialogueActivity.progressDialog;
                        // progressDialog also holds the picker. A second tap while it is still
                        // showing does nothing, so only one picker is open at a time.
                        if (dialog == null || !dialog.isShowing()) {
                            ChatModelBean activeModel = dialogueActivity.currentModel;
                            PlateSelectDialog plateSelectDialog = new PlateSelectDialog(
                                    dialogueActivity,
                                    tempList,
                                    activeModel == null ? "" : activeModel.getPlateCode()
                            );
                            // Storing the picker here is what lets the isShowing check above
                            // detect it on the next tap.
                            dialogueActivity.progressDialog = plateSelectDialog;
                            plateSelectDialog.actionListener = new ImeInsetsListener(dialogueActivity);
                            plateSelectDialog.show();
                        }
                    }
                }
                // Tracking runs whether or not the picker opened.
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 0:
                dialogueActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                dialogueActivity.getClass();
                // Starting a new conversation is not done here. It is handed to AiDialogueCallback
                // with code 1 through a confirmation dialog.
                app.login.DefaultWorkRecordSeeder.showConfirmDialog(
                        dialogueActivity,
                        "开启新对话后，当前的对话记录将被清空。是否确认？",
                        new AiDialogueCallback(dialogueActivity, 1)
                );
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                // Only one flag flips, but both toggles are restyled so that each matches its
                // current flag.
                dialogueActivity.deepThinkingEnabled = !dialogueActivity.deepThinkingEnabled;
                boolean isDeepThinking = dialogueActivity.deepThinkingEnabled;
                dialogueActivity.updateToggleStyle(dialogueActivity.deepThinkingToggle, isDeepThinking);
                dialogueActivity.updateToggleStyle(dialogueActivity.onlineSearchToggle, dialogueActivity.onlineSearchEnabled);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                dialogueActivity.onlineSearchEnabled = !dialogueActivity.onlineSearchEnabled;
                dialogueActivity.updateToggleStyle(dialogueActivity.deepThinkingToggle, dialogueActivity.deepThinkingEnabled);
                dialogueActivity.updateToggleStyle(dialogueActivity.onlineSearchToggle, dialogueActivity.onlineSearchEnabled);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                // The text is trimmed first, so whitespace-only input reaches sendMessage as an
                // empty string.
                dialogueActivity.sendMessage(dialogueActivity.inputEditText.getText().toString().trim());
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                RecyclerView chatRecyclerView = dialogueActivity.chatList;
                // A null chatList turns the tap into a no-op apart from tracking. Otherwise
                // autoScrollEnabled is cleared before scrolling to position 0.
                if (chatRecyclerView != null) {
                    dialogueActivity.autoScrollEnabled = false;
                    chatRecyclerView.smoothScrollToPosition(0);
                    dialogueActivity.hideScrollDownButton();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6:
                dialogueActivity.scrollToBottom();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
