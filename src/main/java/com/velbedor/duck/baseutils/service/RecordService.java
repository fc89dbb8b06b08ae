/*
 * Runs as a foreground service that records audio into numbered WAV files in response to event-bus
 * messages. onCreate posts the ongoing notification, and onStartCommand registers the service on
 * MessageBus once and announces the start. onRecordEvent then routes start, restart, stop and
 * discard events to startRecording and stopRecording. startRecording points the shared recorder at
 * saveDir plus fileIndex plus ".wav" and starts capture. stopRecording joins the capture thread
 * and rewrites the 44-byte WAV header from the final file length, and onDestroy stops recording
 * and unregisters.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;

import recorder.AudioRecorder;
import recorder.RecordTasks;
import bus.MessageBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import capture.AudioCapture;
import com.google.android.material.internal.u7195u4f23u942e;
import com.velbedor.duck.ui.home.RttSegmentInfo;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;
import logging.Logger;
import recordevents.RecordDiscardEvent;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.TaggedResult;
import app.recording.RecordEvent;
import app.session.StoragePaths;
import app.util2.StringUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音服务
 */
public class RecordService extends Service {
    public static final int IDLE_STATE = 0;

    public NotificationManager notificationManager;
    /**
     * Set from RecordTasks.instance on a start event and cleared to null by stopRecording, which
     * makes any later stop call do nothing.
     */
    public AudioRecorder recorder;
    public final String channelId = "recordid";
    public final String channelName = "recordname";

    /**
     * Rebuilt by every startRecording as saveDir + fileIndex + ".wav"; stopRecording uses it to
     * find the file whose header it rewrites.
     */
    public String filePath = "synthesizer"; // 录音文件路径
    /**
     * Replaced by the event path on start and restart events when that path is non-empty; a
     * discard event only acts when its path equals this value.
     */
    public String saveDir = StoragePaths.getExternalRecordDir();//保存文件路径
    public int fileIndex = 0; // 录音文件序号
    /**
     * Created fresh on each start event and handed to both the recorder and its segment info.
     */
    public u7195u4f23u942e audioFormat; // 录音配置信息
    /**
     * Set by the first onStartCommand registration so that later start commands don't register
     * again, and cleared in onDestroy after unregistering.
     */
    public volatile boolean isRecording = false; // 是否已注册到事件总线
    public long totalBytes;

