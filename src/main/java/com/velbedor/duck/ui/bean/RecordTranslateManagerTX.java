/*
 * Runs streaming speech recognition through an AAIClient as a lazily created singleton. start,
 * stop, cancel and switchLanguage start a new thread for their main client work; startInternal
 * builds a RecognitionEvent, stores it as currentRequest and submits an AudioRecognizeTask to the
 * client's RecognizeDispatcher, carrying this class's result listener and a RecordCallback. The
 * result listener drops any event other than currentRequest, stores text by order in resMap and
 * joins it into partial or final text. Everything reported to the registered
 * RecordTranslateInterface goes through post, and text equal to the last one sent is not sent
 * again.
 */
package com.velbedor.duck.ui.bean;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velbedor.duck.baseutils.MyApplication;
import com.tencent.aai.AAIClient;
import com.tencent.aai.AAIImpl;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ClientExceptionType;
import com.tencent.aai.exception.ServerException;

import audio.ExternalPcmSource;
import app.compat.intent.BaseActivity2;
import app.audio.picker.LinkHolder;
import logging.Logger;
import listener.ResultListener;
import listener.StateListener;
import handler.HandlerHost;
import recognition.RecognitionConfig;
import recognition.RecognitionEvent;
import recognition.SegmentResult;
import app.audio.recognize.AudioRecognizeTask;
import app.audio.recognize.AudioRecognizer;
import recognizer.RecognizeDispatcher;
import app.session.AdConfigStore;
import app.util2.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实时音频流识别
 */

public class RecordTranslateManagerTX implements HandlerHost {

    private static final String TAG = "RecordTranslateManagerT";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static RecordTranslateManagerTX mInstance;

    /**
     * Defaults to true; RecordCallback checks it on every callback, and the default audio source
     * is built with it.
     */
    boolean isSaveAudioRecordFiles;
    boolean isRecording;
    AAIClient aaiClient;
    /**
     * The only event whose results are accepted, compared by identity; volatile because the start
     * thread, cancel and release write it while listener callbacks read it.
     */
    private volatile RecognitionEvent currentRequest;
    /**
     * Insertion-ordered, so joined text follows the order in which each segment number first
     * arrived; putting an existing order replaces its text in place.
     */
    LinkedHashMap<String, String> resMap;
    /**
     * True when the caller supplied the audio source, in which case doSwitchLanguage will not
     * substitute a default one.
     */
    private volatile boolean externalAudioSourceMode;
    private volatile ExternalPcmSource currentAudioDataSource;
    /**
     * The last partial and final texts sent, kept to skip repeats.
     */
    private String lastPartialMessage;
    private String lastFinalMessage;
    StateListener mAudioRecognizeStateListener;
    ResultListener mAudioRecognizeResultListener;

    /**
     * 申请appid
     */
    int appid;
    /**
     * 申请projectId，默认为0
     */
    int projectId;
    /**
     * 申请 secretId
     */
    String secretId;
    /**
     * 申请 secritKey
     */
    String secretKey;


    RecordTranslateInterface mRecordTranslateInterface;

