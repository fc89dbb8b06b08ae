/*
 * Handles the close and confirm buttons of PlateSelectDialog. Confirming reads the selected
 * ChatModelBean from the dialog's items and applies it to the AIDialogueActivity held by the
 * dialog's action listener. It switches directly when the chat is empty, or hands the bean to a
 * confirmation prompt when messages exist. Both buttons then dismiss the dialog and record the
 * click.
 */
package com.velbedor.duck.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.ExportTaskCallback;
import com.velbedor.duck.ui.main.ImeInsetsListener;

import app.login.DefaultWorkRecordSeeder;

import java.util.List;

/**
 * 统一处理 PlateSelectDialog 中的点击事件，包括关闭按钮和确定按钮。
 */
public final class ModelSelectClickListener implements View.OnClickListener {

    public final int mode;
    public final PlateSelectDialog dialog;

    /**
     * 构造方法
     *
     * @param dialog PlateSelectDialog实例
     * @param mode   操作模式，0表示关闭按钮，其他值表示确定按钮
     */
    public ModelSelectClickListener(PlateSelectDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // Closing never changes the model.
            case 0: // 对话框关闭按钮
                dialog.dismiss();
                break;

            default: // 模型选择确定按钮
                // Requires a listener and an in-range selection. For example, with 3 items, a
                // selectedIndex of -1 or 3 skips the switch entirely.
                if (dialog.actionListener != null && dialog.selectedIndex >= 0 && dialog.selectedIndex < dialog.items.size()) {
                    ImeInsetsListener listener = dialog.actionListener;
                    ChatModelBean bean = (ChatModelBean) dialog.items.get(dialog.selectedIndex);
                    // The target activity comes from the listener, not from the dialog's own
                    // context.
                    AIDialogueActivity activity = listener.activity;
                    if (bean != null) {
                        ChatModelBean current = activity.currentModel;
                        // 只有切换到不同的模型时才处理
                        if (current == null || !TextUtils.equals(current.getPlateCode(), bean.getPlateCode())) {
                            // Only a non-empty chat list triggers the prompt.
                            List messages = activity.chatAdapter.items;
                            if (messages != null && !messages.isEmpty()) {
                                // 已有对话记录时先让用户确认
                                DefaultWorkRecordSeeder.showConfirmDialog(activity,
                                        "切换模型后，当前的对话记录将被清空。是否确认？",
                                        new ExportTaskCallback(activity, bean));
                            } else {
                                // With no messages the model is swapped at once, and
                                // updateModelInfo refreshes the activity's display of it.
                                activity.currentModel = bean;
                                activity.updateModelInfo();
                            }
                        }
                    }
                }
                // Runs on every confirm path, including a skipped switch and an open prompt, so
                // the prompt outlives this dialog.
                dialog.dismiss();
                break;
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
