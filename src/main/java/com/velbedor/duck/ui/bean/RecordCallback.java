/*
 * Handles recording callbacks for a RecordTranslateManagerTX: it sets the manager's isRecording
 * flag, forwards start and stop to its RecordTranslateInterface through manager.post and, while
 * isSaveAudioRecordFiles is on, saves the audio. onStartRecord queues opening raw.pcm in the temp
 * directory, each onNextAudioData queues an AudioWriteTask, and onStopRecord queues
 * finishRecording, which closes the stream, tries to build raw.wav and deletes the PCM file. These
 * tasks share one single-thread executor, so they run one at a time in callback order. The
 * executor is created only in onStartRecord, so the other two callbacks rely on a start having
 * come first.
 */
package com.velbedor.duck.ui.bean;

import android.util.Log;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;
import kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.StateListener;
import recognition.RecognitionEvent;
import app.session.StoragePaths;
import wav.WavHeader;

class RecordCallback implements StateListener {
    final RecordTranslateManagerTX manager;
    /**
     * Created by the first onStartRecord and reused for every later session, so file tasks of
     * back-to-back sessions also stay in order.
     */
    ExecutorService mExecutorService;
    /**
     * Set by the opening task and read by AudioWriteTask and finishRecording, all on the executor
     * thread; it is null before the first open or when opening fails.
     */
    DataOutputStream dataOutputStream;
    /**
     * Both set by the opening task; finishRecording reads them to find the PCM file and to name
     * the WAV file.
     */
    String fileName ;
    String filePath ;

    public RecordCallback(RecordTranslateManagerTX manager) {
        this.manager = manager;
        fileName = null;
        filePath = null;
    }

    @Override
    public void onStartRecord(RecognitionEvent request) {
        manager.showMsg("");
        manager.isRecording = true;
        // Start is forwarded through post rather than called on the thread that delivered this
        // callback.
        manager.post(() -> notifyStart(request));
        if (manager.isSaveAudioRecordFiles) {
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            // The open runs on the executor ahead of any AudioWriteTask queued later, so those
            // writes find the stream already set up.
            mExecutorService.execute(() -> {
            filePath = StoragePaths.getExternalTmpDir();
            fileName =  "raw.pcm";
            File s = new File(StoragePaths.getExternalTmpDir() + fileName);
            if (s.exists()) {
                s.delete();
            }
            DataOutputStream dos = null;
            File addVoiceFile = null;
            FileOutputStream outStream;
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File target = new File(file, fileName);
            if (!target.exists()) {
                try {
                    target.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("WavCache", e.toString());
                }
            }
            addVoiceFile = target;
            // If the FileOutputStream cannot be opened, dos stays null: finishRecording then skips
            // closing, and each AudioWriteTask's write throws and is logged.
            try {
                outStream = new FileOutputStream(addVoiceFile);
                BufferedOutputStream out = new BufferedOutputStream(
                        outStream);
                dos = new DataOutputStream(out);
            } catch (FileNotFoundException e) {
                Log.e("WavCache", e.toString());
                e.printStackTrace();
            }
            dataOutputStream = dos;
            });
        }
    }

    @Override
    public void onVoiceVolume(RecognitionEvent request, int volume) {

    }

    @Override
    public void onSilentDetectTimeOut() {

    }

    @Override
    public void onStopRecord(RecognitionEvent request) {
        manager.isRecording = false;
        manager.post(() -> notifyStop(request));
        if (manager.isSaveAudioRecordFiles) {
            // Queued behind every pending AudioWriteTask, so the file is closed only after the
            // last buffer has been written.
            mExecutorService.execute(() -> finishRecording());
        }
    }


    @Override
    public void onNextAudioData(short[] audioDatas, int readBufferLength) {
        if (manager.isSaveAudioRecordFiles) {
            mExecutorService.execute(new AudioWriteTask(this, audioDatas, readBufferLength));
        }

    }

