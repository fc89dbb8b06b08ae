/*
 * Captures audio on a worker thread and feeds it to a recognition task. After the source starts,
 * each pass of the loop reads one buffer of samples and pushes a copy into the task's blocking
 * queue unless the task is cancelled. Along the way it tells the task's state listener about
 * start, raw data, volume and stop. The loop runs until another thread sets stopped or a read
 * returns a negative count, and only then is the source stopped. The task is reached by casting
 * recognizer.request.host and recognizer.holder.target to AudioRecognizeTask.
 */
package app.audio.recognize;

import android.os.Process;
import android.util.Log;

import java.util.Arrays;

import app.callback3.ActivityCallback;
import listener.StateListener;
import app.media2.TaskResultHandler;

public final class AudioReadTask implements Runnable {
    public final AudioRecognizer recognizer;

    /**
     * Volatile so that a stop set from another thread is seen by the loop, which checks it before
     * each read and again before queueing.
     */
    public volatile boolean stopped;



    public AudioReadTask(AudioRecognizer recognizer) {
        this.recognizer = recognizer;
        stopped = false;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        final int audioBuffSize = recognizer.bufferSize;
        short[] audioData = new short[audioBuffSize];
        try {
            recognizer.audioSource.start();
        } catch (Exception e) {
            // A recognition client error from the source is reported to the task with its code,
            // anything else as an unknown error.
            if (e instanceof com.tencent.aai.exception.ClientException) {
                e.printStackTrace();
                // The wrapper keeps the client error code, so the task can tell this failure apart
                // from the UNKNOWN_ERROR used below.
                com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 audioCheckException = new com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(((com.tencent.aai.exception.ClientException) e).getCode(), e.getMessage());
                TaskResultHandler errorRequest = recognizer.request;
                if (errorRequest != null) {
                    ((AudioRecognizeTask) errorRequest.host).onRecognizeError(audioCheckException);
                }
                return;
            }
            String exceptionName = e.toString();
            e.printStackTrace();
            TaskResultHandler failRequest = recognizer.request;
            if (failRequest != null) {
                ((AudioRecognizeTask) failRequest.host).onRecognizeError(new com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(com.tencent.aai.exception.u5a61u9509u7aa6.UNKNOWN_ERROR, exceptionName));
            }
            return;
        }
        TaskResultHandler startRequest = recognizer.request;
        if (startRequest != null) {
            AudioRecognizeTask startTask = (AudioRecognizeTask) startRequest.host;
            // The cancelled flag is cleared on every successful start, so a task cancelled in an
            // earlier run accepts queued audio again.
            startTask.cancelled = false;
            StateListener startListener = startTask.stateListener;
            if (startListener != null) {
                startListener.onStartRecord(startTask.request);
            }
        }

        int frameSize = recognizer.bufferSize;
        short[] noiseFrame = new short[frameSize];
        for (int i = 0; i < frameSize; i++) {
            noiseFrame[i] = i % 2 == 0 ? (short) 5 : (short) -5;
        }
        // This pre-charges the counter so the first volume report comes after the first read. With
        // volumeStep 3200 and bufferSize 1280 it starts at 1920 and reaches 3200 after one read.
        // With volumeStep 1000 it starts at 0, one read gives 1280, and 280 carries over.
        int eachVolumeSampleLen = Math.max(recognizer.volumeStep - recognizer.bufferSize, 0);

        while (!stopped) {
            // The count is used as a number of samples, since it later trims audioData with
            // Arrays.copyOf.
            int readBytesNum = recognizer.audioSource.read(audioData, audioBuffSize);

            if(recognizer.saveAudioFile) {
                // This runs before the negative and zero checks, so the listener also gets the
                // full buffer with that count on failed or empty reads.
                short[] data = Arrays.copyOf(audioData, audioBuffSize);
                TaskResultHandler dataRequest = recognizer.request;
                if(dataRequest!=null) {
                    StateListener dataListener = ((AudioRecognizeTask) dataRequest.host).stateListener;
                    if (dataListener != null)
                        dataListener.onNextAudioData(data, readBytesNum);
                }
            }
            if (readBytesNum <= -1) {
                stopped = true;
                // The continue re-tests the loop condition, which is now false, so control drops
                // to stopping the source.
                continue;
            }

            if (readBytesNum == 0) {
                try {
                    // A short sleep when nothing was read keeps the loop from spinning on the CPU.
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            //receive some audio data

            eachVolumeSampleLen += readBytesNum;

            if (eachVolumeSampleLen >= recognizer.volumeStep) {
                long sum = 0;
                for (int i = 0; i < audioBuffSize; i++)
                    sum += audioData[i] * audioData[i];

                // The result is mean-square power in dB. With every sample at 1000 the mean is
                // 1,000,000 and db is 60, so volume is 20. A silent buffer gives log10(0), which
                // is negative infinity and counts as volume 0.
                double db = 10.0f * Math.log10(sum / (double) readBytesNum);

                // anything up to 40 dB counts as silence, the rest is reported above that level
                int volume = (int) (db <= 40.0 ? 0.0 : db - 40.0);
                TaskResultHandler volumeRequest = recognizer.request;
                if (volumeRequest != null) {
                    AudioRecognizeTask volumeTask = (AudioRecognizeTask) volumeRequest.host;
                    StateListener volumeListener = volumeTask.stateListener;
                    if (volumeListener != null)
                        volumeListener.onVoiceVolume(volumeTask.request, volume);
                }
                // Subtracting instead of resetting keeps the leftover samples for the next report.
                eachVolumeSampleLen -= recognizer.volumeStep;
            }

            // Another thread may have set stopped during the read, so the frame is not queued
            // after a stop request.
            if (!stopped) {
                ActivityCallback holder = recognizer.holder;
                if (holder != null) {
                    // Only the samples actually read are copied, so the next read cannot overwrite
                    // data still waiting in the queue.
                    AudioData data = new AudioData(Arrays.copyOf(audioData, readBytesNum));
                    Object task = holder.target;
                    try {
                        // put blocks while the queue is full. A frame that is queued skips the
                        // warning, but a cancelled task or an interrupted wait drops the frame and
                        // logs it.
                        if (!((AudioRecognizeTask) task).cancelled) {
                            ((AudioRecognizeTask) task).audioQueue.put(data);
                            continue;
                        }
                    } catch (InterruptedException e) {
                        Log.w("AudioRecognizeTask", "the blocking queue is interrupted while waiting..");
                    }
                    Log.w("AudioRecognizeTask",
                            "isCancel ===="
                            + ((AudioRecognizeTask) task).cancelled
                            + "----audioMessage.getCompressData().length ==="
                            + data.pcm.length);
                }
            }
        }
        try {
            recognizer.audioSource.stop();
        } catch (IllegalStateException e) {
            Log.w(recognizer.tag,
                    "pcmAudioDataSource Exception" + e.toString());
            e.printStackTrace();
        }
        String stopRecordRes = recognizer.tag;
        TaskResultHandler stopRequest = recognizer.request;
        if(stopRequest!=null) {
            AudioRecognizeTask stopTask = (AudioRecognizeTask) stopRequest.host;
            if (stopTask.stateListener != null) {
                try {
                    // onStopRecord fires only when a listener is set, after a 100 ms pause that
                    // follows stopping the source.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                stopTask.stateListener.onStopRecord(stopTask.request);
            }
        }
        stopRecordRes = recognizer.tag;
    }

}