    @Override
    public final void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
        //创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2.祏奀脎剰();
            NotificationChannel channel = NotificationChannelHelper.createChannel(channelId, channelName);
            // The channel has to exist before startForeground posts a notification that names it
            // on Android O and later.
            notificationManager.createNotificationChannel(channel);
        }
        //发送通知
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在录音中");//设置通知内容
        //把渠道ID与Notification关联起来
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setChannelId(builder, channelId);
        }
        // Promotes the service to the foreground with notification id 1, so the system treats the
        // recording as user-visible work.
        startForeground(1, builder.build());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A failing stop is only logged, so the bus unregistration and stopForeground below still
        // run.
        try {
            stopRecording();
        } catch (RuntimeException e) {
            Logger.log(2, "yfg0626", "RecordService onDestroy stop failed: " + e);
        }
        if (isRecording) {
            MessageBus.getInstance().unregister(this);
            isRecording = false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRecording) {
            // Registration makes onRecordEvent receive "record"-tagged events on the main thread.
            MessageBus.getInstance().register(this);
            isRecording = true;
        }
        // Posted on every start command, even when the service was already registered.
        MessageBus.getInstance().post(new MediaSelectedEvent("start_record"), "refresh");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Subscribe(tags = { @Tag("record") }, thread = EventThread.MAIN_THREAD)
    public void onRecordEvent(RecordEvent event) {
        int eventType = event.eventType;
        String key = event.path;
        int index = event.index;
        // Start takes a new file index and format, resets totalBytes, optionally switches
        // directory, picks up the shared RecordTasks recorder and begins capture.
        if (eventType == 1) { // 开始录音
            fileIndex = index;
            audioFormat = new u7195u4f23u942e(1, 16000, 16, 2, 2);
            totalBytes = 0;
            if (!StringUtils.isEmpty(key)) {
                this.saveDir = key;
            }
            recorder = RecordTasks.instance;
            startRecording();
        } else if (eventType == 3) { // 结束录音
            stopRecording();
        } else if (eventType == 2) { // 更新序号并重新开始录音
            fileIndex = index;
            if (!StringUtils.isEmpty(key)) {
                this.saveDir = key;
            }
            startRecording();
        } else if (eventType == 4) { // 丢弃
            boolean deleteSuccess = true;
            if (key != null && key.equals(saveDir)) {
                try { stopRecording(); } catch (RuntimeException e) {
                    Logger.log(2, "yfg0626", "RecordService discard stop failed: " + e);
                    deleteSuccess = false;
                }
            } else {
                deleteSuccess = false;
            }
            MessageBus.getInstance().post(new RecordDiscardEvent(key, deleteSuccess), "record");
        }
    }

    public final void startRecording() {
        // No separator is inserted, e.g. saveDir "/rec/" with fileIndex 3 gives "/rec/3.wav".
        filePath = new StringBuilder().append(saveDir).append(fileIndex).append(".wav").toString();

        File folderFile = new File(saveDir);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        // 设置输出文件
        AudioRecorder outputRecorder = recorder;
        String path = filePath;
        // Since filePath always ends with ".wav" here it is never empty, so which branch runs
        // depends on whether segment info is set.
        boolean empty = TextUtils.isEmpty(path);
        RttSegmentInfo segmentInfo = outputRecorder.segment;
        // With no path or no segment info, file output is turned off; a missing segment info is
        // left untouched.
        if (!empty && segmentInfo != null) {
            outputRecorder.enabled = true;
            segmentInfo.filePath = path;
        } else {
            outputRecorder.enabled = false;
            if (segmentInfo != null) {
                segmentInfo.filePath = null;
            }
        }
        // 配置录音参数并开始采集
        AudioRecorder configRecorder = recorder;
        // The same format object is shared by the recorder and its segment info, so both always
        // agree.
        u7195u4f23u942e format = audioFormat;
        configRecorder.audioFormat = format;
        if (configRecorder.segment != null) {
            configRecorder.segment.audioFormat = format;
        }
        // 2147483647 is Integer.MAX_VALUE; the interval passed is 200.
        configRecorder.limit = 2147483647L;
        configRecorder.setInterval(200L);
        AudioRecorder startRecorder = recorder;
        // Attaches a TaggedResult carrying this service to the recorder before start() is called.
        startRecorder.pending = new TaggedResult(1, this);
        startRecorder.start();
    }

    /**
     * Writes the low 16 bits of value little-endian, e.g. 0x1234 becomes bytes 0x34, 0x12.
     */
    public static void writeShortLE(byte[] buffer, int offset, int value) {
        buffer[offset]     = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }

    /**
     * Writes the low 32 bits little-endian, e.g. 32000 (0x7D00) becomes bytes 00 7D 00 00.
     */
    public static void writeIntLE(byte[] buffer, int offset, long value) {
        buffer[offset]     = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
        buffer[offset + 2] = (byte) ((value >> 16) & 0xFF);
        buffer[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    /**
     * Builds a 44-byte PCM WAV header for fixed 16 kHz mono 16-bit audio, where only the two
     * length fields depend on the argument. For 32000 data bytes (one second at 32000 bytes/s),
     * ChunkSize is 32036 and Subchunk2Size is 32000.
     */
    public static byte[] buildWavHeader(long totalAudioLen) {
        int sampleRate = 16000;   // 采样率 16000Hz
        short channels = 1;       // 单声道
        int bitsPerSample = 16;   // 16 位采样深度
        int byteRate = sampleRate * channels * bitsPerSample / 8;  // = 32000
        short blockAlign = (short) (channels * bitsPerSample / 8); // = 2
        long totalDataLen = totalAudioLen + 36;                    // 文件总长度 - 8

        byte[] header = new byte[44];

        // RIFF chunk descriptor
        header[0] = 'R'; header[1] = 'I'; header[2] = 'F'; header[3] = 'F';  // ChunkID "RIFF"
        writeIntLE(header, 4, totalDataLen);                                   // ChunkSize
        header[8] = 'W'; header[9] = 'A'; header[10] = 'V'; header[11] = 'E'; // Format "WAVE"

        // fmt sub-chunk
        header[12] = 'f'; header[13] = 'm'; header[14] = 't'; header[15] = ' ';  // Subchunk1ID "fmt "
        writeIntLE(header, 16, 16);                 // Subchunk1Size = 16 (PCM)
        writeShortLE(header, 20, (short) 1);         // AudioFormat = 1 (PCM)
        writeShortLE(header, 22, channels);           // NumChannels
        writeIntLE(header, 24, sampleRate);           // SampleRate
        writeIntLE(header, 28, byteRate);             // ByteRate
        writeShortLE(header, 32, blockAlign);         // BlockAlign
        writeShortLE(header, 34, (short) bitsPerSample); // BitsPerSample

        // data sub-chunk
        header[36] = 'd'; header[37] = 'a'; header[38] = 't'; header[39] = 'a';  // Subchunk2ID "data"
        writeIntLE(header, 40, totalAudioLen);        // Subchunk2Size = 数据长度

        return header;
    }

    /**
     * With recorder null this does nothing, so a stop event followed by onDestroy stops and
     * rewrites the header only once.
     */
    public final void stopRecording() {
        if (recorder != null) {
            Logger.log(2, "yfg0626", "RecordService stopReord fileName=" + filePath);
            // 停止采集线程并等待其结束
            AudioRecorder stoppingRecorder = recorder;
            AtomicBoolean recording = stoppingRecorder.recording;
            boolean wasRecording = recording.get();
            AudioCapture captureTask = stoppingRecorder.capture;
            // Both branches clear running and join the worker so no capture thread is still
            // writing while the header is rewritten below; the else branch handles a capture task
            // that is still set when the recording flag is already false.
            if (wasRecording) {
                recording.set(false);
                captureTask.running = false;
                Thread thread = captureTask.worker;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                captureTask.worker = null;
            } else if (captureTask != null) {
                captureTask.running = false;
                Thread thread = captureTask.worker;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                captureTask.worker = null;
            }
            // 手动写 WAV 文件头，确保长度正确
            if (filePath != null && filePath.endsWith(".wav")) {
                try (RandomAccessFile rf = new RandomAccessFile(filePath, "rw")) {
                    long fileLen = rf.length();
                    if (fileLen >= 44) {
                        rf.seek(0);
                        // E.g. a 32044-byte file gets a header declaring 32000 data bytes.
                        rf.write(buildWavHeader(fileLen - 44));
                    }
                } catch (Exception ignored) {}
            }
            // Dropping the reference means a restart event needs a new start event first to supply
            // a recorder.
            recorder = null;
        }
    }
}
