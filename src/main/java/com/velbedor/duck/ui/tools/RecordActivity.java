package com.velbedor.duck.ui.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.DialogDismissListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.view.RecordModeSwitchView;
import com.velbedor.duck.ui.view.RecordWaveformView;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.asr.sync.FileUtils;
import app.data.AppDataManager;
import app.handler.AudioRecord2;
import app.lifecycle.AppEventReceiver;
import app.login.DefaultWorkRecordSeeder;
import app.media2.PlaybackCompletionListener;
import app.media2.PlayerPreparedListener;
import app.media2.RecordDialogClickListener;
import app.media2.RecordDialogListener;
import app.media2.RecordErrorListener;
import app.media2.RecordRotateTask;
import app.media2.RecordSaveTask;
import app.media2.RecordState;
import app.media2.RecordStopTask;
import app.media2.TaskResultHandler;
import app.model.RecordInfo;
import app.session.StoragePaths;

/**
 * The recorder screen: records the microphone into WAV segments (a new segment on every resume and
 * every ten minutes), pauses on a phone call, plays back what is recorded so far while paused, and
 * on finishing merges the segments, saves the recording as a record and opens its result page.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
    public static int initialIndex = 0;
    public static final int SAMPLE_RATE = 16000;
    public static final int REQUEST_RECORD_AUDIO = 2;

    public final Handler handler = new Handler(Looper.getMainLooper(), new AudioRecord2(19, this));
    public final Runnable rotateRunnable = new RecordRotateTask(this, 0);
    public final Runnable checkStatusRunnable = new RecordRotateTask(this, 1);

    public Chronometer timer;
    public RecordWaveformView waveView;
    public RecordModeSwitchView modeSwitch;
    public ImageView recordButton;
    public TextView recordHint;
    public TextView finishButton;
    public ImageView playStateIcon;
    public TextView playStateText;
    public TextView titleView;
    public AnimationDrawable ringAnim;

    /**
     * start: nothing recorded yet; pause: recording (the button pauses); resume: paused (the
     * button resumes).
     */
    public RecordState state = RecordState.start;
    public int currentMode;
    public volatile boolean recording;
    public boolean released;
    public boolean stopped;
    public boolean saving;
    public boolean locked;
    public boolean dirty;
    public boolean waitingForStop;
    /** True while the screen is in the background (between onPause and onResume). */
    public boolean paused;
    public boolean resumeAllowed = true;
    public int interruptCount;

    public AudioRecord recorder;
    public Thread captureThread;
    public Thread stopThread;
    public MediaProjection mediaProjection;
    public int segmentIndex;
    public int segmentCount;
    public long segmentStartTime;
    public long startTime;
    public long elapsedBase;
    public String pausedText;
    public String recordName;
    public String outputPath;
    public long lastSampleTime;

    public MediaPlayer mediaPlayer;
    public int playIndex;
    public boolean isPreparing;
    public boolean pauseAfterPrepared;
    public boolean isPlaybackPaused;
    public long pausedElapsedTime;

    public Dialog confirmDialog;
    public AppEventReceiver phoneReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        hideStatusBar(findViewById(R.id.record_top_bar));
        titleView = findViewById(R.id.record_title);
        timer = findViewById(R.id.record_timer);
        waveView = findViewById(R.id.record_wave);
        modeSwitch = findViewById(R.id.record_mode_switch);
        recordButton = findViewById(R.id.record_btn);
        recordHint = findViewById(R.id.record_hint);
        finishButton = findViewById(R.id.record_finish);
        playStateIcon = findViewById(R.id.record_play_icon);
        playStateText = findViewById(R.id.record_play_text);

        ringAnim = new AnimationDrawable();
        ringAnim.addFrame(new ColorDrawable(Color.parseColor("#557082FF")), 500);
        ringAnim.addFrame(new ColorDrawable(Color.parseColor("#227082FF")), 500);
        ringAnim.setOneShot(false);
        findViewById(R.id.record_ring).setBackground(ringAnim);

        findViewById(R.id.record_back).setOnClickListener(this);
        recordButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        playStateIcon.setOnClickListener(this);
        modeSwitch.setOnModeChangeListener(new TaskResultHandler(0, this));

        recordName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        titleView.setText(getRecordTitle());
        outputPath = StoragePaths.getExternalWorksDir() + getRecordTitle() + ".mp3";
        timer.setBase(SystemClock.elapsedRealtime());
        timer.setFormat("00:%s");

        phoneReceiver = new AppEventReceiver(this);
        registerReceiver(phoneReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        updateUi();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_back) {
            onBackPressed();
        } else if (id == R.id.record_btn) {
            onRecordButton();
        } else if (id == R.id.record_finish) {
            if (state == RecordState.start || saving) {
                return;
            }
            DefaultWorkRecordSeeder.showConfirmDialog(this, "确定结束录音并保存吗？", new RecordDialogListener(this));
        } else if (id == R.id.record_play_icon) {
            togglePlayback();
        }
    }

    public final void onRecordButton() {
        if (saving || waitingForStop) {
            return;
        }
        if (state == RecordState.start) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                return;
            }
            startRecording();
        } else if (state == RecordState.pause) {
            pauseRecording();
            elapsedBase += SystemClock.elapsedRealtime() - startTime;
            state = RecordState.resume;
            timer.stop();
            pausedText = timer.getText().toString();
            releaseListeners();
            updateUi();
        } else {
            if (!resumeAllowed && isMicBusy()) {
                showErrorToast("麦克风被占用，暂时无法继续录音");
                return;
            }
            stopPlayback();
            resumeRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                showErrorToast("需要录音权限才能录音");
            }
        }
    }

    /**
     * Starts the first segment; the handler's message 3 then starts the timer and marks the state
     * as recording.
     */
    public final void startRecording() {
        File dir = new File(getRecordDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        new File(StoragePaths.getExternalWorksDir()).mkdirs();
        segmentIndex = 0;
        elapsedBase = 0;
        interruptCount = 0;
        if (!startSegment()) {
            showErrorToast("录音启动失败，请检查录音权限");
            return;
        }
        dirty = true;
        handler.sendEmptyMessage(3);
    }

    public final void resumeRecording() {
        segmentIndex++;
        if (!startSegment()) {
            segmentIndex--;
            showErrorToast("录音启动失败，请重试");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        timer.setBase(startTime - elapsedBase);
        timer.start();
        state = RecordState.pause;
        if (currentMode != 1) {
            startTimer();
        }
        updateUi();
    }

    /**
     * Opens the recorder for the current segment and starts the thread that writes it.
     */
    public final boolean startSegment() {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        recorder = audioRecord;
        segmentCount = Math.max(segmentCount, segmentIndex);
        segmentStartTime = SystemClock.elapsedRealtime();
        recording = true;
        captureThread = new Thread(new FileUtils(this, bufferSize, audioRecord, getSegmentPath(), 5), "record-capture");
        captureThread.start();
        return true;
    }

    /**
     * Ends the current segment: the capture loop stops and writes the segment's header.
     */
    public final void finishSegment() {
        stopCapture();
        Thread thread = captureThread;
        if (thread != null) {
            try {
                thread.join(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        captureThread = null;
    }

    public final void pauseRecording() {
        stopTimer();
        stopCapture();
        if (ringAnim != null) {
            ringAnim.stop();
        }
    }

    public final void stopCapture() {
        recording = false;
    }

    /**
     * Called from the capture thread for every block read.
     */
    public final void onPcmData(int read, byte[] buffer) {
        dirty = true;
        long now = SystemClock.elapsedRealtime();
        if (now - lastSampleTime < 50) {
            return;
        }
        lastSampleTime = now;
        int peak = 0;
        for (int i = 0; i + 1 < read; i += 2) {
            int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
            if (sample > peak) {
                peak = sample;
            }
        }
        handler.obtainMessage(2, (short) Math.min(peak, Short.MAX_VALUE)).sendToTarget();
    }

    public final void releaseRecorder(AudioRecord audioRecord) {
        if (audioRecord == null) {
            return;
        }
        try {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
        } catch (Exception ignored) {
        }
        audioRecord.release();
        if (recorder == audioRecord) {
            recorder = null;
        }
    }

    public final void finishRecording(AudioRecord audioRecord) {
        stopCapture();
        releaseRecorder(audioRecord);
    }

    /**
     * Schedules the ten-minute segment rotation.
     */
    public final void startTimer() {
        handler.removeCallbacks(rotateRunnable);
        handler.postDelayed(rotateRunnable, 600000L);
    }

    public final void resetTimer() {
        handler.removeCallbacks(rotateRunnable);
        segmentStartTime = SystemClock.elapsedRealtime();
    }

    public final void stopTimer() {
        handler.removeCallbacks(rotateRunnable);
    }

    public final void updateElapsed(long elapsed) {
        timer.setBase(SystemClock.elapsedRealtime() - elapsed);
    }

    /**
     * A capture that has stopped writing while still marked as recording is reported.
     */
    public final void checkRecordStatus() {
        if (recording && state == RecordState.pause && (captureThread == null || !captureThread.isAlive())) {
            pauseRecording();
            state = RecordState.resume;
            timer.stop();
            updateUi();
            showErrorToast("录音已中断，可点击继续录制");
        }
    }

    public final void releaseListeners() {
        waveView.setActive(false);
    }

    /**
     * Counts an interruption while a call holds the microphone.
     */
    public final void checkInterrupt() {
        interruptCount = isMicBusy() ? 1 : 0;
    }

    public final boolean isMicBusy() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int mode = audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public final void updateUi() {
        // The handler's message 3 calls this before it sets state to pause: a capture that has
        // started counts as running.
        boolean running = state == RecordState.pause || recording;
        boolean started = running || state != RecordState.start;
        waveView.setActive(running);
        if (running) {
            ringAnim.start();
        } else {
            ringAnim.stop();
        }
        recordButton.setImageResource(running ? R.mipmap.radio_resume : R.mipmap.radio_start);
        recordHint.setText(!started ? "点击开始录音" : running ? "点击暂停" : "点击继续");
        finishButton.setVisibility(!started ? View.INVISIBLE : View.VISIBLE);
        boolean canPlay = state == RecordState.resume && !running;
        playStateIcon.setVisibility(canPlay ? View.VISIBLE : View.GONE);
        playStateText.setVisibility(canPlay ? View.VISIBLE : View.GONE);
    }

    public final String pendingRecordPrompt() {
        return getRecordTitle();
    }

    public final String getRecordTitle() {
        return "录音" + recordName;
    }

    public final String getRecordDir() {
        return StoragePaths.getExternalRecordDir() + recordName + File.separator;
    }

    public final String getSegmentPath() {
        return getSegmentPath(segmentIndex);
    }

    public final String getSegmentPath(int index) {
        return getRecordDir() + "seg_" + index + ".wav";
    }

    /**
     * The 44-byte header of a 16 kHz, mono, 16-bit WAV file holding dataSize bytes of samples.
     */
    public static byte[] buildWavHeader(long dataSize) {
        long byteRate = SAMPLE_RATE * 2L;
        long riffSize = dataSize + 36;
        byte[] header = new byte[44];
        header[0] = 'R'; header[1] = 'I'; header[2] = 'F'; header[3] = 'F';
        writeInt(header, 4, riffSize);
        header[8] = 'W'; header[9] = 'A'; header[10] = 'V'; header[11] = 'E';
        header[12] = 'f'; header[13] = 'm'; header[14] = 't'; header[15] = ' ';
        writeInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        header[32] = 2;
        header[34] = 16;
        header[36] = 'd'; header[37] = 'a'; header[38] = 't'; header[39] = 'a';
        writeInt(header, 40, dataSize);
        return header;
    }

    public static void writeInt(byte[] data, int offset, long value) {
        data[offset] = (byte) (value & 0xff);
        data[offset + 1] = (byte) ((value >> 8) & 0xff);
        data[offset + 2] = (byte) ((value >> 16) & 0xff);
        data[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    /**
     * Writes the final header of a segment once its sample count is known.
     */
    public static void stableCount(String path, long dataSize) {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.seek(0L);
            file.write(buildWavHeader(dataSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recording before saving; the merge starts once the capture thread has ended.
     */
    public final void confirmStopRecording() {
        if (saving || state == RecordState.start) {
            return;
        }
        saving = true;
        stopped = true;
        stopPlayback();
        stopTimer();
        if (state == RecordState.pause) {
            elapsedBase += SystemClock.elapsedRealtime() - startTime;
        }
        timer.stop();
        stopCapture();
        showDialog("保存中...");
        Thread thread = captureThread;
        if (thread != null && thread.isAlive()) {
            waitingForStop = true;
            stopThread = thread;
            new Thread(new RecordStopTask(this, thread, 0), "record-stop").start();
        } else {
            onRecordStopFinished();
        }
    }

    public final void onRecordStopFinished() {
        waitingForStop = false;
        captureThread = null;
        state = RecordState.resume;
        onRecordFinished();
    }

    /**
     * Merges the segments; the merged file is then converted into outputPath and onRecordSaved
     * follows.
     */
    public final void onRecordFinished() {
        new Thread(new RecordSaveTask(this, getRecordDir() + "raw.wav", outputPath, 0), "record-save").start();
    }

    /**
     * The recording is stored at path: it becomes a record and its result page opens.
     */
    public final void onRecordSaved(String path) {
        dismissDialog();
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            showSaveFailed("录音文件生成失败，请重试");
            return;
        }
        RecordInfo record = new RecordInfo();
        record.setTitle(file.getName());
        record.setAudioName(file.getName());
        record.setDuration(elapsedBase);
        record.setCreatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        record.setStatus("0");
        // Saved as the app saves its other recordings, so the files tab lists it.
        record.setIsPaid(false);
        record.setText("");
        record.setTextLength(0);
        record.setTxtFileName("");
        record.setTaskId("");
        record.setOssUrl("");
        record.setDownloadUrl("");
        record.setFee(0);
        record.setExportType("0");
        try {
            AppDataManager.getInstance().addRecord(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dirty = false;
        saving = false;
        Intent intent = new Intent(this, RecordResultActivity.class);
        intent.putExtra("record", record);
        startActivity(intent);
        finish();
    }

    public final void showSaveFailed(String message) {
        dismissDialog();
        saving = false;
        stopped = false;
        showErrorToast(message);
    }

    public final void showRecordStopFailed(String message, boolean close) {
        waitingForStop = false;
        saving = false;
        stopped = false;
        dismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (close) {
            finish();
        }
    }

    public final void stopWithMessage(String message, boolean close) {
        showRecordStopFailed(message, close);
    }

    /**
     * Leaving with an unsaved recording asks first.
     */
    @Override
    public void onBackPressed() {
        if (state == RecordState.start || !dirty) {
            super.onBackPressed();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("录音尚未保存，确定放弃并退出吗？")
                .setPositiveButton("放弃", new RecordDialogClickListener(this, 0))
                .setNegativeButton("取消", new RecordDialogClickListener(this, 1))
                .create();
        dialog.setOnDismissListener(new DialogDismissListener(this, dialog, 3));
        confirmDialog = dialog;
        dialog.show();
    }

    /**
     * Discards the recording and leaves.
     */
    public final void onDialogConfirmed() {
        resetState();
        finish();
    }

    /**
     * Stops everything and removes the segments recorded so far.
     */
    public final void resetState() {
        stopTimer();
        stopCapture();
        stopPlayback();
        dirty = false;
        File dir = new File(getRecordDir());
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    public final void togglePlayback() {
        if (mediaPlayer != null) {
            if (isPreparing) {
                pauseAfterPrepared = !pauseAfterPrepared;
                return;
            }
            if (isPlaybackPaused) {
                isPlaybackPaused = false;
                mediaPlayer.start();
                timer.setBase(SystemClock.elapsedRealtime() - pausedElapsedTime);
                timer.start();
                playStateIcon.setImageResource(R.mipmap.radio_start);
                playStateText.setText("暂停试听");
            } else {
                isPlaybackPaused = true;
                mediaPlayer.pause();
                pausedElapsedTime = SystemClock.elapsedRealtime() - timer.getBase();
                timer.stop();
                playStateIcon.setImageResource(R.mipmap.radio_resume);
                playStateText.setText(R.string.player_prepared_listener_string);
            }
            return;
        }
        playIndex = 0;
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        playStateIcon.setImageResource(R.mipmap.radio_start);
        playStateText.setText("暂停试听");
        playSegment(playIndex);
    }

    /**
     * Plays segment index; PlaybackCompletionListener moves on to the next one.
     */
    public final void playSegment(int index) {
        releasePlayer();
        File file = new File(getSegmentPath(index));
        if (!file.exists() || file.length() <= 44) {
            if (index < segmentIndex) {
                playIndex = index + 1;
                playSegment(playIndex);
            } else {
                onPlaybackFinished();
            }
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnPreparedListener(new PlayerPreparedListener(this, 1));
            player.setOnCompletionListener(new PlaybackCompletionListener(this, 1));
            player.setOnErrorListener(new RecordErrorListener(this));
            isPreparing = true;
            player.prepareAsync();
        } catch (Exception e) {
            onPlaybackError();
        }
    }

    public final void onPlaybackFinished() {
        stopPlayback();
    }

    public final void onPlaybackError() {
        stopPlayback();
        showErrorToast("播放失败");
    }

    public final void stopPlayback() {
        releasePlayer();
        isPlaybackPaused = false;
        pauseAfterPrepared = false;
        if (timer != null && state == RecordState.resume) {
            timer.stop();
            timer.setBase(SystemClock.elapsedRealtime() - elapsedBase);
        }
        if (playStateIcon != null) {
            playStateIcon.setImageResource(R.mipmap.radio_resume);
            playStateText.setText("试听录音");
        }
    }

    public final void releasePlayer() {
        isPreparing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        stopCapture();
        releasePlayer();
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }
}
