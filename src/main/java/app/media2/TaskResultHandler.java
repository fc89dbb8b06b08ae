/*
 * Implements one callback object for many audio, recording, timer and network screens, with the
 * int mode choosing the branch in each callback and the Object host holding whatever that branch
 * casts it to. The caller must pair each mode with the matching host type, because the branches
 * cast host without checking. cmdResult finishes tool commands: it moves the output file to its
 * final name, counts usage, spends VIP quota and opens the save or rename dialog. A video
 * extraction that needs a format change is run again through a second handler in mode 13, whose
 * host is the first handler. The class also turns deadlines into remaining seconds and stores a
 * server clock offset.
 */
package app.media2;

import android.content.Intent;
import android.widget.Toast;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ChargeActionCallback;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.tools.AudioAddCoverActivity;
import com.velbedor.duck.ui.tools.AudioBaseActivity;
import com.velbedor.duck.ui.tools.AudioBlankActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMergeActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;
import com.velbedor.duck.ui.tools.ModifyMD5Activity;
import com.velbedor.duck.ui.tools.RecordActivity;
import com.velbedor.duck.ui.tools.RecordResultActivity;
import com.velbedor.duck.ui.tools.RemoveWatermarkActivity;
import com.velbedor.duck.ui.tools.VideoExtractActivity;

import com.my.mylib.view.WaveUpdateListener;

import app.audio.callback.AudioCommandResultHandler;
import click.ActionClickListener2;
import app.callback.ItemClickListener;
import app.callback2.CommandListener;
import app.callback2.TempoTask;
import app.callback3.ActivityCallback;
import app.file.AppUtils;
import app.file.PermissionChecker;
import app.login.AlertHelper;
import app.record.OnModeChangeListener;
import app.timer.AudioData;
import app.timer.TimerState;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.audio.recognize.TimeSync;

/**
 * Each callback method reads mode and host, so one class can be registered under whichever
 * listener interface a screen needs.
 */
