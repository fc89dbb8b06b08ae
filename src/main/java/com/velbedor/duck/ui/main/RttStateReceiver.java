/*
 * Reacts to broadcasts for RttActivity by reading and writing the activity's recording flags
 * directly. The task-removed path clears a pending preference flag and resumes recording. The
 * phone path sets autoScroll from the call state. The screen path remembers a screen-off that
 * happened during a pause and, on the next screen-on, may schedule a service reconnect and reposts
 * the activity's delayed runnable.
 */
package com.velbedor.duck.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;

import app.file.ConvertUtils;
import app.media2.RecordState;

/**
 * Broadcast receiver for RttActivity.
 *   kind=0 — task removed action
 *   kind=1 — phone state changes
 *   other  — screen on / off
 */
public final class RttStateReceiver extends BroadcastReceiver {

    public final RttActivity activity;
    /**
     * Not final. The three-argument constructor maps it to 1 or 2 before it is stored.
     */
    public int kind;

    public RttStateReceiver(RttActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        switch (kind) {
            case 0:
                // Only this branch guards against a null intent; the others call getAction
                // directly.
                action = intent != null ? intent.getAction() : null;
                if ("com.velbedor.duck.rtt.action.TASK_REMOVED".equals(action)) {
                    SharedPreferences preferences = activity.getSharedPreferences(
                            "rtt_recording_session", 0);
                    // The flag is written only when it is set. Recording resumes either way.
                    if (preferences.getBoolean("task_removed_pending", false)) {
                        preferences.edit().putBoolean("task_removed_pending", false).apply();
                    }
                    RttActivity.resumeRecording(activity);
                    return;
                }
                return;
            case 1:
                action = intent.getAction();
                if ("android.intent.action.PHONE_STATE".equals(action)) {
                    String state = intent.getStringExtra("state");
                    // Any other state sets autoScroll to false and leaves partialPending and the
                    // warning untouched.
                    boolean inCall = TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                            || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
                    activity.autoScroll = inCall;
                    if (inCall) {
                        activity.partialPending = true;
                        activity.showHealthWarning("phone_call", "通话占用麦克风，录音已暂停，请手动继续");
                        return;
                    }
                    return;
                }
                return;
            default:
                action = intent.getAction();
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    // receiverRegistered is set here only when recording is paused and not
                    // stopping; the screen-on branch below checks it.
                    if (activity.recordState == RecordState.pause && !activity.isStopping) {
                        activity.receiverRegistered = true;
                    }
                } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                    if (activity.receiverRegistered
                            && activity.recordState == RecordState.pause
                            && !activity.isStopping) {
                        // In mode 2, when the cached controller exists but is inactive, isStopped
                        // is set before the reconnect. A later screen-on therefore does not
                        // request a second reconnect until something clears isStopped.
                        if (activity.recordMode == 2) {
                            TranslateRecordController controller = activity.cachedSession;
                            if (controller != null
                                    && !controller.isActive()
                                    && !activity.isStopped) {
                                activity.isStopped = true;
                                RttRecordingService instance = RttRecordingService.instance;
                                if (instance != null) {
                                    instance.scheduleReconnect("screen_unlock_session_inactive");
                                }
                                ConvertUtils.showToast(activity,
                                        "\u8bc6\u522b\u8fde\u63a5\u4e2d\u65ad\uff0c\u6b63\u5728\u5c1d\u8bd5\u6062\u590d...");
                                activity.runOnUiThread(new PollTask(activity, 7));
                            }
                        }
                        Handler handler = activity.uiHandler;
                        PollTask task = activity.delayRunnable;
                        // Removing before posting leaves at most one pending run of the delay
                        // runnable, firing 1200 ms after the latest qualifying screen-on.
                        handler.removeCallbacks(task);
                        handler.postDelayed(task, 1200L);
                    }
                    // Cleared on every screen-on, so a later screen-on without a new paused
                    // screen-off skips the block above.
                    activity.receiverRegistered = false;
                }
                return;
        }
    }

    /** Any kind other than 2 is taken as kind 1. */
    public RttStateReceiver(RttActivity activity, int kind, int extra) {
        // The extra argument is ignored. Kind 0 cannot be chosen this way, so the task-removed
        // branch is reached only through the two-argument constructor.
        this(activity, kind != 2 ? 1 : 2);
    }
}
