package com.google.android.material.internal;

/**
 * A set of whole-number settings. Used with five values as an audio recording format
 * (source, sample rate in Hz, channel mask, PCM encoding, bytes per sample) and with four as a
 * view's padding (start, top, end, bottom).
 */
public final class u7195u4f23u942e {
    public int audioSource;
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
    public int bytesPerSample;
    public int start;
    public int top;
    public int end;
    public int bottom;

    public u7195u4f23u942e(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bytesPerSample) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bytesPerSample = bytesPerSample;
    }

    public u7195u4f23u942e(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    public u7195u4f23u942e(u7195u4f23u942e other) {
        this.audioSource = other.audioSource;
        this.sampleRate = other.sampleRate;
        this.channelConfig = other.channelConfig;
        this.audioFormat = other.audioFormat;
        this.bytesPerSample = other.bytesPerSample;
        this.start = other.start;
        this.top = other.top;
        this.end = other.end;
        this.bottom = other.bottom;
    }
}
