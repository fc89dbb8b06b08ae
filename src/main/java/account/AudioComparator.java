/*
 * Runs one of two deferred actions chosen by kind. Kind 0 posts a user-info refresh event, sends a
 * login-complete broadcast, logs whether a valid user is present, then runs target as a Runnable
 * when it is not null; every other kind treats target as an ActionListener and reports success
 * through it.
 */
package account;

import android.content.Context;
import android.content.Intent;

import bus.MessageBus;
import logging.Logger;
import app.ai.model.ActionListener;
import app.ai.model.MediaSelectedEvent;
import app.session.SessionManager;

import com.velbedor.duck.baseutils.MyApplication;

/**
 * 登录完成后发出通知，或执行成功回调
 */
public final class AudioComparator implements Runnable {

    public final int kind;


    public final Object target;

    public AudioComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch(kind){
            case 0:
                MessageBus.getDefault().post(new MediaSelectedEvent("userinfo"), "refresh");
                Context ctx = MyApplication.getInstance();
                if (ctx != null) {
                    Intent intent = new Intent("mp3ypzh_login_complete");
                    // Setting the package keeps the broadcast inside this app; no broadcast is
                    // sent without an application instance.
                    intent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(intent);
                }
                Logger.log(2, "UserSessionNotifier", "notifySent: userPresent=" + (MyApplication.getInstance() != null && SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid()));
                Runnable afterNotify = (Runnable)target;
                if (afterNotify != null) {
                    afterNotify.run();
                }
                break;
            default:
                ((ActionListener)target).kind.onSuccess();
                break;
        }
    }
}
