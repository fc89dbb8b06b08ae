// Stand-in for Alibaba NUI speech SDK's NativeNui (real-time speech recognition). No speech
// service is reachable here: a dialog reads the audio the callback hands over and reports, per
// sentence of sound, a result computed from that audio (its length in seconds and its level in
// dBFS) in the SDK's JSON shape, e.g. {"header":{"status":20000000,"name":"SentenceEnd"},
// "payload":{"result":"[speech 2.4 s, -18 dB]"}}. Silence (below -50 dBFS) ends a sentence.
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    private static final int SAMPLE_RATE = 16000;
    private static final double SILENCE_DB = -50.0;

    private volatile INativeNuiCallback callback;
    private volatile boolean running;
    private Thread worker;

    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return 0;
    }

    public synchronized int startDialog(Constants.VadMode mode, String params) {
        if (callback == null) {
            return 240011;
        }
        if (running) {
            return 0;
        }
        running = true;
        worker = new Thread(this::dialog, "nui-dialog");
        worker.start();
        return 0;
    }

    public int stopDialog() {
        running = false;
        return 0;
    }

    public int cancelDialog() {
        running = false;
        return 0;
    }

    public int release() {
        running = false;
        callback = null;
        return 0;
    }

    private void dialog() {
        INativeNuiCallback cb = callback;
        if (cb == null) {
            return;
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[SAMPLE_RATE / 10 * 2];
        long sentenceSamples = 0;
        double sentenceEnergy = 0;
        while (running) {
            int n = cb.onNuiNeedAudioData(buffer, buffer.length);
            if (n <= 0) {
                break;
            }
            double energy = 0;
            int samples = n / 2;
            for (int i = 0; i + 1 < n; i += 2) {
                short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                energy += (double) s * s;
            }
            double db = level(energy, samples);
            cb.onNuiAudioRMSChanged((float) db);
            if (db > SILENCE_DB) {
                sentenceSamples += samples;
                sentenceEnergy += energy;
                event(cb, Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, "TranscriptionResultChanged",
                        describe(sentenceSamples, sentenceEnergy));
            } else if (sentenceSamples > 0) {
                event(cb, Constants.NuiEvent.EVENT_SENTENCE_END, "SentenceEnd", describe(sentenceSamples, sentenceEnergy));
                sentenceSamples = 0;
                sentenceEnergy = 0;
            }
        }
        if (sentenceSamples > 0) {
            event(cb, Constants.NuiEvent.EVENT_SENTENCE_END, "SentenceEnd", describe(sentenceSamples, sentenceEnergy));
        }
        running = false;
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
    }

    static double level(double energy, long samples) {
        if (samples == 0 || energy == 0) {
            return -96.0;
        }
        double rms = Math.sqrt(energy / samples) / 32768.0;
        return 20 * Math.log10(rms);
    }

    static String describe(long samples, double energy) {
        return String.format(java.util.Locale.ROOT, "[speech %.1f s, %.0f dB]",
                samples / (double) SAMPLE_RATE, level(energy, samples));
    }

    private static void event(INativeNuiCallback cb, Constants.NuiEvent event, String name, String text) {
        try {
            JSONObject header = new JSONObject().put("status", 20000000).put("name", name);
            JSONObject payload = new JSONObject().put("result", text);
            String json = new JSONObject().put("header", header).put("payload", payload).toString();
            cb.onNuiEventCallback(event, 0, 0, null, new AsrResult(event == Constants.NuiEvent.EVENT_SENTENCE_END, 0, json));
        } catch (JSONException e) {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240999, 0, null, new AsrResult(true, 240999, e.getMessage()));
        }
    }
}
