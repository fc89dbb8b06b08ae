package cn.belnoro.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbedor.duck.ui.login.MobileLoginActivity;
import com.velbedor.duck.ui.login.PreLoginActivity;
import com.velbedor.duck.ui.main.MusicPlayerActivity;

import app.pay.WeChatPay;
import audioplayer.AudioPlayerThread;

/**
 * Main-thread handler of a screen or service; the type says which owner it serves:
 * 6 audio player (end of playback), 8 WeChat pay (order errors), 9 phone login,
 * 10 pre-login, 11 music player. Other types (4 pay context, 7 dialog helper) only hold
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
