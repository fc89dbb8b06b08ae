package app.callback2;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The multi-role callback (see AudioData) by the name most callers use: kind picks the role and
 * target is the object that role works on. The request answers and the login prompt of the
 * DownloadListener kinds (13 VipPayDialog coupon, 16 FileDetailsActivity task, 28
 * UnregisterActivity, 20 SmartActionActivity) and the OAID answer of kind 7 (MyApplication) are written in callback2.StringUtils, the other half
 * of this dispatcher, and handed on there.
 */
public class DownloadListener extends AudioData implements com.umeng.commonsdk.listener.OnGetOaidListener {

    public DownloadListener(int kind, Object target) {
        super(kind, target);
    }

    @Override
    public void onResponse(Call call, Response response) {
        new callback2.StringUtils(kind, target).onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        new callback2.StringUtils(kind, target).onFailure(call, t);
    }

    @Override
    public void onItemsClick(int item) {
        new callback2.StringUtils(kind, target).onItemsClick(item);
    }

    @Override
    public void onGetOaid(String oaid) {
        new callback2.StringUtils(kind, target).onGetOaid(oaid);
    }
}
