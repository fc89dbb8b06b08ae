/*
 * Runnable for the real-time transcription screen. For code 1 it continues the recording flow when
 * the session is waiting on notification permission; every other code shows the pending text.
 */
package com.velbedor.duck.ui.main;

import app.asr.sync.RttSessionState;

/**
 * 在 {@link RttActivity} 上执行的界面任务，按 action 选择操作：
 * <ul>
 *     <li>1：权限状态为通知权限时，已开启通知则开始录制，否则在有窗口焦点时弹出通知权限对话框；</li>
 *     <li>其余：{@code showPendingText}。</li>
 * </ul>
 */
public final class RttActionTask implements Runnable {
    public final int action;
    public final RttActivity activity;

    public RttActionTask(RttActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action)
        {
            case 0:
                String[] branchNames = RttActivity.branchNames;
                activity.showPendingText();
                return;
            case 1:
                // Cleared before the state check, so the flag is reset even when the session is
                // not waiting on notification permission.
                activity.isProjectionGranted = false;
                if (activity.waitState.getState() == RttSessionState.NOTIFICATION_PERMISSION) {
                    if (app.file.AppUtils.areNotificationsEnabled(activity)) {
                        activity.startRecordingFlow();
                    } else if (activity.hasWindowFocus()) {
                        activity.showNotificationPermissionDialog();
                    }
                }
                return;
            case 2:
                String[] branchNames2 = RttActivity.branchNames;
                activity.showPendingText();
                return;
            case 3:
                String[] branchNames3 = RttActivity.branchNames;
                activity.showPendingText();
                return;
            default:
                String[] branchNames4 = RttActivity.branchNames;
                activity.showPendingText();
                return;
        }
    }
}