public final class TaskResultHandler implements
        ItemClickListener,
        SegmentActionListener,
        CommandListener,
        AudioData,
        WaveUpdateListener,
        ChargeActionCallback,
        OnModeChangeListener,
        Callback {
    /**
     * Mode numbers used in the switches below: 0, 1, 2, 3, 4, 5, 7, 9, 13 and 15, plus 21 for the
     * connection-pool constructors.
     */
    public int mode;
    /**
     * Its runtime type depends on mode: an activity, an AudioCommandResultHandler, an
     * ActionClickListener2, a TimerState, a sync state or another TaskResultHandler.
     */
    public Object host;

    public TaskResultHandler(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Only mode 21 gets a host here: an OkHttp RealConnectionPool keeping up to 5 idle connections
     * alive for 5 minutes. Every other mode starts with host null.
     */
    public TaskResultHandler(int mode) {
        this.mode = mode;
        switch (mode) {
            case 21:
                this.host = new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5, TimeUnit.MINUTES);
                break;
            default:
                this.host = null;
                break;
        }
    }

    /**
     * Same pool as mode 21 with 5 idle connections, but the keep-alive time and its unit come from
     * the caller.
     */
    public TaskResultHandler(int duration, TimeUnit timeUnit) {
        this.mode = 21;
        this.host = new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, duration, timeUnit);
    }

    @Override
    public void cmdProgress(int progress) {
    }

    /**
     * Puts the four values into a JSON object under resultCode, resultMsg, resultData and seq,
     * then passes its string form to the host's onResult. Any exception from building the JSON or
     * from the callback is printed and swallowed.
     */
    public void sendResult(int code, String msg, String data, String seq) {
        try {
            if ((com.unicom.online.account.kernel.u8034u9c55_2) this.host == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("resultCode", code);
            json.put("resultMsg", msg);
            json.put("resultData", data);
            json.put("seq", seq);
            ((com.unicom.online.account.kernel.u8034u9c55_2) this.host).onResult(json.toString());
            // Clearing host delivers at most one result. After sendResult(0, ...) a later
            // sendResult(-1, ...) stops at the null check.
            this.host = null;
            if (code < 0) {
                int status = com.unicom.online.account.kernel.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2.鼾觛项塘灅荩钭蘸烞愯堣;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode can only change while the recorder state equals RecordState.start. In any other
     * state, picking a different mode puts the switch back on currentMode and shows a toast saying
     * the mode can be chosen again after recording ends. Picking the current mode changes nothing.
     */
    @Override
    public void onModeSelected(int mode) {
        RecordActivity recordActivity = (RecordActivity) this.host;
        if (recordActivity.state != RecordState.start) {
            if (mode != recordActivity.currentMode) {
                recordActivity.modeSwitch.setSelectedMode(recordActivity.currentMode, false);
                Toast.makeText((RecordActivity) this.host, "录制完成后可重新选择模式", 0).show();
                return;
            }
            return;
        }
        recordActivity.currentMode = mode;
    }

    @Override
    public void onCancel() {
    }

    /**
     * Mode 9 opens login from ModifyMD5Activity, and every other mode opens it from
     * RemoveWatermarkActivity.
     */
    @Override
    public void onSubmit() {
        switch (this.mode) {
            case 9:
                VipQuotaUtils.startLoginActivity((ModifyMD5Activity) this.host);
                return;
            default:
                VipQuotaUtils.startLoginActivity((RemoveWatermarkActivity) this.host);
                return;
        }
    }

    /**
     * A result of 0 means success. Each branch dismisses the progress dialog whether the command
     * worked or not, except the chained conversion in the default branch, which leaves it for case
     * 13.
     */
    @Override
    public void cmdResult(int result, String msg) {
        switch (this.mode) {
            // The command wrote to outputPath. On success the file is moved to the path
            // removeExtension gives, and outputPath is updated to match, so the save dialog and
            // later steps use the final file.
            case 2:
                if (result == 0) {
                    String out = ((AudioBlankActivity) this.host).outputPath;
                    AppUtils.moveFile(out, AppUtils.removeExtension(out));
                    AudioBlankActivity act = (AudioBlankActivity) this.host;
                    act.outputPath = AppUtils.removeExtension(act.outputPath);
                    ((AudioBlankActivity) this.host).retryCount++;
                    PermissionChecker.reportUsage((AudioBlankActivity) this.host, "AudioBlankActivity", ((AudioBlankActivity) this.host).retryCount);
                    AudioBaseActivity.useVipQuota();
                    ((AudioBlankActivity) this.host).showSaveDialog();
                    ((AudioBlankActivity) this.host).busy = true;
                }
                ((AudioBlankActivity) this.host).dismissDialog();
                return;
            // Here host is an AudioCommandResultHandler and the merge activity is its target. When
            // the wrapper's busy flag is set, the merged file is played through player.resume, and
            // no usage is counted, no quota spent and no save dialog shown.
            case 5:
                if (result == 0) {
                    String out2 = ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).outputPath;
                    AppUtils.moveFile(out2, AppUtils.removeExtension(out2));
                    AudioMergeActivity act2 = (AudioMergeActivity) ((AudioCommandResultHandler) this.host).target;
                    act2.outputPath = AppUtils.removeExtension(act2.outputPath);
                    if (((AudioCommandResultHandler) this.host).busy) {
                        ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).player.resume(
                                ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).outputPath);
                    } else {
                        ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).retryCount++;
                        PermissionChecker.reportUsage((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target, "AudioMergeActivity", ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).retryCount);
                        AudioBaseActivity.useVipQuota();
                        ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).showSaveDialog();
                    }
                    ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).busy = true;
                }
                ((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).dismissDialog();
                // Runs after success or failure alike. An initialized merge activity deletes its
                // source file.
                if (((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).initialized) {
                    AppUtils.deleteFileIfExists(((AudioMergeActivity) ((AudioCommandResultHandler) this.host).target).sourcePath);
                }
                return;
            // Second pass of a video extraction. host is the handler created in the default
            // branch, and its own host is the VideoExtractActivity. Rebuilding outputPath from
            // removeExtension plus the chosen format gives the same path the default branch passed
            // to TempoTask as output.
            case 13:
                if (result == 0) {
                    ((VideoExtractActivity) ((TaskResultHandler) this.host).host).outputPath =
                            AppUtils.removeExtension(((VideoExtractActivity) ((TaskResultHandler) this.host).host).outputPath) + "." + ((VideoExtractActivity) ((TaskResultHandler) this.host).host).audioFormats[((VideoExtractActivity) ((TaskResultHandler) this.host).host).spareCount];
                    String out3 = ((VideoExtractActivity) ((TaskResultHandler) this.host).host).outputPath;
                    AppUtils.moveFile(out3, AppUtils.removeExtension(out3));
                    ((VideoExtractActivity) ((TaskResultHandler) this.host).host).outputPath = AppUtils.removeExtension(((VideoExtractActivity) ((TaskResultHandler) this.host).host).outputPath);
                    ((VideoExtractActivity) ((TaskResultHandler) this.host).host).task.setFormat("." + ((VideoExtractActivity) ((TaskResultHandler) this.host).host).audioFormats[((VideoExtractActivity) ((TaskResultHandler) this.host).host).spareCount]);
                    AlertHelper.showRenameDialog(
                            (VideoExtractActivity) ((TaskResultHandler) this.host).host,
                            ((VideoExtractActivity) ((TaskResultHandler) this.host).host).task, false, null,
                            new ActivityCallback(13, this));
                }
                ((VideoExtractActivity) ((TaskResultHandler) this.host).host).dismissDialog();
                return;
            default:
                // Any mode not listed above lands here with a VideoExtractActivity as host. A
                // nonzero spareCount picks a target format from audioFormats, and the first output
                // is converted to that extension by a TempoTask.
                if (result == 0 && ((VideoExtractActivity) this.host).spareCount != 0) {
                    String tempInput = ((VideoExtractActivity) this.host).outputPath;
                    String tempOutput = AppUtils.removeExtension(((VideoExtractActivity) this.host).outputPath) +
                            "." + ((VideoExtractActivity) this.host).audioFormats[((VideoExtractActivity) this.host).spareCount];

                    // router wraps this handler in mode 13, so case 13 can reach the activity as
                    // router.host.host.
                    TaskResultHandler router = new TaskResultHandler(13, this);
                    new TempoTask(tempInput, tempOutput, router);
                } else if (result == 0) {
                    String out4 = ((VideoExtractActivity) this.host).outputPath;
                    AppUtils.moveFile(out4, AppUtils.removeExtension(out4));
                    ((VideoExtractActivity) this.host).outputPath = AppUtils.removeExtension(((VideoExtractActivity) this.host).outputPath);
                    AlertHelper.showRenameDialog(
                            (VideoExtractActivity) this.host,
                            ((VideoExtractActivity) this.host).task, false, null,
                            new ActivityCallback(14, this));
                    ((VideoExtractActivity) this.host).dismissDialog();
                } else {
                    ((VideoExtractActivity) this.host).dismissDialog();
                }
                return;
        }
    }

    @Override
    public void onRecordStart() {
    }

    /**
     * Mode 1 broadcasts the switch_tab action with page 1 and page2 2, then closes the activity.
     * Other modes refresh the title text and its drawable on RecordResultActivity.
     */
    @Override
    public void onRecordStop() {
        switch (this.mode) {
            case 1:
                Intent intent = new Intent();
                intent.setAction("com.velbedor.duck.switch_tab");
                intent.putExtra("page", 1);
                intent.putExtra("page2", 2);
                ((AudioBaseActivity) this.host).sendBroadcast(intent);
                ((AudioBaseActivity) this.host).finish();
                return;
            default:
                RecordResultActivity result = (RecordResultActivity) this.host;
                result.titleView.setText(result.getDisplayTitle());
                ((RecordResultActivity) this.host).initTitleDrawable();
                return;
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onWaveEnd() {
    }

    /**
     * Progress 50 means normal speed. Below 50, each step lowers speed by 0.01, so progress 30
     * gives 0.8 and 0 gives 0.5. Above 50, the speed comes from StringHelpers.linearStep.
     */
    @Override
    public void onAlphaChanged(float progress) {
        if (progress == 50.0f) {
            ((AudioSpeedActivity) this.host).speed = 1.0f;
        } else if (progress > 50.0f) {
            ((AudioSpeedActivity) this.host).speed = android.support.v4.media.StringHelpers.linearStep(progress, 50.0f, 0.06f, 1.0f);
        } else {
            ((AudioSpeedActivity) this.host).speed = 1.0f - ((50.0f - progress) * 0.01f);
        }
        // The locale number format keeps at most two fraction digits, so 0.75 shows as "0.75" and
        // 1.0 as "1".
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        ((AudioSpeedActivity) this.host).speedTv.setText("设置速度为：" + format.format(((AudioSpeedActivity) this.host).speed) + "倍");
        ((AudioSpeedActivity) this.host).busy = false;
    }

    /**
     * remaining is an absolute time in epoch seconds and becomes seconds left from now. A deadline
     * of now+600 stores 600, while 0 stores 0 untouched. Mode 15 writes to the TimerState
     * singleton, other modes to the TimerState in host.
     */
    public void setRemainingTime(long remaining) {
        switch (this.mode) {
            case 15:
                long rem = 0L;
                if (remaining != 0) {
                    rem = remaining - (System.currentTimeMillis() / 1000);
                }
                TimerState.getInstance().remaining = rem;
                // timestamp records the second in which remaining was measured, so a reader can
                // subtract the time that has passed since.
                TimerState.getInstance().timestamp = System.currentTimeMillis() / 1000;
                return;
            default:
                long remPrecision = 0L;
                if (remaining != 0) {
                    remPrecision = remaining - (System.currentTimeMillis() / 1000);
                }
                ((TimerState) this.host).remaining = remPrecision;
                ((TimerState) this.host).timestamp = System.currentTimeMillis() / 1000;
                return;
        }
    }

    /**
     * Mode 17: the recognition server's answer to the time request is its clock in epoch seconds.
     * The sync state in host keeps server time minus device time and when that was measured; an
     * answer that is not a number leaves the old values.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing body becomes an empty string, and trim drops whitespace around the digits.
        // Either way, text that is not a number fails the parse and returns.
        String text = response.body() == null ? "" : response.body().string().trim();
        long serverTime;
        try {
            serverTime = Long.parseLong(text);
        } catch (NumberFormatException e) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        TimeSync.SyncState state = (TimeSync.SyncState) this.host;
        // A server clock at 1000 and a device clock at 990 give an offset of 10 seconds.
        state.timeOffset = serverTime - now;
        state.lastSyncTime = now;
    }

    /** A failed time request keeps the previous offset; the next request tries again. */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    /**
     * Only index 1 does anything: it opens login from the target activity of the
     * ActionClickListener2 host. Mode 0 uses AudioAddCoverActivity, 3 AudioCutActivity, 4
     * AudioFormatActivity, 7 AudioTrackActivity and every other mode AudioVolumeActivity.
     */
    @Override
    public void onItemsClick(int index) {
        switch (this.mode) {
            case 0:
                if (index == 1) {
                    VipQuotaUtils.startLoginActivity((AudioAddCoverActivity) ((ActionClickListener2) this.host).target);
                    return;
                }
                return;
            case 3:
                if (index == 1) {
                    VipQuotaUtils.startLoginActivity((AudioCutActivity) ((ActionClickListener2) this.host).target);
                    return;
                }
                return;
            case 4:
                if (index == 1) {
                    VipQuotaUtils.startLoginActivity((AudioFormatActivity) ((ActionClickListener2) this.host).target);
                    return;
                }
                return;
            case 7:
                if (index == 1) {
                    VipQuotaUtils.startLoginActivity((AudioTrackActivity) ((ActionClickListener2) this.host).target);
                    return;
                }
                return;
            default:
                if (index == 1) {
                    VipQuotaUtils.startLoginActivity((AudioVolumeActivity) ((ActionClickListener2) this.host).target);
                    return;
                }
                return;
        }
    }
}
