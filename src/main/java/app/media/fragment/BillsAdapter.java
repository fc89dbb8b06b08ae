/*
 * Receives the Retrofit result of a video-link parse request on behalf of a
 * WatermarkRemoveFragment. A body hands its link URL to the fragment's networkUtil. A missing body
 * or a failed call hides the fragment's loading state and shows an extraction-error toast.
 */
package app.media.fragment;

import com.my.mylib.bizinterface.model.VideoParseInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.task.MessageToaster;
import base.BaseFragment;

public final class BillsAdapter implements Callback {
    public final WatermarkRemoveFragment kind;

    public BillsAdapter(WatermarkRemoveFragment personalThemeFragment) {
        this.kind = personalThemeFragment;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        WatermarkRemoveFragment fragment = this.kind;
        // Reset before the body is inspected, so this happens on every response, including ones
        // without a body.
        fragment.parsed = false;
        try {
            VideoParseInfo parseVideoBean = (VideoParseInfo) response.body();
            // A null body skips parsing, hides the loading indicator and shows a message. An
            // exception here also hides it.
            if (parseVideoBean != null) {
                // Retrofit gives a null body for non-2xx responses, so those take the else branch;
                // a null getData() throws and is caught below, which hides the loading state
                // without a toast.
                String linkurl = parseVideoBean.getData().getLinkurl();
                fragment.networkUtil.handleSource(linkurl, false);
            } else {
                fragment.hideLoading();
                MessageToaster.showToast("提取异常，请检查短视频链接!");
            }
        } catch (Exception e) {
            fragment.hideLoading();
            e.printStackTrace();
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // Unlike onResponse, this path leaves the parsed flag unchanged.
        BaseFragment parent = this.kind;
        parent.hideLoading();
        MessageToaster.showToast("提取异常，请检查短视频链接!");
    }
}
