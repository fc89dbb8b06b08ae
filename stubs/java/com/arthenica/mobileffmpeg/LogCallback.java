// Stand-in for Mobile-FFmpeg's LogCallback: told each log line of a running command.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
