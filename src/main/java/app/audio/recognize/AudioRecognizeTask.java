/*
 * Runs one streaming speech recognition session on a worker thread. run() calls startRecording,
 * which starts the recorder and opens a signed WebSocket request through sendRequest. It then
 * loops, taking captured audio chunks from audioQueue and handing each to an
 * AudioRecord2.AudioWorker. Once a stop is requested, it dispatches a worker with null data. The
 * flags cancelled, stopRequested and loopDone, and the silence timestamps, are shared by this
 * loop, stopRecognition and checkSilence. Recognized segments are held in partsByName and
 * partIndexes, and joinParts joins them in order.
 */
package app.audio.recognize;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.audio.FeatureGate;
import app.audio.picker.LinkHolder;
import app.identity.UniqueIdHolder;
import app.callback3.ActivityCallback;
import app.media2.TaskResultHandler;
import app.file.AudioRecord2;
import recognition.RecognitionConfig;
import recognition.RecognitionEvent;
import recognition.SegmentResult;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;

/**
 * 语音识别控制类
 */
public final class AudioRecognizeTask implements Runnable {

    /**
     * Filled outside this class; run only takes from it while activeClient is non-null.
     */
    public final LinkedBlockingDeque<AudioData> audioQueue;//语音数据队列

    public final RecognitionEvent request;

    public final RecognitionConfig config;

    public final AudioRecognizer recorder;

    public final Credential credential;

    /**
     * Static, so each constructor call overwrites it and every task uses the most recently passed
     * client.
     */
    public static OkHttpClient httpClient;//http客户端

    public final LinkHolder serverConfig;

    /**
     * Maps segment names to SegmentResult objects whose text joinParts concatenates.
     */
    public final HashMap partsByName;

    /**
     * Maps the same segment names to their position as a decimal string; joinParts expects the
     * values to be 0 to size-1, each used once.
     */
    public final HashMap partIndexes;
    /**
     * cancelled is set only by stopRecognition, while stopRequested is also set by checkSilence;
     * loopDone is volatile because the run loop re-reads it on every pass.
     */
    public boolean cancelled = false;
    public boolean stopRequested = false;
    public volatile boolean loopDone = false;
    /**
     * Zero means no silence run is being timed; sendRequest resets it for every new request.
     */
    public long silenceStartMs = 0;//开始沉默时间戳
    /**
     * Restarted after a timeout when silenceDetect is off, so the timeout fires again every mode
     * milliseconds.
     */
    public long lastSilenceStartMs = 0;
    public boolean sessionFresh = true;
    public listener.ResultListener resultListener;
    public listener.StateListener stateListener;
    /**
     * The run loop polls audio only while this is set; stopRecognition closes and clears it.
     */
    public okhttp3.WebSocket activeClient;
    /**
     * Held by startRecording and by each pass of the run loop, so chunks are not dispatched while
     * a session is being started.
     */
    public final Object lock = new Object();
    public final String className = AudioRecognizeTask.class.getName();

    public AudioRecognizeTask(
            RecognitionEvent request,
            RecognitionConfig config,
            AudioRecognizer recorder,
            Credential credential,
            OkHttpClient httpClient,
            LinkHolder serverConfig) {
        this.partsByName = new HashMap();
        this.partIndexes = new HashMap();
        this.audioQueue = new LinkedBlockingDeque<AudioData>();
        this.request = request;
        this.config = config;
        this.recorder = recorder;
        this.credential = credential;
        this.httpClient = httpClient;
        this.serverConfig = serverConfig;
    }

    // Concatenates the part texts in the order given by the stored indexes.
    public static String joinParts(AudioRecognizeTask task) {
        StringBuilder builder = new StringBuilder();
        HashMap indexes = task.partIndexes;
        String[] names = new String[indexes.size()];

        // Inverts partIndexes into an array ordered by position, e.g. {"a":"1","b":"0"} gives
        // ["b","a"].
        for (Object item : indexes.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            names[Integer.parseInt((String) entry.getValue())] = (String) entry.getKey();
        }

        // Appends each part's text in array order, so the example yields b's text followed by a's.
        for (int i = 0; i < names.length; i++) {
            builder.append(((SegmentResult) task
                    .partsByName.get(names[i]))
                    .text);
        }

        return builder.toString();
    }

