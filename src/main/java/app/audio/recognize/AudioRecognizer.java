/*
 * Holds the capture settings and the shared state that its AudioReadTask reads, and starts that
 * task on a new thread. The constructor derives volumeStep and bufferSize once. holder and request
 * are assigned elsewhere and read by the worker for every block. stopRecord only sets a flag, so
 * recording ends asynchronously when the worker next checks it.
 */
package app.audio.recognize;

import audio.ExternalPcmSource;
import app.callback3.ActivityCallback;
import app.media2.TaskResultHandler;

public final class AudioRecognizer {
    public final String tag = AudioRecognizer.class.getName();
    public AudioReadTask readTask;
    public final ExternalPcmSource audioSource;


    public final boolean needFilter;
    public final int mode;
    public boolean silenceDetect;
    public final int volumeStep;
    public final int bufferSize;
    public final boolean saveAudioFile;
    public ActivityCallback holder;
    public TaskResultHandler request;

    public AudioRecognizer(int recMode, int volumeVolume, boolean needFilter, final int sliceStepDuration, final ExternalPcmSource apt, boolean detect) {
        silenceDetect = true;
        mode = recMode;
        // The given value is multiplied by 16; 40 gives 640.
        volumeStep = volumeVolume*16;
        this.needFilter = needFilter;
        silenceDetect =  detect;

        // byte size of one slice of 16 kHz, 16-bit audio
        bufferSize = 16000*sliceStepDuration/1000*16/8;
        saveAudioFile = apt.isSetSaveAudioRecordFiles();
        audioSource = apt;
        readTask = new AudioReadTask(this);
    }

    /**
     * Does nothing if readTask was cleared by a failed thread start.
     */
    public final void stopRecord() {
        if(readTask!=null) {
            readTask.stopped = true;
            String stopwork = tag;
        }
    }

    /**
     * A null audioSource is rejected first. If the thread cannot be started, readTask is cleared
     * before the exception is thrown.
     */
    public final void start3()throws com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {
        if(audioSource==null){
            throw new com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(com.tencent.aai.exception.u5a61u9509u7aa6.AUDIO_SOURCE_DATA_NULL);
        }
        try{
            Thread thread = new Thread(readTask);
            thread.start();
        }catch(IllegalStateException bb){
            readTask = null;
            throw new com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(com.tencent.aai.exception.u5a61u9509u7aa6.AUDIO_RECOGNIZE_THREAD_START_FAILED);
        }
    }

}
