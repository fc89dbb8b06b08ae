/*
 * Handles the results of VisitorBindActivity's two requests, with the mode fixed at construction:
 * 0 for sending the SMS code, anything else for binding. SMS outcomes go to the activity's
 * handler: message 4 carries an error text, and message 3 signals success after authCode is
 * stored. A bind failure shows a toast. A bind success stores the phone, shows a progress dialog
 * and starts the mobile login with the activity.
 */
package app.callback3;

import android.os.Message;
import android.text.TextUtils;

import com.my.mylib.bizinterface.model.SmsResult;
import com.velbedor.duck.ui.main.usercenter.VisitorBindActivity;

import app.file.ConvertUtils;
import app.util2.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the requests of VisitorBindActivity: mode 0 handles the SMS
 * code request, any other mode the bind request.
 */
public final class SmsBindCallback implements Callback {

    private final int mode;
    private final VisitorBindActivity activity;

    public SmsBindCallback(VisitorBindActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 0: { // sendSms
                Message msg = Message.obtain();
                msg.what = 4;
                // The fallback text covers only a null Throwable. A Throwable without a message
                // still leaves obj null.
                msg.obj = t == null ? "验证码发送失败，请重试" : t.getMessage();
                activity.handler.sendMessage(msg);
                break;
            }
            default: { // bind
                ConvertUtils.showToast(activity, t == null ? "绑定失败，请重新尝试！" : t.getMessage());
                break;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            case 0: { // sendSms
                // For an unsuccessful HTTP response Retrofit's body() is null, so those cases also
                // fall to the default error text below.
                SmsResult result = response != null ? (SmsResult) response.body() : null;
                if (response == null || !response.isSuccessful() || result == null
                        || !result.isSuccess()
                        || TextUtils.isEmpty(result.getAuthcode())) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    // A non-null result that reports failure or carries an empty code uses the
                    // server's error message, which may itself be null.
                    msg.obj = result == null ? "验证码发送失败，请重试" : result.getErrorMessage();
                    activity.handler.sendMessage(msg);
                } else {
                    // authCode is written before message 3 is sent, so the handler already sees
                    // the new code when it processes that message.
                    activity.authCode = result.getAuthcode();
                    activity.handler.sendEmptyMessage(3);
                }
                break;
            }
            default: { // bind
                SmsResult result = response != null ? (SmsResult) response.body() : null;
                if (response == null || !response.isSuccessful() || result == null
                        || !result.isSuccess()
                        || StringUtils.isEmpty(result.getTelephone())) {
                    ConvertUtils.showToast(activity, "绑定失败，请重新尝试！");
                } else {
                    // phone is stored first because loginByMobile is given activity.phone, and the
                    // activity keeps the bound number.
                    activity.phone = result.getTelephone();
                    activity.showDialog("绑定中...");
                    LoginHelper.getInstance(activity).loginByMobile(activity.phone,
                            true, activity);
                }
                break;
            }
        }
    }
}