    @Override
    public final void run() {
        Thread.currentThread().getId();

        Integer startResult;
        // Returns 0 on success or -1 after the error has already been reported, in which case the
        // loop never starts.
        startResult = startRecording();

        if (startResult != 0) {
            Log.e("AudioRecognizeTask",
                    "record thread start failed..");
        } else {
            while (!loopDone) {
                AudioData audioData;
                AudioRecord2.AudioWorker worker;
                audioData = null;

                try {
                    if (activeClient != null) {
                        // The 40 ms timeout keeps the loop turning when no audio arrives, so
                        // checkSilence runs and the stop flags are rechecked.
                        audioData = audioQueue.poll(40L,
                                TimeUnit.MILLISECONDS);
                        checkSilence();
                    }
                } catch (InterruptedException e) {
                    Log.w("AudioRecognizeTask", "the blocking queue poll() is interrupted while waiting..");
                }
                synchronized (lock) {
                    if (audioData != null && !cancelled) {
                        worker = new AudioRecord2.AudioWorker(this, audioData);
                        worker.execute();
                    } else if (stopRequested) {
                        worker = new AudioRecord2.AudioWorker(this, null);
                        worker.execute();
                    }
                    // A stop waits until the queue is drained, while a cancel ends the loop at
                    // once even with chunks still queued.
                    if ((stopRequested && audioQueue.isEmpty()) || cancelled) {
                        loopDone = true;
                    }

                }
            }

        }
    }

    public final Integer startRecording() {
        synchronized (lock) {
            int result;
            try {
                // Both recorder callbacks are bound to this task before start3 begins capture.
                recorder.request = new TaskResultHandler(16, this);
                recorder.holder = new ActivityCallback(16, this);
                recorder.start3();
                // The chosen value is sent as the voice_format parameter: 10 with silence
                // detection on, otherwise 1.
                if (config.detectSilence) {
                    request.voiceFormat = 10;
                } else {
                    request.voiceFormat = 1;
                }
                sendRequest(request);
                result = 0;
            } catch (com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 exception) {
                // Reports the failure and stops the session; the -1 keeps run from entering its
                // loop.
                onRecognizeError(exception);
                return -1;
            }
            return result;
        }
    }

    public final void onRecognizeError(com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 exception) {
        Log.e("AudioRecognizeTask",
                "handle on error:" + exception.toString());
        // Copied to a local because stopRecognition sets resultListener to null.
        listener.ResultListener resultCallback = resultListener;
        if (resultCallback != null) {
            resultCallback.onFailure(request, exception, null, null);
        }

        stopRecognition();
    }

