/*
 * Stores the rating bar's value on EvaActivity and handles the result of the
 * satisfaction-evaluation submit call. On network failure or an unsuccessful HTTP response, a
 * failure toast is shown and the screen stays open. On success, a confirmation toast is shown and
 * the activity finishes.
 */
package app.callback3;

import com.iarcuschin.simpleratingbar.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.usercenter.EvaActivity;

import app.file.AudioRecord2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EvaluationCallback implements u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2, Callback {
    
    public final EvaActivity activity;

    public EvaluationCallback(EvaActivity activity) {
        this.activity = activity;
    }

    /**
     * String concatenation turns the float into text, so a rating of 4 is stored as "4.0".
     */
    public void 鼾觛项塘灅荩钭蘸烞愯堣(float rating) {
        activity.rating = rating + "";
    }
    
    @Override
    public void onFailure(Call call, Throwable t) {
        BaseActivity mActivity = activity;
        AudioRecord2.showToast(mActivity, "满意度提交失败!");
        mActivity.dismissDialog();
    }

    @Override
    public void onResponse(Call call, Response response) {
        BaseActivity mActivity = activity;
        // The dialog is dismissed before the status check, so it closes on both the success path
        // and the failure path.
        mActivity.dismissDialog();
        // Retrofit treats HTTP codes 200–299 as successful; any other code takes the failure
        // toast.
        if (!response.isSuccessful()) {
            AudioRecord2.showToast(mActivity, "满意度提交失败!");
            return;
        }
        AudioRecord2.showToast(mActivity, "满意度测评已提交!");
        mActivity.finish();
    }
}
