package listener;

import recognition.RecognitionEvent;

/**
 * The recorder's side of a real-time recognition: recording started and stopped, the volume, a
 * silence timeout, and each chunk of PCM read.
 */
public interface StateListener {
    void onStartRecord(RecognitionEvent request);

    void onStopRecord(RecognitionEvent request);

    void onVoiceVolume(RecognitionEvent request, int volume);

    void onSilentDetectTimeOut();

    void onNextAudioData(short[] audioDatas, int readBufferLength);
}
