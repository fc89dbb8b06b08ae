/*
 * Connects FeedBackActivity to two event sources. A menu or dialog item click opens the login
 * screen for item 1. A Retrofit callback for the report request turns its outcome into messages on
 * the activity's handler.
 */
package app.callback3;

import android.os.Message;

import app.callback.ItemClickListener;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AudioRecord2 implements ItemClickListener, Callback {
    public final FeedBackActivity activity;

    public AudioRecord2(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override // app.callback.ItemClickListener
    public final void onItemsClick(int i) {
        if (i == 1) {
            VipQuotaUtils.startLoginActivity(this.activity);
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // A response of any kind, including an HTTP error status, posts the bare success code
        // 1000. The body is never read.
        this.activity.handler.sendEmptyMessage(1000);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // The failure code 2000 carries its toast text in obj, so the handler can tell it apart
        // from the empty 1000 message.
        Message message = new Message();
        message.what = 2000;
        message.obj = "举报失败!";
        this.activity.handler.sendMessage(message);
    }
}
