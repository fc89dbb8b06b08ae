// Stand-in for Tencent cloud ASR SDK's AAIImpl: holds the recognition dispatcher; its cancel
// (鼾觛项塘灅荩钭蘸烞愯堣()) stops and drops the running recognition task.
package com.tencent.aai;

import app.audio.picker.LinkHolder;
import app.audio.recognize.AudioRecognizeTask;
import recognizer.RecognizeDispatcher;

public class AAIImpl {
    public final RecognizeDispatcher 鼾觛项塘灅荩钭蘸烞愯堣;

    public AAIImpl(int appId, int projectId, String secretId, LinkHolder credentialProvider) {
        this.鼾觛项塘灅荩钭蘸烞愯堣 = new RecognizeDispatcher(appId, projectId, secretId, credentialProvider);
    }

    public void 鼾觛项塘灅荩钭蘸烞愯堣() {
        RecognizeDispatcher dispatcher = this.鼾觛项塘灅荩钭蘸烞愯堣;
        synchronized (dispatcher) {
            AudioRecognizeTask task = dispatcher.currentTask;
            if (task != null) {
                task.stopRecognition();
                dispatcher.currentTask = null;
            }
        }
    }
}
