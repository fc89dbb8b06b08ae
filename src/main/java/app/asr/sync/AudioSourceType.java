/*
 * Three constants naming the kinds of audio input a recording may use.
 */
package app.asr.sync;

public enum AudioSourceType {
    INTERNAL_MIC,
    EXTERNAL_SOURCE,
    EXTERNAL_FEED;
}
