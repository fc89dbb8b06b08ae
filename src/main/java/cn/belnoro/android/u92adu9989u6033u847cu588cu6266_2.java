package cn.belnoro.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import com.my.mylib.player.bean.Mp3Info;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbedor.duck.ui.login.MobileLoginActivity;
import com.velbedor.duck.ui.login.PreLoginActivity;
import com.velbedor.duck.ui.main.MusicPlayerActivity;
import com.velbedor.duck.ui.main.usercenter.VisitorBindActivity;

import app.callback2.DownloadListener;
import app.callback2.MessageTask;
import app.pay.WeChatPay;
import audioplayer.AudioPlayerThread;

/**
 * Main-thread handler of a screen or service; the type says which owner it serves:
 * 6 audio player (end of playback), 8 WeChat pay (order errors), 9 phone login,
 * 10 pre-login, 11 music player, 14 visitor account bind, 5 audio merge (a MessageTask: message 2 lays its audios, type 1,
 * over its silent track, tag, one after another, each blank gap, type 2, leaving its duration of
 * silence, into the output, title). Other types (4 pay context, 7 dialog helper) only hold
 * their owner.
 */
public final class u92adu9989u6033u847cu588cu6266_2 extends Handler {
    public final int type;
    /** The owner. */
    public final Object 婡锉窦;

    public u92adu9989u6033u847cu588cu6266_2(int type, Object owner) {
        super(Looper.getMainLooper());
        this.type = type;
        this.婡锉窦 = owner;
    }

    public u92adu9989u6033u847cu588cu6266_2(Object owner, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.婡锉窦 = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (type) {
            case 5: {
                if (msg.what != 2) {
                    return;
                }
                MessageTask task = (MessageTask) 婡锉窦;
                StringBuilder inputs = new StringBuilder("-i \"" + task.tag + "\"");
                StringBuilder filters = new StringBuilder();
                StringBuilder mix = new StringBuilder("[0:a]");
                long offset = 0;
                int count = 0;
                for (Mp3Info audio : (List<Mp3Info>) task.messages) {
                    if (audio.type == 1) {
                        count++;
                        inputs.append(" -i \"").append(audio.url).append('"');
                        filters.append('[').append(count).append(":a]adelay=").append(offset).append('|').append(offset)
                                .append("[a").append(count).append("];");
                        mix.append("[a").append(count).append(']');
                    }
                    offset += audio.duration;
                }
                // amix lowers each input to 1/n; only one input sounds at a time, so the sum is raised back.
                // The silent track counts the audio files only: the output is padded to the laid-out
                // length, so a blank gap at the end is kept.
                task.command = String.format("%s -filter_complex \"%s%samix=inputs=%d:duration=longest,volume=%d,apad=whole_dur=%dms\" -y -loglevel quiet \"%s\"",
                        inputs, filters, mix, count + 1, count + 1, offset, task.title);
                ffmpegutil.StringUtils.execute(task.command, new DownloadListener(1, task));
                return;
            }
            case 14: {
                // The visitor account bind: 1 bound (the screen closes), 2 failed with the message in obj,
                // 3 code sent (the send button counts down), 4 sending failed with the message in obj.
                VisitorBindActivity activity = (VisitorBindActivity) 婡锉窦;
                if (msg.what == 1) {
                    activity.dismissDialog();
                    Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (msg.what == 2 || msg.what == 4) {
                    activity.dismissDialog();
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    activity.sendCodeButton.setClickable(false);
                    activity.countdownView.post(activity.countdownTask);
                }
                return;
            }
            case 6:
                if (msg.what == 0) {
                    ((AudioPlayerThread) 婡锉窦).handleMarkerReached();
                }
                return;
            case 8: {
                WeChatPay pay = (WeChatPay) 婡锉窦;
                if (msg.obj != null && pay.context != null) {
                    Toast.makeText(pay.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 9: {
                MobileLoginActivity activity = (MobileLoginActivity) 婡锉窦;
                if (msg.what == 0) {
                    activity.finish();
                } else if (msg.what == 1) {
                    if (msg.obj != null) {
                        activity.showErrorToast((String) msg.obj);
                    }
                } else if (msg.what == 2) {
                    activity.timerHandler.post(activity.countdownTimer);
                } else if (msg.what == 3) {
                    if (msg.obj != null) {
                        activity.showErrorToast((String) msg.obj);
                    }
                } else if (msg.what == 4 && activity.shareApi != null) {
                    activity.shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, activity.sessionListener);
                }
                return;
            }
            case 10: {
                PreLoginActivity activity = (PreLoginActivity) 婡锉窦;
                if (msg.what == 0) {
                    activity.finish();
                } else if (msg.what == 1 && msg.obj != null) {
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 11: {
                MusicPlayerActivity activity = (MusicPlayerActivity) 婡锉窦;
                if (msg.what == 2 && activity.seekBar != null) {
                    activity.seekBar.setProgress(0);
                }
                return;
            }
            default:
        }
    }
}
