/*
 * Streams 16 kHz mono PCM into the NUI speech SDK for live recognition and reports results and
 * errors through a TaskEventListener. The constructor either reuses a cached token and calls
 * initEngine, or requests a new token first. initEngine builds the SDK parameters, starts a
 * background HandlerThread and sets initialized last. startRecognition then picks the audio input
 * (an ExternalPcmSource or a new AudioRecord), resets the raw.pcm capture and posts work to that
 * thread. The SDK drives the rest through onNuiAudioStateChanged, onNuiNeedAudioData and
 * onNuiEventCallback, which return early once destroyed is set.
 */
package com.velbedor.duck.baseutils.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.ApiServices;

import audio.ExternalPcmSource;
import app.callback.TaskEventListener;
import app.callback2.BannerHost;
import media.ApiConfig;
import app.model.MessageNode;
import app.session.SettingsStore;
import app.session.AdConfigStore;
import app.session.StoragePaths;
import app.util2.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AliRealTimeRecord implements INativeNuiCallback {
    private static final int SAMPLE_RATE = 16 * 1000;// 音频采样率
    private static final int ONE_MB_SIZE = 1024 * 1024;
    private static final int MAX_AUDIO_DURATION_LIMIT = 30 * 60 * 1000;// 最大录音时长限制为30分钟
    private static final int MAX_AUDIO_SIZE_LIMIT = 100 * ONE_MB_SIZE;// 最大录音文件大小为100MB
    public final NativeNui nativeNui = new NativeNui();
    /**
     * Set only at the end of a successful initEngine, after handler exists, so isReady never sees
     * initialized without a handler.
     */
    public boolean initialized = false;
    public boolean destroyed = false;
    public String token;
    public String appKey;
    public final Context context;
    public TaskEventListener callback;
    public Handler handler;
    public HandlerThread processThread;
    /**
     * Token expiry in seconds, compared in the constructor with the current time in seconds.
     */
    public long expireTime;

    public String fileName = null;
    public String recordDir = null;
    /**
     * Cleared by either limit in onNuiNeedAudioData; while false, microphone audio is no longer
     * appended to recordFile.
     */
    public boolean recording = false;// 录音中标识
    public long recordStartTime = 0;
    /**
     * Running total of PCM bytes captured since startRecognition, checked against
     * MAX_AUDIO_SIZE_LIMIT.
     */
    public long recordedBytes = 0;
    public final Gson gson;

    public AliRealTimeRecord(Context ctx, TaskEventListener callback) {
        this.callback = callback;
        context = ctx.getApplicationContext();
        gson = new Gson();
        long currentTime = System.currentTimeMillis() / 1000;
        expireTime = (Long) SettingsStore.get(0l, "ali_expireTime");
        // Refresh when under 500 s of validity remain: with expireTime 1000 and now 600 the gap is
        // 400, so a new token is requested; that branch does not call initEngine, so isReady stays
        // false until initEngine runs.
        if (expireTime - currentTime < 500) {
            ApiServices apiServices = new ApiServices(ApiConfig.getBaseUrl());
            apiServices.getAliToken(new BannerHost(10, this));
        } else {
            token = (String) SettingsStore.get("", "ali_token");
            appKey = (String) SettingsStore.get("", "ali_appKey");
            initEngine();
        }
    }

    /**
     * Returns a JSON string nesting the recognition options under nls_config, or an empty string
     * if building throws JSONException.
     */
    public static String buildNlsConfig() {

        String nlsConfig = "";
        try {
            JSONObject nlsJson = new JSONObject();
            // 设置是否返回中间识别结果
            nlsJson.put("enable_intermediate_result", true);
            // 设置是否在后处理中添加标点
            nlsJson.put("enable_punctuation_prediction", true);
            // 是否进行智能分句
            java.util.Map berfore_ads_info = AdConfigStore.getConfig().configMap;
            // Defaults to 1500 and can be overridden by the max_sentence_silence config entry:
            // "800" gives 800, an empty value keeps 1500, and an unparsable value such as "abc"
            // falls back to 1000, not to the default.
            int max_sentence_silence = 1500;
            String max_sentence_silence_str = (String) berfore_ads_info.get("max_sentence_silence");
            if (StringUtils.isEmpty(max_sentence_silence_str)) {
            } else {
                try {
                    max_sentence_silence = Integer.parseInt(max_sentence_silence_str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    max_sentence_silence = 1000;
                }
            }
            nlsJson.put("max_sentence_silence", max_sentence_silence);
            nlsJson.put("speech_noise_threshold", -1);
            JSONObject rootJson = new JSONObject();
            rootJson.put("nls_config", nlsJson);
            rootJson.put("service_type", 4);
            nlsConfig = rootJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nlsConfig;
    }

    /**
     * startRecognition refuses to run unless this holds, because it posts to handler.
     */
    public final boolean isReady() {
        return initialized && !destroyed && handler != null;
    }

    /**
     * Sends msg to the listener's onPause2, substituting a generic recognition-error text when msg
     * is empty.
     */
    public final void reportError(String msg) {
        if (callback != null) {
            callback.onPause2(StringUtils.isEmpty(msg) ? "语音识别异常" : msg);
        }
    }

    public AudioRecord audioRecord = null;

    // 当SDK录音设备状态发生变化时会被调用
    @Override
    public final void onNuiAudioStateChanged(Constants.AudioState state) {
        if (destroyed) {
            return;
        }
        // An external source takes precedence over the microphone: OPEN starts it, CLOSE and PAUSE
        // stop it, and the AudioRecord branch below is skipped entirely.
        if (externalPcmSource != null) {
            if (state == Constants.AudioState.STATE_OPEN) {
                try {
                    externalPcmSource.start();
                } catch (Exception ex) {
                    Log.e("AliRealTimeRecordTrans", "external PCM source start failed", ex);
                }
            } else if (state == Constants.AudioState.STATE_CLOSE || state == Constants.AudioState.STATE_PAUSE) {
                externalPcmSource.stop();
            }
            return;
        }
        if (audioRecord == null) {
            return;
        }
        try {
            int audioState = audioRecord.getState();
            // 检查AudioRecord是否初始化成功
            if (audioState != AudioRecord.STATE_INITIALIZED) {
                return;
            } else {
                // OPEN starts the microphone only if it is not already recording, CLOSE releases
                // it fully via releaseRecorder, and PAUSE stops it but keeps it for a later OPEN.
                if (state == Constants.AudioState.STATE_OPEN) {
                    // 开始录音
                    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.startRecording();
                    }
                } else if (state == Constants.AudioState.STATE_CLOSE) {
                    // 停止录音
                    releaseRecorder();
                } else if (state == Constants.AudioState.STATE_PAUSE) {
                    // 暂停录音
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and drops both inputs; each AudioRecord step swallows its own exception so release is
     * still attempted after a failed stop. Afterwards onNuiNeedAudioData returns -1 until
     * startRecognition sets up a new input.
     */
    public final void releaseRecorder() {
        if (externalPcmSource != null) {
            externalPcmSource.stop();
            externalPcmSource = null;
        }
        if (audioRecord == null) {
            return;
        }
        try {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
        } catch (Exception ignore) {
        }
        try {
            audioRecord.release();
        } catch (Exception ignore) {
        }
        audioRecord = null;
    }

    // SDK内部获取回调数据，需要返回给SDK
    @Override
    public final int onNuiNeedAudioData(byte[] buffer, int len) {
        if (destroyed) {
            return -1;
        }
        if (externalPcmSource != null) {
            // len is in bytes and each 16-bit sample takes two, so len 640 asks for 320 samples;
            // at least one is requested even when len is below 2.
            int requestShorts = Math.max(1, len / 2);
            short[] shortData = new short[requestShorts];
            int readCount = externalPcmSource.read(shortData, requestShorts);
            // Zero or negative counts from the source are passed straight back to the SDK.
            if (readCount <= 0) {
                return readCount;
            }
            // If the source returns 200 samples for len 640, writeLen is 400 bytes, packed
            // little-endian into buffer; this path neither checks the limits nor writes
            // recordFile.
            int writeLen = Math.min(len, readCount * 2);
            ByteBuffer.wrap(buffer, 0, writeLen).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shortData, 0, writeLen / 2);
            return writeLen;
        }
        if (audioRecord == null) {
            return -1;
        }
        int audioState = audioRecord.getState();
        // 检查AudioRecord是否初始化成功
        if (audioState != AudioRecord.STATE_INITIALIZED) {
            return -1;
        }
        boolean continue_record = true;
        // The duration limit runs from startRecognition; once it has passed, every call clears
        // recording, notifies the listener and returns -1, so no more microphone audio reaches the
        // SDK.
        if (recordStartTime != 0 && System.currentTimeMillis() - recordStartTime > MAX_AUDIO_DURATION_LIMIT) {
            continue_record = false;
            recording = false;
            if (callback != null) {
                callback.onPause2("录音时长已达到上限");
            }
        }
        if (!continue_record) {
            return -1;
        }
        // readLen is returned to the SDK whether or not the chunk is also saved to the file.
        int readLen = audioRecord.read(buffer, 0, len);
        if (recording && readLen > 0) {
            File outputFile = recordFile;
            if (buffer != null && buffer.length != 0 && outputFile != null) {
                // Counts and writes only the readLen bytes actually read.
                recordedBytes += readLen;
                // At 16 kHz 16-bit mono the stream is 32000 bytes/s, so 30 min is 57,600,000
                // bytes, below the 104,857,600-byte size limit, and the duration check normally
                // ends the session first. Past the size limit, saving stops but audio keeps
                // flowing to the SDK.
                if (recordedBytes > MAX_AUDIO_SIZE_LIMIT) {
                    recording = false;
                    if (callback != null) {
                        callback.onPause2("录音文件大小已达到上限");
                    }
                } else {
                    // Opened in append mode for each chunk, so the file grows across calls;
                    // startRecognition deletes the old file so each session starts empty.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile, true)) {
                        fileOutputStream.write(buffer, 0, readLen);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return readLen;
    }

    @Override
    public final void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, AsrResult asrResult) {
        // Nothing is delivered after destroy or without a listener, and events without an ASR
        // payload are dropped.
        if (destroyed || callback == null || gson == null) {
            return;
        }
        if (asrResult == null) {
            return;
        }
        if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT || event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            // The payload is parsed into MessageNode and only status 20000000 with a non-empty
            // result is forwarded: SentenceEnd goes to onStart2, TranscriptionResultChanged to
            // onCancel, other header names are dropped. Any other status or an empty result
            // reports a retry message through onPause2.
            MessageNode messageNode = gson.fromJson(asrResult.asrResult, MessageNode.class);
            if (messageNode.header.status == 20000000) {
                if (!StringUtils.isEmpty(messageNode.payload.result)) {
                    if ("SentenceEnd".equals(messageNode.header.name)) {
                        callback.onStart2(messageNode.payload.result);
                    } else if ("TranscriptionResultChanged".equals(messageNode.header.name)) {
                        callback.onCancel(messageNode.payload.result);
                    }
                } else {
                    callback.onPause2("语音识别失败，请重试！");
                }
            } else {
                callback.onPause2("语音识别失败，请重试！");
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // Errors forward the SDK's raw text only when it is non-empty; all other event types
            // are ignored.
            if (!StringUtils.isEmpty(asrResult.asrResult)) {
                callback.onPause2(asrResult.asrResult);
            }
        }
    }

    // SDK内部录音机监测当前音频的音量，并返回以供参考
    @Override
    public final void onNuiAudioRMSChanged(float val) {
    }

    @Override
    public final void onNuiVprEventCallback(Constants.NuiVprEvent event) {
    }

    /**
     * Builds the initialize JSON from the current appKey and token, so both must be set before
     * initEngine runs; returns an empty string on JSONException.
     */
    public final String buildInitParams(String workspace, String debugPath) {
        String nlsConfig = "";
        try {
            JSONObject strJson = new JSONObject();
            strJson.put("app_key", appKey);
            strJson.put("token", token);
            strJson.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            //id标识，用于后续问题排查
            strJson.put("device_id", PermissionRequester.getAndroidId());
            //资源文件路径
            strJson.put("workspace", workspace);
            //是否保存音频
            strJson.put("save_wav", "false");
            //音频和debug日志的保存路径
            strJson.put("debug_path", debugPath);
            strJson.put("service_mode", "1");
            nlsConfig = strJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nlsConfig;
    }

    public File recordFile;
    public ExternalPcmSource externalPcmSource;

    /**
     * A null source means recording from the default microphone; a non-null source replaces it for
     * this session.
     */
    public final void startRecognition(ExternalPcmSource source) {
        if (!isReady()) {
            reportError("语音识别初始化中，请稍后再试");
            return;
        }
        // Runs before the assignment below because releaseRecorder also nulls externalPcmSource;
        // it closes any previous input so only one is open.
        releaseRecorder();
        externalPcmSource = source;
        if (source == null) {
            //创建audioRecord
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    2560);
            // 2560 bytes is 1280 samples, 80 ms at 16 kHz. If the device refuses this
            // configuration the user is told and the half-built recorder is released.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                reportError("音频录制初始化失败，请检查权限");
                releaseRecorder();
                return;
            }
        }
        recordDir = StoragePaths.getExternalTmpDir();
        fileName = "raw.pcm";
        recordFile = new File(recordDir, fileName);
        // The old raw.pcm is deleted because onNuiNeedAudioData appends; the path is set even for
        // an external source, which never writes to it.
        if (recordFile.exists()) {
            recordFile.delete();
        }
        // Reset before posting so the limits in onNuiNeedAudioData measure this session only.
        recording = true;
        recordStartTime = System.currentTimeMillis();
        recordedBytes = 0;
        // handler.post里的异步处理
        // 延迟1秒后开始识别
        handler.postDelayed(new AliRecordRunnable(this, 1), 1000);
    }

    /**
     * Synchronized and guarded so repeated calls initialize at most once. Each failure (asset
     * copy, no external cache dir, nonzero initialize result) returns quietly with initialized
     * still false, so startRecognition keeps reporting that initialization is in progress.
     */
    public final synchronized void initEngine() {
        if (destroyed || initialized) {
            return;
        }
        if (!CommonUtils.copyAssetsData(context)) {
            return;
        }
        String workspace = CommonUtils.getModelPath(context);
        File debugDir = context.getExternalCacheDir();
        if (debugDir == null) {
            return;
        }
        // debug日志保存路径
        String debugPath = debugDir.getAbsolutePath() + "/" + "debug_" + System.currentTimeMillis();
        boolean debugMode = PermissionRequester.debugMode;
        // Each init gets its own timestamped debug directory under the external cache dir.
        File debugPathFile = new File(debugPath);
        if (!debugPathFile.exists()) {
            if (!debugPath.endsWith(File.separator)) {
            }
            debugPathFile.mkdirs();
        }
        int ret = nativeNui.initialize(this, buildInitParams(workspace, debugPath),
                Constants.LogLevel.LOG_LEVEL_ERROR, true);
        if (ret != 0) {
            return;
        }
        // Recognition options are applied only after initialize returns 0.
        nativeNui.setParams(buildNlsConfig());
        // The handler thread is created last, so handler is non-null whenever initialized is true.
        processThread = new HandlerThread("process_thread");
        processThread.start();
        handler = new Handler(processThread.getLooper());
        initialized = true;
    }
}
