package com.velbedor.duck.ui.main;

import android.media.AudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device's microphone hears a sentence: espeak-ng speaks it, ffmpeg makes it 16 kHz mono PCM,
 * and every AudioRecord then reads it at the pace of real time, followed by silence.
 */
public final class SpokenMicrophone {
    private SpokenMicrophone() {
    }

    public static void speak(String text) throws Exception {
        File wav = File.createTempFile("spoken", ".wav");
        File pcm = new File(wav.getPath() + ".pcm");
        run("espeak-ng", "-v", text.codePoints().anyMatch(c -> c > 0x2e80) ? "cmn" : "en", "-w", wav.getPath(), "--", text);
        run("ffmpeg", "-hide_banner", "-loglevel", "error", "-y", "-i", wav.getPath(), "-f", "s16le", "-ac", "1", "-ar", "16000", pcm.getPath());
        short[] speech = new short[(int) (pcm.length() / 2)];
        ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(speech);
        wav.delete();
        pcm.delete();
        // Robolectric asks the provider at every read: each AudioRecord keeps its one source
        Map<AudioRecord, Source> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new Source(speech)));
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException(command[0] + " failed");
        }
    }

    /** The speech, then silence, at 16 samples a millisecond. */
    private static final class Source implements ShadowAudioRecord.AudioRecordSource {
        private final short[] speech;
        private long read;
        private long startedAt = -1;

        Source(short[] speech) {
            this.speech = speech;
        }

        @Override
        public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
            pace(size);
            for (int i = 0; i < size; i++) {
                audioData[offset + i] = read + i < speech.length ? speech[(int) (read + i)] : 0;
            }
            read += size;
            return size;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
            short[] samples = new short[size / 2];
            readInShortArray(samples, 0, samples.length, blocking);
            ByteBuffer.wrap(audioData, offset, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
            return samples.length * 2;
        }

        @Override
        public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
            byte[] bytes = new byte[size];
            int n = readInByteArray(bytes, 0, size, blocking);
            buffer.put(bytes, 0, n);
            return n;
        }

        private void pace(int samples) {
            long now = System.currentTimeMillis();
            if (startedAt < 0) {
                startedAt = now;
            }
            long due = startedAt + (read + samples) / 16;
            if (due > now) {
                try {
                    Thread.sleep(due - now);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
