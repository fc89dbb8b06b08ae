/*
 * Handles the Retrofit reply to a watermark-removal parse request on the RemoveWatermarkActivity
 * screen. A network failure shows a toast and dismisses the dialog. A successful reply is sorted
 * by its data URL. A missing or empty URL and an image post both end the flow with a message. Any
 * other URL is downloaded into the external temp directory, and the dialog stays up for
 * ImportCallbackHolder to continue the flow.
 */
package app.media2;

import android.text.TextUtils;
import android.widget.Toast;

import app.ai.model.ImportCallbackHolder;
import app.file.ConvertUtils;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;

import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.velbedor.duck.ui.tools.RemoveWatermarkActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ParseResultCallback implements Callback {
    public final RemoveWatermarkActivity activity;

    public ParseResultCallback(RemoveWatermarkActivity removeWatermarkActivity) {
        this.activity = removeWatermarkActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // The throwable's message may be null or empty; TextUtils.isEmpty covers both, and the
        // fixed failure text is shown instead.
        String message = th.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = "解析失败";
        }
        RemoveWatermarkActivity removeWatermarkActivity = this.activity;
        Toast.makeText(removeWatermarkActivity, message, 0).show();
        removeWatermarkActivity.dismissDialog();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A reply that is unsuccessful or has no body falls through without a toast or dismissing
        // the dialog.
        if (response != null && response.isSuccessful() && response.body() != null) {
            VideoParseInfo.DataDTO data = ((VideoParseInfo) response.body()).getData();
            RemoveWatermarkActivity removeWatermarkActivity = this.activity;
            // On an empty parse result or an image post the dialog is dismissed.
            if (data == null || TextUtils.isEmpty(data.getUrl())) {
                Toast.makeText(removeWatermarkActivity, "解析失败", 0).show();
                removeWatermarkActivity.dismissDialog();
            } else if (data.getUrl().contains("image")) {
                removeWatermarkActivity.dismissDialog();
                ConvertUtils.showToast(removeWatermarkActivity, "图文视频无法去水印");
            } else {
                // The generated name is passed both to the download and to ImportCallbackHolder,
                // so the holder can locate the saved file.
                String fileName = FileNameUtil.generateFileName();
                ApiServices.download(data.getUrl(), StoragePaths.getExternalTmpDir(), fileName, new ImportCallbackHolder(this, fileName, 25, 0));
            }
        }
    }
}
