// Stand-in for Mobile-FFmpeg's Config: return codes, the statistics and log callbacks, and
// cancelling. The commands themselves run in FFmpeg through the machine's ffmpeg program.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /** Told the progress of running commands (null: nobody listens). */
    public static volatile StatisticsCallback statisticsCallback;
    /** Told each log line of running commands (null: nobody listens). */
    public static volatile LogCallback logCallback;

    static volatile Statistics lastStatistics;
    static volatile String lastCommandOutput = "";
    static volatile int lastReturnCode;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static Statistics getLastReceivedStatistics() {
        return lastStatistics;
    }

    public static void resetStatistics() {
        lastStatistics = null;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    /** Cancels the run with that id; 0 cancels every run. */
    public static void nativeFFmpegCancel(long executionId) {
        FFmpeg.cancel(executionId);
    }
}
