package separation;

import android.text.TextUtils;

import app.ai.model.ExtractTask;
import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.velbedor.duck.ui.main.FailureListener;
import com.velbedor.duck.ui.main.SplitResultActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the link parse that starts a vocal split from a shared video link: the media address
 * found in the link is handed to the split request; no address fails the split.
 */
public final class WatermarkCallback implements Callback<VideoParseInfo> {
    public final ExtractTask api;
    public final FailureListener callback;
    public final SplitResultActivity activity;

    public WatermarkCallback(ExtractTask api, FailureListener callback, SplitResultActivity activity) {
        this.api = api;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoParseInfo> call, Response<VideoParseInfo> response) {
        VideoParseInfo info = response.body();
        String url = info == null || info.getData() == null ? null : info.getData().getUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(info == null ? "链接解析失败" : info.getErrorMessage());
            return;
        }
        api.version = url;
        ExtractTask.submitVoice(api, url, callback);
    }

    @Override
    public void onFailure(Call<VideoParseInfo> call, Throwable t) {
        callback.onFailure("链接解析失败，请检查网络");
    }
}
