/*
 * Runs one of two view actions on the AI dialogue activity, chosen by an action code that is fixed
 * at construction.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

/**
 * AI 对话页 UI 任务（按 action 派发）：
 * <ul>
 *     <li>0：{@code scrollToBottom}；</li>
 *     <li>default：隐藏滚动到底部按钮。</li>
 * </ul>
 */
public final class AiDialogueActionTask implements Runnable {
    /**
     * Action code. Any value other than 0 takes the default branch, so an unknown code hides the
     * button instead of failing.
     */
    public final int action;
    public final AIDialogueActivity activity;

    public AiDialogueActionTask(AIDialogueActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch(action)
        {
            case 0:
                int state = AIDialogueActivity.DEFAULT_VALUE;
                activity.scrollToBottom();
                return;

            default:
                activity.scrollDownButton.setVisibility(View.GONE);
        }
    }
}
