package app.ai.model;

import android.widget.Toast;

import com.my.mylib.bizinterface.http.DownloadListener;
import com.my.mylib.bizinterface.model.GrayControlResult;
import com.velbedor.duck.ui.home.FileDetailsActivity2;
import com.velbedor.duck.ui.main.DialogClickListener;
import com.velbedor.duck.ui.permission.PermissionActivity;
import com.velbedor.duck.ui.tools.RemoveWatermarkActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callback2.CommandListener;
import app.callback3.ActivityCallback;
import app.login.DefaultWorkRecordSeeder;
import app.media2.ParseResultCallback;
import app.model.RecordInfo;
import app.model.WorkData;
import app.oaid.identity.ResultCallback;
import app.session.AdConfigStore;
import app.session.StoragePaths;
import app.util.FileUtil;
import app.util.FileUtils;
import app.util2.MediaUtil;
import com.velbedor.duck.ui.main.AiChatContracts;
import media.ApiConfig;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback whose role is picked by kind; source is the object the role works for and audioFile
 * the item it works on.
 * 14: gray-control response (PowerServices) handed on to the caller's callback as a map.
 * 15: gray-control result at start-up (source AdConfigStore, audioFile the splash dialog listener):
 *     the config is kept, then the start goes on.
 * 20: an audio import in FileDetailsActivity2 finished (audioFile is the audio name).
 * 22: the export sheet of a transcription list (source the fragment, audioFile the item); holds only.
 * 24: a permission asked by PermissionActivity (audioFile is the reason) was granted or refused.
 * 25: a watermark-free video was downloaded (source ParseResultCallback, audioFile the file name).
 * 18: progress of an OSS upload (source the uploader, audioFile its UploadCallback).
 * getInstance() gives the shared AI writing session instead: httpClient sends the stream requests
 * and source holds the stream in progress until release().
 */
public final class ImportCallbackHolder implements ResultCallback, Callback, CommandListener, DownloadListener,
        com.alibaba.sdk.android.oss.callback.OSSProgressCallback {
    public static ImportCallbackHolder instance;
    public Object source;
    public final Object audioFile;
    public final int kind;
    public Object httpClient;

    /** What an AI writing request reports while it streams. */
    public interface ImportCallback {
        void onStepChange(String step);

        void onComplete(String result, List<AiChatContracts.ModelItem> models,
                        Map<Integer, String> modelResultMap, Map<Integer, String> modelThinkingMap);

        void onError(String error);

        void onInput(String text);

        void onThinking(String text);

        void onPartialInput(int index, String text);

        void onPartialThinking(int index, String text);
    }

    public static synchronized ImportCallbackHolder getInstance() {
        if (instance == null) {
            instance = new ImportCallbackHolder(null, null, -1, 0);
            instance.httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return instance;
    }

    /** The "base" part of a request: device, user and app values. */
    public com.alibaba.fastjson.JSONObject buildRequestParams() {
        return com.alibaba.fastjson.JSONObject.parseObject(ApiConfig.getInstance().toString());
    }

    /** The message shown when the text was refused for sensitive words, naming them if known. */
    public String buildSensitiveWordMessage(List<String> illegalTexts, String msg) {
        if (illegalTexts == null || illegalTexts.isEmpty()) {
            return android.text.TextUtils.isEmpty(msg) ? "内容包含敏感词，请修改后重试" : msg;
        }
        return "内容包含敏感词：" + android.text.TextUtils.join("、", illegalTexts) + "，请修改后重试";
    }

    /** Stops the stream in progress, if any (its calls share this client's dispatcher). */
    public void release() {
        if (source != null && httpClient != null) {
            ((OkHttpClient) httpClient).dispatcher().cancelAll();
        }
        source = null;
    }

    public ImportCallbackHolder(Object source, Object audioFile, int kind, int unused) {
        this.source = source;
        this.audioFile = audioFile;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (kind == 14) {
            Callback<HashMap<String, String>> callback = (Callback<HashMap<String, String>>) audioFile;
            GrayControlResult result = response == null ? null : (GrayControlResult) response.body();
            if (result != null && result.isSuccess() && result.getData() != null) {
                callback.onResponse((Call) call, Response.success(result.getData()));
            } else {
                callback.onFailure((Call) call, new Exception(result == null ? "empty response" : result.getMsg()));
            }
            return;
        }
        // kind 15
        HashMap<String, String> data = response == null ? null : (HashMap<String, String>) response.body();
        if (data != null) {
            ((AdConfigStore) source).configMap = data;
            AdConfigStore.saveConfig(data);
        }
        ((DialogClickListener) audioFile).showPrivacyPolicyDialog();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (kind == 14) {
            ((Callback) audioFile).onFailure(call, t);
            return;
        }
        // kind 15: the start goes on with the cached config.
        ((DialogClickListener) audioFile).showPrivacyPolicyDialog();
    }

    /** kind 24: the permission was granted. */
    @Override
    public void onSuccess(String result) {
        ((PermissionActivity) source).completePermission((String) audioFile, true);
    }

    /** kind 24: the permission was refused. */
    @Override
    public void onFailed(String error) {
        ((PermissionActivity) source).completePermission((String) audioFile, false);
    }

    /** kind 20: builds an empty, unpaid record for the imported audio and shows it. */
    @Override
    public void cmdResult(int result, String output) {
        FileDetailsActivity2 activity = (FileDetailsActivity2) source;
        activity.dismissDialog();
        RecordInfo record = new RecordInfo();
        record.setIsPaid(false);
        record.setText("");
        record.setTextLength(0);
        record.setTitle((String) audioFile);
        record.setAudioName((String) audioFile);
        record.setTxtFileName("");
        try {
            String audioPath = StoragePaths.getExternalWorksDir() + audioFile;
            record.setDuration(FileUtils.exists(audioPath) ? MediaUtil.getDuration(audioPath) : 0L);
        } catch (Exception e) {
            e.printStackTrace();
            record.setDuration(0L);
        }
        record.setTaskId("");
        record.setOssUrl("");
        record.setDownloadUrl("");
        record.setCreatTime(FileUtil.getCreateTime());
        record.setStatus("0");
        record.setFee(0);
        record.setExportType("1");
        activity.recordInfo = record;
        activity.networkReceiver.sendEmptyMessage(3);
    }

    @Override
    public void cmdProgress(int progress) {
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        ((app.asr.sync.UploadCallback) audioFile).onProgress((float) currentSize / totalSize);
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onDownloadFailed(Exception throwable) {
        RemoveWatermarkActivity activity = ((ParseResultCallback) source).activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissDialog();
                Toast.makeText(activity, "视频下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** kind 25: offers the downloaded video for saving under a name of the user's choice. */
    @Override
    public void onDownloadSuccess(File file) {
        if (file == null || !file.exists()) {
            onDownloadFailed(null);
            return;
        }
        RemoveWatermarkActivity activity = ((ParseResultCallback) source).activity;
        WorkData task = new WorkData();
        task.setName(file.getName());
        task.setFormat(".mp4");
        task.setPath(file.getParent() + File.separator);
        ImportCallbackHolder holder = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissDialog();
                DefaultWorkRecordSeeder.showRenameDialog(activity, task, false, null, new ActivityCallback(12, holder));
            }
        });
    }
}
