package callback3;

import android.os.Message;

import com.my.mylib.bizinterface.model.EvaResult;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;

import app.callback.ItemClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the report request (message 1000 on success, 2000 with the text on failure, handled
 * by the screen's handler) and the login prompt's buttons (1 opens login).
 */
public final class AdActivity implements Callback<EvaResult>, ItemClickListener {
    public final FeedBackActivity activity;

    public AdActivity(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<EvaResult> call, Response<EvaResult> response) {
        activity.handler.sendEmptyMessage(1000);
    }

    @Override
    public void onFailure(Call<EvaResult> call, Throwable t) {
        Message msg = new Message();
        msg.what = 2000;
        msg.obj = "举报失败!";
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onItemsClick(int position) {
        if (position == 1) {
            VipQuotaUtils.startLoginActivity(activity);
        }
    }
}