    /**
     * 初始化语音识别SDK
     */
    public RecordTranslateManagerTX() {
        String m = (String) AdConfigStore.getConfig().configMap.get("getRecognizerAppId");
        // A missing or empty value gives appid 0; a non-numeric one makes parseInt throw
        // NumberFormatException outside the try below, so the constructor fails.
        appid = Integer.parseInt(StringUtils.isEmpty(m) ? "0" : m);
        projectId = 0;
        String m1 = (String) AdConfigStore.getConfig().configMap.get("getRecognizerSecretId");
        secretId = StringUtils.isEmpty(m1) ? "YOUR_SECRET_ID" : m1;
        String m2 = (String) AdConfigStore.getConfig().configMap.get("getRecognizerSecretKey");
        secretKey = StringUtils.isEmpty(m2) ? "YOUR_SECRET_KEY" : m2;
        isSaveAudioRecordFiles = true;
        isRecording = false;
        resMap = new LinkedHashMap<>();
        externalAudioSourceMode = false;

        lastPartialMessage = "";
        lastFinalMessage = "";
        // Any exception while building the listeners or the client is only printed; aaiClient may
        // then stay null, which startInternal reports as a failure.
        try {
            BaseActivity2.connectTimeout = 3000;
            BaseActivity2.readTimeout = 5000;

            mAudioRecognizeResultListener = new ResultListener() {
                /**
                 * 录音云端识别请求成功回调该函数
                 */
                @Override
                public void onSuccess(RecognitionEvent request, String msg) {
                }

                /**
                 * 录音云端识别请求失败回调该函数
                 */
                @Override
                public void onFailure(final RecognitionEvent request, final ClientException clientException,
                                      final ServerException serverException, String response) {
                    // Results from a cancelled or replaced request are ignored.
                    if (!isCurrentRequest(request)) {
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A client exception is reported in preference to a server one; if
                            // both are null, nothing is reported.
                            if (clientException != null) {
                                String msg = String.valueOf(clientException);
                                Logger.log(Log.WARN, "#############", "识别状态11：失败,  " + msg);
                                if (mRecordTranslateInterface != null) {
                                    mRecordTranslateInterface.onFailure(msg);
                                }
                            } else if (serverException != null) {
                                String msg = String.valueOf(serverException);
                                Logger.log(Log.WARN, "#############", "识别状态22：失败,  " + msg);
                                if (mRecordTranslateInterface != null) {
                                    mRecordTranslateInterface.onFailure(msg);
                                }
                            }
                        }
                    });
                }

                /**
                 * 录音识别过程中分片语音数据回调该函数，这些回调按顺序送达回调函数
                 */
                @Override
                public void onSliceSuccess(RecognitionEvent request, SegmentResult result, int order) {
                    // Slice text is stored even when empty and shown as partial text. For example,
                    // order 0 "he", then order 0 "hello", then order 1 "world" give
                    // "hello\r\nworld\r\n".
                    if (!isCurrentRequest(request)) {
                        return;
                    }
                    String message = result.text;
                    resMap.put(String.valueOf(order), message);
                    String str = buildMessage(resMap);
                    showPartialMsg(str);
                }

                /**
                 * 录音云端返回结果后vad回调该函数
                 */
                @Override
                public void onSegmentSuccess(RecognitionEvent request, SegmentResult result, int order) {
                    if (!isCurrentRequest(request)) {
                        return;
                    }
                    String message = result.text;
                    // Empty segment text is skipped so it does not overwrite the text already
                    // stored for that order.
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    resMap.put(String.valueOf(order), message);
                    String str = buildMessage(resMap);
                    showMsg(str);
                }
            };

            mAudioRecognizeStateListener = new RecordCallback(this);
            // 创建 AAIClient
            if (aaiClient == null) {
                aaiClient = new AAIClient(MyApplication.getInstance(), appid, projectId,
                        secretId, new LinkHolder(secretKey));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each value followed by \r\n, in the map's insertion order.
     */
    private String buildMessage(Map<String, String> resultMap) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> map : resultMap.entrySet()) {
            stringBuffer.append(map.getValue() + "\r\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static RecordTranslateManagerTX getInstance() {
        if (mInstance == null) {
            synchronized (RecordTranslateManagerTX.class) {
                if (mInstance == null) {
                    mInstance = new RecordTranslateManagerTX();
                }
            }
        }
        return mInstance;
    }

    /**
     * Compares by reference, so once cancel or release sets currentRequest to null, every later
     * callback is rejected.
     */
    private boolean isCurrentRequest(RecognitionEvent request) {
        return request != null && request == currentRequest;
    }

    public void start(String languageCode) {
        // Uses a DemoAudioRecordDataSource and marks the source as not external, so switchLanguage
        // may create a fresh default source.
        start(languageCode, new DemoAudioRecordDataSource(isSaveAudioRecordFiles), false);
    }

    public void start(String languageCode, ExternalPcmSource audioSource) {
        // Marks the caller's source as external; switchLanguage reuses it and never replaces it.
        start(languageCode, audioSource, true);
    }

    /**
     * Resets the stored texts so the new session starts empty, then runs startInternal on a new
     * thread so the caller is not blocked.
     */
    private void start(String languageCode, ExternalPcmSource audioSource, boolean isQuickerStart) {
        this.currentAudioDataSource = audioSource;
        this.externalAudioSourceMode = isQuickerStart;

        // 清除上次记录
        resMap.clear();
        lastFinalMessage = "";
        lastPartialMessage = "";

        if (aaiClient != null) {
            aaiClient.鼾觛项塘灅荩钭蘸烞愯堣.鼾觛项塘灅荩钭蘸烞愯堣();
        }
        new Thread(() -> doStartInternal(languageCode, audioSource)).start();
    }

    private void doStartInternal(String languageCode, ExternalPcmSource audioSource) {
        startInternal(languageCode, audioSource);
    }

    /**
     * Waits 500 ms, ignoring interruption, then restarts with the stored source. With no stored
     * source it builds a default one, unless the session used an external source, in which case it
     * logs and returns.
     */
    private void doSwitchLanguage(String languageCode) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignored) {
        }

