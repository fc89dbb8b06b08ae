package com.velbedor.duck.ui.bean;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import audio.ExternalPcmSource;

/**
 * The microphone as a recognition audio source: 16 kHz, mono, 16-bit PCM.
 */
public class DemoAudioRecordDataSource implements ExternalPcmSource {
    private static final int SAMPLE_RATE = 16000;

    private final boolean saveAudioRecordFiles;
    private AudioRecord audioRecord;

    public DemoAudioRecordDataSource(boolean saveAudioRecordFiles) {
        this.saveAudioRecordFiles = saveAudioRecordFiles;
    }

    @Override
    public boolean isSetSaveAudioRecordFiles() {
        return saveAudioRecordFiles;
    }

    @Override
    public void start() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, SAMPLE_RATE / 5 * 2));
        audioRecord.startRecording();
    }

    @Override
    public void stop() {
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public int read(short[] out, int maxSamples) {
        // A source that was never started or is already stopped has ended.
        return audioRecord == null ? -1 : audioRecord.read(out, 0, maxSamples);
    }
}
