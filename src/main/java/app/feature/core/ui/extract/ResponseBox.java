package app.feature.core.ui.extract;

import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.velbedor.duck.ui.fragment.ExtractCopyLinkFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.task.MessageToaster;

/**
 * Answer to the share-link parse request of the link extraction page: the video address it gives
 * goes to the page's extractor, which turns it into text.
 */
public final class ResponseBox implements Callback<VideoParseInfo> {
    public final ExtractCopyLinkFragment fragment;

    public ResponseBox(ExtractCopyLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VideoParseInfo> call, Response<VideoParseInfo> response) {
        try {
            VideoParseInfo info = response.body();
            // A null body hides the loading indicator and tells the user, as a failed request does.
            if (info != null) {
                fragment.extractor.handleSource(info.getData().getLinkurl(), false);
            } else {
                fragment.hideLoading();
                MessageToaster.showToast("提取异常，请检查短视频链接!");
            }
        } catch (Exception e) {
            fragment.hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<VideoParseInfo> call, Throwable t) {
        fragment.hideLoading();
        MessageToaster.showToast("提取异常，请检查短视频链接!");
    }
}
