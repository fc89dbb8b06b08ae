// Stand-in for Tencent cloud ASR SDK's native helper: init returns a handle for a stream of the
// given sample rate and channels, uninit frees it. Nothing native is loaded.
package com.tencent.aai.asr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class QcloudAsrRealtimeUtilsNative {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, int[]> HANDLES = new ConcurrentHashMap<>();

    public static long init(int sampleRate, int channels) {
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, new int[]{sampleRate, channels});
        return handle;
    }

    public static void uninit(long handle) {
        HANDLES.remove(handle);
    }
}
