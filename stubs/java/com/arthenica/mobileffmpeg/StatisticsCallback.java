// Stand-in for Mobile-FFmpeg's StatisticsCallback: told the progress of a running command.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