    public final void sendRequest(RecognitionEvent request) {
        silenceStartMs = 0;
        sessionFresh = true;
        String deviceId = UniqueIdHolder.uniqueId;
        // The millisecond clock multiplied by one million, as a decimal string.
        String timeNanos = "" + System.currentTimeMillis() * 1000 * 1000;

        long timeMillis = System.currentTimeMillis();
        StringBuilder voiceIdBuilder = new StringBuilder()
                .append(UniqueIdHolder.uniqueId)
                .append(timeNanos);
        Random random = new Random();
        StringBuffer randomSuffix = new StringBuffer();
        String alphabet =
                "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";

        for (int i = 0; i < 8; ++i) {
            randomSuffix.append(alphabet.charAt(random
                    .nextInt(alphabet.length())));
        }

        // The seed is the device id, that string, eight random characters from the 62-character
        // alphabet and the current milliseconds.
        String seed = voiceIdBuilder.append(randomSuffix.toString())
                .append(timeMillis)
                .toString();
        StringBuffer hex = new StringBuffer("");

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(seed.getBytes());
            byte[] hash = digest.digest();

            // Each signed byte is shifted into 0..255 and zero-padded below 16, so every byte
            // becomes two hex characters and the 16-byte digest becomes 32.
            for (int i = 0; i < hash.length; ++i) {
                int value = hash[i];
                if (value < 0) {
                    value += 256;
                }

                if (value < 16) {
                    hex.append("0");
                }

                hex.append(Integer.toHexString(value));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // voice_id: middle 16 hex characters of the MD5 digest
        String voiceId = hex.toString()
                .substring(8, 24);

        // Resync the server time once the last sync is ten hours old
        TimeSync.SyncState syncState = TimeSync.SyncState.getInstance();
        // Math.abs makes the resync also happen when the device clock has moved ten hours behind
        // the last sync.
        if (Math.abs(System.currentTimeMillis() / 1000L - syncState.lastSyncTime) >= 36000L) {
            ConfirmDialogListener syncTask = new ConfirmDialogListener(23);
            syncTask.second = new TaskResultHandler(17, syncState);
            syncTask.syncServerTime();
        }

        // Local seconds plus the synced offset, e.g. timestampSec 1000 and offset 5 give timestamp
        // 1005, nonce 1005 and expired 37005.
        request.timestampSec = System.currentTimeMillis() / 1000;
        // A TreeMap iterates in key order, so buildSignedUrl receives the parameters sorted by
        // name.
        TreeMap params = new TreeMap();
        params.put("secretid",
                credential.secretId);
        params.put("engine_model_type",
                request.engineModelType);
        params.put("voice_id", voiceId);
        params.put("timestamp",
                String.valueOf(request.timestampSec + TimeSync.SyncState.getInstance().timeOffset));
        params.put("expired",
                String.valueOf(request.timestampSec + 36000L + TimeSync.SyncState.getInstance().timeOffset));
        params.put("nonce",
                String.valueOf(request.timestampSec + TimeSync.SyncState.getInstance().timeOffset));
        params.put("needvad", String.valueOf(request.needVad));
        params.put("filter_dirty", String.valueOf(request.filterDirty));
        params.put("filter_modal", String.valueOf(request.filterModal));
        params.put("filter_punc", String.valueOf(request.filterPunc));
        params.put("convert_num_mode", String.valueOf(request.convertNumMode));
        params.put("word_info", String.valueOf(request.wordInfo));
        params.put("voice_format", String.valueOf(request.voiceFormat));
        params.put("reinforce_hotword", String.valueOf(request.reinforceHotword));
        params.put("noise_threshold", String.valueOf(request.noiseThreshold));
        // Optional parameters are added only when set: a non-null customization id, a non-zero vad
        // silence time and a non-empty hotword id.
        if (request.customizationId != null) {
            params.put("customization_id", request.customizationId);
        }

        if (request.vadSilenceTime != 0) {
            params.put("vad_silence_time", String.valueOf(request.vadSilenceTime));
        }

        if (!TextUtils.isEmpty(request.hotwordId)) {
            params.put("hotword_id", request.hotwordId);
        }

        String signedUrl;
        try {
            signedUrl = FeatureGate.AppUtils.buildSignedUrl(
                    params, credential, serverConfig);
        } catch (UnsupportedEncodingException e) {
            listener.ResultListener resultCallback = resultListener;
            if (resultCallback != null) {
                // Reported with a null request and wrapped as an unknown error, then the session
                // is stopped.
                resultCallback.onFailure(null, new com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(com.tencent.aai.exception.u5a61u9509u7aa6.UNKNOWN_ERROR, e.toString()), null, null);
            }

            stopRecognition();
            e.printStackTrace();
            return;
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(signedUrl);
        String token = credential.token;
        // The token header is sent only when the credential carries one.
        if (token != null) {
            requestBuilder.header("X-TC-Token", token);
        }

        String userAgent;
        // extraInfo must be non-null; when non-empty it is appended to the user agent.
        if (request.extraInfo.length() > 0) {
            userAgent = String.format("Android-sdk-%s-%s", "v3.1.6", request.extraInfo);
        } else {
            userAgent = String.format("Android-sdk-%s", "v3.1.6");
        }

        // Removing first leaves exactly one User-Agent header.
        requestBuilder.removeHeader("User-Agent");
        requestBuilder.addHeader("User-Agent", userAgent);
        Request httpRequest = requestBuilder.build();

        // The socket opens asynchronously, and RecognizeResponseCallback receives its events for
        // this task and request.
        httpClient.newWebSocket(httpRequest, new RecognizeResponseCallback(this, request));
    }

    public final void stopRecognition() {
        // stopRequested is set before the recorder stops, and the listener is cleared so no later
        // result reaches it.
        stopRequested = true;
        recorder.stopRecord();
        cancelled = true;
        resultListener = null;
        synchronized (this) {
            if (activeClient != null) {
                // close sends a close frame with code 4101 and a reason, cancel drops the
                // connection at once, and clearing the field stops the run loop from polling.
                activeClient.close(4101, "user cancel recognize");
                activeClient.cancel();
                activeClient = null;
            }
        }
    }

    public final void checkSilence() {
        AudioRecognizer audioRecorder = recorder;
        // Silence timing applies only when the recorder's needFilter is set; recorder.mode is the
        // timeout in milliseconds.
        if (!audioRecorder.needFilter) return;

        long now = System.currentTimeMillis();
        // Fires when the current silence run exceeds mode, e.g. mode 2000, silenceStartMs 10000
        // and now 12500 give 2500 > 2000.
        if (now - silenceStartMs > audioRecorder.mode &&
                silenceStartMs > 0) {
            if (stateListener != null) {
                stateListener.onSilentDetectTimeOut();
            }

            // With silenceDetect on, a timeout ends recording; otherwise it resets the run and
            // starts the repeat timer instead.
            if (audioRecorder.silenceDetect) {
                audioRecorder.stopRecord();
                stopRequested = true;
            } else {
                silenceStartMs = 0;
                lastSilenceStartMs = System.currentTimeMillis();
            }
        } else {
            // Repeat timer: fires again after another mode milliseconds without a new silence run
            // being timed.
            if (System.currentTimeMillis() - lastSilenceStartMs > audioRecorder.mode
                    && lastSilenceStartMs > 0) {
                if (stateListener != null) {
                    stateListener.onSilentDetectTimeOut();
                }

                if (audioRecorder.silenceDetect) {
                    audioRecorder.stopRecord();
                    stopRequested = true;
                } else {
                    silenceStartMs = 0;
                    lastSilenceStartMs = System.currentTimeMillis();
                }
            }

        }
    }
}