    /**
     * Runs on the executor after the last write; the PCM file is deleted at the end whether or not
     * the WAV was produced.
     */
    private void finishRecording() {
        // Closing flushes the BufferedOutputStream so the PCM file is complete before the helper
        // reads it.
        if (dataOutputStream != null) {
            try {
                dataOutputStream.close();
            } catch (Throwable t) {
                Log.e("WavCache", "throwable----" + t.getMessage());
            }
        }

        // 转码
        String pcmPath = android.support.v4.media.StringHelpers.concat(filePath,
                "/", fileName);
        String wavPath = null;
        try {
            // On IOException wavPath stays null and the failure is logged again below; no WAV is
            // written on that path.
            wavPath = u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.劲码龢寷墜嗋(filePath, fileName);
        } catch (IOException e) {
            Log.e("WavCache", "pcm 转换格式失败！！！");
            e.printStackTrace();
        }
        if (wavPath == null) {
            Log.e("WavCache", "pcm 转换格式失败！！！");
        } else  {
            // The WAV name is the part before the first dot plus .wav: for raw.pcm, indexOf
            // returns 3 and the result is raw.wav in the same directory.
            int postfixPos = fileName.indexOf(".");
            String outPutFilePath = filePath + "/" + fileName.substring(0, postfixPos) + ".wav";
            ArrayList<String> vector = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢(wavPath);
            File[] inputFiles = new File[vector.size()];
            for (int i = 0, size = vector.size(); i < size; i++) {
                inputFiles[i] = new File(vector.get(i));
            }
            // The header sizes use the total byte length of all files in the helper's list, since
            // their contents form the data chunk.
            int allFileSize = 0;
            for (File file : inputFiles) {
                allFileSize += file.length();
            }
            WavHeader wavHeader = new WavHeader();
            // The RIFF chunk size counts everything after its own 8-byte id and size field, that
            // is 36 more header bytes plus the data, so 16000 data bytes give 16036.
            wavHeader.chunkSize = allFileSize + 36;
            wavHeader.subchunk1Size = 16;
            wavHeader.bitsPerSample = 16;
            wavHeader.numChannels = 2;
            wavHeader.audioFormat = 1;
            wavHeader.sampleRate = 8000;
            // blockAlign 4 is 2 channels times 2 bytes per 16-bit sample, so byteRate is 4 × 8000
            // = 32000 bytes per second.
            wavHeader.blockAlign = (short) 4;
            wavHeader.byteRate = wavHeader.blockAlign * 8000;
            wavHeader.dataSize = allFileSize;
            byte[] headerByte;
            try {
                headerByte = wavHeader.toBytes();
            } catch (IOException e) {
                Log.e("PcmToWav", e.getMessage());
                headerByte = null;
            }
            // Audio is copied only if the header came out as the standard 44 bytes; otherwise no
            // WAV is created.
            if (headerByte != null && headerByte.length == 44) {
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                File outputFile = new File(outPutFilePath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                try {
                    byte[] buffer = new byte[4096];
                    out = new BufferedOutputStream(
                            new FileOutputStream(outPutFilePath));
                    out.write(headerByte, 0, headerByte.length);
                    int size = 0;
                    for (File file : inputFiles) {
                        in = new BufferedInputStream(new FileInputStream(file));
                        while ((size = in.read(buffer)) != -1) {
                            out.write(buffer, 0, size);
                        }
                        in.close();
                    }
                    out.close();

                } catch (FileNotFoundException e) {
                    Log.e("PcmToWav", e.getMessage());
                } catch (IOException e) {
                    Log.e("PcmToWav", e.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                String format = simpleDateFormat.format(new Date());
            }
        }
        // The PCM file is removed on every path, including a failed conversion.
        File file = new File(pcmPath);
        if (file.exists()) {
            file.delete();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        String format = simpleDateFormat.format(new Date());
    }

    /**
     * The null check lets release clear the listener while posted notifications are still pending.
     */
    private void notifyStop(RecognitionEvent request) {
        if (manager.mRecordTranslateInterface != null) {
            manager.mRecordTranslateInterface.onStopRecord(request);
        }
    }

    private void notifyStart(RecognitionEvent request) {
        if (manager.mRecordTranslateInterface != null) {
            manager.mRecordTranslateInterface.onStartRecord(request);
        }
    }
}