        ExternalPcmSource audioSource = currentAudioDataSource;
        if (audioSource == null) {
            if (externalAudioSourceMode) {
                Logger.log(Log.WARN, TAG, "switchLanguage skipped: external audio source unavailable");
                return;
            }
            audioSource = new DemoAudioRecordDataSource(isSaveAudioRecordFiles);
        }
        startInternal(languageCode, audioSource);
    }

    private void startInternal(String languageCode, ExternalPcmSource audioSource) {
        String languageType = languageCode;
        // Adds the 16k_ prefix when it is missing: "en" becomes "16k_en", while "16k_zh" is kept
        // as it is.
        if (languageType == null || !languageType.startsWith("16k_")) {
            languageType = android.support.v4.media.StringHelpers.concat("16k_",
                    languageCode);
        }

        // 录音流识别
        RecognitionEvent recognitionEvent = new RecognitionEvent(
                languageType, audioSource,
                0, 0, 0, 1, 1, 1);
        recognitionEvent.reinforceHotword = 0;
        recognitionEvent.noiseThreshold = 0.0f;
        recognitionEvent.extraInfo = "";
        // Set before submission so callbacks for this event, including the null-source failure
        // below, pass isCurrentRequest.
        currentRequest = recognitionEvent;

        // Always 80, the larger of the two values.
        int bufferSize = Math.max(80, 40);
        RecognitionConfig config = new RecognitionConfig(bufferSize,
                20 * 1000, 40, false, true, true);
        // Without a client the failure goes straight to the interface, and currentRequest still
        // points at the unsubmitted event.
        if (aaiClient == null) {
            post(() -> {
                if (mRecordTranslateInterface != null) {
                    mRecordTranslateInterface.onFailure("recognizer client not initialized");
                }
            });
            return;
        }
        AAIImpl impl = aaiClient.鼾觛项塘灅荩钭蘸烞愯堣;
        impl.鼾觛项塘灅荩钭蘸烞愯堣();
        RecognizeDispatcher dispatcher = impl.鼾觛项塘灅荩钭蘸烞愯堣;
        // doStop locks the same dispatcher, so a stop cannot interleave with setting currentTask.
        synchronized (dispatcher) {
            ExternalPcmSource requestSource = recognitionEvent.audioSource;
            if (requestSource == null) {
                // A null source is reported through the result listener as AUDIO_SOURCE_DATA_NULL,
                // and nothing is submitted.
                mAudioRecognizeResultListener.onFailure(recognitionEvent,
                        new ClientException(ClientExceptionType.AUDIO_SOURCE_DATA_NULL), null, null);
            } else {
                AudioRecognizer settings = new AudioRecognizer(config.sliceTime, config.maxRecordTime,
                        config.detectSilence, config.silenceTime, requestSource, config.enableVolume);
                AudioRecognizeTask task = new AudioRecognizeTask(recognitionEvent, config, settings,
                        dispatcher.clientInfo, RecognizeDispatcher.sharedState, dispatcher.credentialProvider);
                // Stored so that doStop can find and stop this task.
                dispatcher.currentTask = task;
                // Both listeners are attached before submit, so the task already has them when it
                // runs on the dispatcher's executor.
                task.resultListener = mAudioRecognizeResultListener;
                task.stateListener = mAudioRecognizeStateListener;
                dispatcher.executor.submit(task);
            }
        }
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public void cancel() {
        // Cleared at once, before the background thread runs, so results that arrive in the
        // meantime are already dropped.
        currentRequest = null;
        new Thread(() -> doCancel()).start();
    }

    private void doCancel() {
        if (aaiClient != null) {
            Logger.log(Log.WARN, "##############", "cancelAudioRecognize  ------------");
            aaiClient.鼾觛项塘灅荩钭蘸烞愯堣.鼾觛项塘灅荩钭蘸烞愯堣();
        }
    }

    public void stop() {
        new Thread(() -> doStop()).start();
    }

    /**
     * Stops the dispatcher's current task and clears it; a second stop finds no task and does
     * nothing.
     */
    private void doStop() {
        if (aaiClient != null) {
            Logger.log(Log.WARN, "##############", "stopAudioRecognize  ------------");
            RecognizeDispatcher dispatcher = aaiClient.鼾觛项塘灅荩钭蘸烞愯堣.鼾觛项塘灅荩钭蘸烞愯堣;
            synchronized (dispatcher) {
                AudioRecognizeTask task = dispatcher.currentTask;
                if (task != null) {
                    task.stopRecognition();
                    dispatcher.currentTask = null;
                }
            }
        }
    }

    /**
     * Text equal to the last final text is skipped, so two calls with the same string send it only
     * once.
     */
    final void showMsg(String recognizerResult) {
        if (TextUtils.equals(lastFinalMessage, recognizerResult)) {
            return;
        }
        lastFinalMessage = recognizerResult;
        Logger.log(Log.DEBUG, TAG, recognizerResult);
        post(() -> doNotifyMsg(recognizerResult));
    }

    private void doNotifyMsg(String abcSuccess) {
        if (mRecordTranslateInterface != null) {
            mRecordTranslateInterface.showMsg(abcSuccess);
        }
    }

    /**
     * Cancels, then drops the source and the listener; runnables already posted find
     * mRecordTranslateInterface null and do nothing.
     */
    public void release() {
        cancel();
        currentAudioDataSource = null;
        externalAudioSourceMode = false;
        currentRequest = null;
        mRecordTranslateInterface = null;
    }

    private void showPartialMsg(String recognizerResult) {
        if (TextUtils.equals(lastPartialMessage, recognizerResult)) {
            return;
        }
        lastPartialMessage = recognizerResult;
        Logger.log(Log.DEBUG, TAG,
                android.support.v4.media.StringHelpers.concat("partial: ",
                        recognizerResult));
        post(() -> doNotifyPartialMsg(recognizerResult));
    }

    private void doNotifyPartialMsg(String abcSuccess) {
        if (mRecordTranslateInterface != null) {
            mRecordTranslateInterface.showPartialMsg(abcSuccess);
        }
    }

    /**
     * Clears resMap so the new language's text is not joined to the old text, then restarts on a
     * new thread after doSwitchLanguage's delay.
     */
    public void switchLanguage(final String switchTo) {
        Logger.log(Log.DEBUG, TAG,
                android.support.v4.media.StringHelpers.concat("switchLanguage: switching to ",
                        switchTo));
        if (aaiClient != null) {
            aaiClient.鼾觛项塘灅荩钭蘸烞愯堣.鼾觛项塘灅荩钭蘸烞愯堣();
        }
        resMap.clear();
        new Thread(() -> doSwitchLanguage(switchTo)).start();
    }

    /**
     * Read by RecordCallback on each callback and when a default source is created, so a change
     * applies to the events after it.
     */
    public void setSaveAudioRecordFiles(boolean saveAudioRecordFiles) {
        isSaveAudioRecordFiles = saveAudioRecordFiles;
    }

    public interface RecordTranslateInterface {
        public void showMsg(String msg);

        public void showPartialMsg(String msg);

        public void onFailure(String msg);

        public void onStartRecord(RecognitionEvent event);

        public void onStopRecord(RecognitionEvent event);

    }

    public void setRecordTranslateInterface(RecordTranslateInterface recordTranslateInterface) {
        this.mRecordTranslateInterface = recordTranslateInterface;
    }

    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Posts with zero delay through postDelayed.
     */
    public boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        // Uses this manager as the token, so removeCallbacks() with no argument can drop these
        // runnables together.
        return mainHandler.postAtTime(runnable, this, uptimeMillis);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return org.apache.poi.hssf.usermodel.AppHelpers.postDelayed(this,
                runnable, delayMillis);
    }

    /**
     * Removes every callback and message posted to mainHandler with this manager as the token,
     * such as those from postAtTime.
     */
    public void removeCallbacks() {
        mainHandler.removeCallbacksAndMessages(this);
    }

}
