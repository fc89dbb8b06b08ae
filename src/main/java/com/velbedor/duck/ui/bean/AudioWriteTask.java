/*
 * Appends one buffer of recorded PCM samples to RecordCallback's open stream; RecordCallback
 * queues it on its single-thread executor, so buffers are written in arrival order.
 */
package com.velbedor.duck.ui.bean;

import android.util.Log;

import java.io.DataOutputStream;

class AudioWriteTask  implements Runnable {
    final RecordCallback recordCallback;
    final int readBufferLength;
    final short[] audioDatas;

    public AudioWriteTask(RecordCallback recordCallback, short[] audioDatas, int readBufferLength) {
        this.recordCallback = recordCallback;
        this.audioDatas = audioDatas;
        this.readBufferLength = readBufferLength;
    }

    @Override
    public void run() {
        DataOutputStream dataOutputStream = recordCallback.dataOutputStream;
        short[] audioDatas = this.audioDatas;
        int readBufferLength = this.readBufferLength;
        try {
            for (int i = 0; i < readBufferLength; i++) {
                // Writes only the first readBufferLength samples, each as two big-endian bytes;
                // any failure, including a null stream, is logged and the rest of the buffer is
                // dropped.
                dataOutputStream.writeShort(audioDatas[i]);
            }

        } catch (Throwable t) {
            Log.e("WavCache", "录音失败----" + t.getMessage());
        }
    }
}
