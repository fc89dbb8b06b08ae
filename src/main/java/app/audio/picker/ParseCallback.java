/*
 * Handles the Retrofit reply to a video-parse request for a TextInputFragment. On a usable reply
 * it takes the parsed video link, makes sure the external temp directory exists, and starts
 * downloading the video there under a timestamped name, with completion handled by a callback
 * bound to the same fragment. HTTP errors, empty bodies, missing links and image links post an
 * error message through the fragment instead.
 */
package app.audio.picker;

import android.text.TextUtils;
import android.util.Log;

import app.callback2.DownloadListener;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.task.MessageToaster;

import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.velbedor.duck.baseutils.utils.JsonUtils;

import android.support.v4.media.StringHelpers;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ParseCallback implements Callback<VideoParseInfo> {

    public final TextInputFragment owner;

    public ParseCallback(TextInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<VideoParseInfo> call, Response<VideoParseInfo> response) {
        Log.e("############", "11111111111");
        if (!response.isSuccessful()) {
            TextInputFragment.postMessage(owner, "提取异常，请检查短视频链接!");
            return;
        }

        Log.e("############", "22222222");
        VideoParseInfo body = response.body();
        Log.e("############", "body00==" + JsonUtils.toJson(body));
        // Any of these three missing pieces counts as a failed extraction, and checking them in
        // this order avoids a null dereference on getData.
        if (body == null || body.getData() == null || TextUtils.isEmpty(body.getData().getLinkurl())) {
            Log.e("############", "33333333");
            TextInputFragment.postMessage(owner, "提取异常，请检查短视频链接!");
            return;
        }

        Log.e("############", "body==" + JsonUtils.toJson(body));

        String videoUrl = body.getData().getLinkurl();
        // Links containing "image" are refused with a separate message, so no download starts for
        // them.
        if (videoUrl.contains("image")) {
            TextInputFragment.postMessage(owner, "图文视频暂不支持音频提取");
            return;
        }

        File externalTmpDir = new File(StoragePaths.getExternalTmpDir());
        if (!externalTmpDir.exists()) {
            externalTmpDir.mkdirs();
        }
        String fileName  = "upload_audio_link_" + FileNameUtil.getTimestamp();
        String fileNameWithExtension = StringHelpers.withSuffix(fileName, ".mp4");
        ApiServices.download(videoUrl, StoragePaths.getExternalTmpDir(), fileNameWithExtension, new callback2.StringUtils(23, owner));
    }

    @Override
    public void onFailure(Call<VideoParseInfo> call, Throwable t) {
        Log.e("############", "t==" + t.getMessage());
        // A network failure hides the loading indicator here and shows the toast directly, unlike
        // the response path, which goes through postMessage.
        owner.hideLoading();
        MessageToaster.show("提取异常，请检查短视频链接!");
    }
}
