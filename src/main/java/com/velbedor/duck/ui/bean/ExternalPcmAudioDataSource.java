/*
 * Buffers 16-bit PCM pushed by a producer through offer and hands it to a consumer through read,
 * with both sides guarded by one lock. Chunks are copied into an in-memory queue until the
 * 80000-sample cap would be passed. From then on every chunk is appended as little-endian bytes to
 * a spill file, which read drains once memory is empty. read waits briefly for data and gives
 * silence while not started. It returns -1 once stopped and empty, or when interrupted. close
 * stops the source, releases both file handles and deletes the spill file.
 */
package com.velbedor.duck.ui.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.StoragePaths;
import audio.ExternalPcmSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.UUID;

public class ExternalPcmAudioDataSource implements ExternalPcmSource {

    /**
     * Cap on samples held in memoryQueue plus the unread part of currentMemoryChunk; an offer that
     * would pass it turns on spill mode.
     */
    private static final int MAX_MEMORY_SAMPLES = 80000;
    /**
     * Largest count any single read or silence fill returns, whatever maxSamples asks for.
     */
    private static final int DEFAULT_READ_SIZE = 640;
    /**
     * Upper bound on each wait inside read before it rechecks state.
     */
    private static final long WAIT_AUDIO_TIMEOUT_MS = 80;

    private final File spillFile;
    private final Object lock = new Object();
    private final ArrayDeque<short[]> memoryQueue = new ArrayDeque<>();

    private FileOutputStream spillOutput;
    private RandomAccessFile spillInput;
    private short[] currentMemoryChunk;
    private int currentMemoryOffset;
    /**
     * Samples in memoryQueue plus the unread tail of currentMemoryChunk; read lowers it as it
     * copies.
     */
    private int memorySamples;
    private long droppedSamples;
    /**
     * The write and read counters cover the spill file since the last close, and their difference
     * is what the file still holds. totalSpilledSamples is never reset.
     */
    private long spillWriteSamples;
    private long spillReadSamples;
    private long totalSpilledSamples;
    private volatile boolean started;
    private volatile boolean stopped;
    /**
     * Nothing clears this once set, close included, so all later offers go to the file. Memory
     * data is therefore always older than spilled data, and reading memory first keeps the samples
     * in order.
     */
    private boolean spillMode;

    public ExternalPcmAudioDataSource() {
        this(null);
    }

    /**
     * With a file given, only its parent directory is created. Otherwise a uniquely named hidden
     * .pcm file in the external temp dir is used. The file itself is opened only on the first
     * spill.
     */
    public ExternalPcmAudioDataSource(@Nullable File spillFile) {
        if (spillFile != null) {
            File parent = spillFile.getParentFile();
            if (parent != null && !parent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
            this.spillFile = spillFile;
            return;
        }
        File baseDir = new File(StoragePaths.getExternalTmpDir());
        if (!baseDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            baseDir.mkdirs();
        }
        this.spillFile = new File(baseDir, ".rtt_pcm_spool_" + UUID.randomUUID() + ".pcm");
    }

    @Override
    public boolean isSetSaveAudioRecordFiles() {
        return false;
    }

    public void offer(short[] pcm, int readSize) {
        if (pcm == null || readSize <= 0 || stopped) {
            return;
        }
        // Only min(readSize, pcm.length) samples are taken and then copied, so the caller may
        // reuse pcm afterwards.
        int safeSize = Math.min(readSize, pcm.length);
        synchronized (lock) {
            // Example: with 79800 samples in memory, a 320-sample offer makes 80120 > 80000, so
            // this chunk and every later one go to the spill file.
            if (spillMode || memorySamples + safeSize > MAX_MEMORY_SAMPLES) {
                spillMode = true;
                appendToSpill(pcm, safeSize);
            } else {
                short[] copied = new short[safeSize];
                System.arraycopy(pcm, 0, copied, 0, safeSize);
                memoryQueue.add(copied);
                memorySamples += safeSize;
            }
            // Wakes a read blocked in wait.
            lock.notifyAll();
        }
    }

    public long getBufferedSamples() {
        synchronized (lock) {
            long spilled = Math.max(0, spillWriteSamples - spillReadSamples);
            return memorySamples + spilled;
        }
    }

    public long getDroppedSamples() {
        synchronized (lock) {
            return droppedSamples;
        }
    }

    public long getSpilledSamples() {
        synchronized (lock) {
            return totalSpilledSamples;
        }
    }

    /**
     * Deletes the spill file, drops memory buffers and resets the spill read and write counters.
     */
    public void close() {
        synchronized (lock) {
            // droppedSamples and totalSpilledSamples keep their values.
            stopped = true;
            started = false;
            closeQuietly(spillOutput);
            closeQuietly(spillInput);
            spillOutput = null;
            spillInput = null;
            memoryQueue.clear();
            currentMemoryChunk = null;
            memorySamples = 0;
            spillWriteSamples = 0;
            spillReadSamples = 0;
            if (spillFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                spillFile.delete();
            }
            // Wakes a blocked read so it sees stopped and returns -1.
            lock.notifyAll();
        }
    }

    @Override
    public void start() {
        synchronized (lock) {
            stopped = false;
            started = true;
            lock.notifyAll();
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            stopped = true;
            started = false;
            lock.notifyAll();
        }
    }

    @Override
    public int read(short[] out, int maxSamples) {
        if (out == null || maxSamples <= 0) {
            return 0;
        }
        synchronized (lock) {
            // Waits up to 80 ms per pass while empty and not stopped. If the source is still
            // unstarted and empty after a pass, silence is returned instead of waiting on. Data
            // offered before start is still read.
            while (!hasSamples() && !stopped) {
                try {
                    lock.wait(WAIT_AUDIO_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and reports end of stream.
                    Thread.currentThread().interrupt();
                    return -1;
                }
                if (!started && !hasSamples()) {
                    return fillSilence(out, maxSamples);
                }
            }
            // Only reached with stopped set: buffered samples are still drained after stop, and -1
            // comes once they are gone.
            if (!hasSamples() && stopped) {
                return -1;
            }
            // Example: maxSamples 1024 with a 2048-sample out gives target 640.
            int target = Math.min(Math.min(maxSamples, out.length), DEFAULT_READ_SIZE);
            int written = 0;
            while (written < target && hasSamples()) {
                if (currentMemoryChunk != null) {
                    int n = Math.min(target - written, currentMemoryChunk.length - currentMemoryOffset);
                    System.arraycopy(currentMemoryChunk, currentMemoryOffset, out, written, n);
                    written += n;
                    currentMemoryOffset += n;
                    memorySamples -= n;
                    if (currentMemoryOffset >= currentMemoryChunk.length) {
                        currentMemoryChunk = null;
                        currentMemoryOffset = 0;
                    }
                    continue;
                }
                // Memory comes before the spill file; see spillMode.
                if (!memoryQueue.isEmpty()) {
                    currentMemoryChunk = memoryQueue.poll();
                    currentMemoryOffset = 0;
                    continue;
                }
                int n = readFromSpill(out, written, target - written);
                if (n <= 0) {
                    break;
                }
                written += n;
            }
            // When the spill read gives nothing although samples are pending, the caller still
            // gets target samples of silence rather than 0.
            if (written <= 0) {
                written = fillSilence(out, target);
            }
            return written;
        }
    }

    private boolean hasSamples() {
        return currentMemoryChunk != null || !memoryQueue.isEmpty() || spillWriteSamples > spillReadSamples;
    }

    /**
     * Zeros the first n samples and returns n, where n is capped by maxSamples, the array length
     * and 640.
     */
    private int fillSilence(@NonNull short[] out, int maxSamples) {
        int n = Math.min(Math.min(out.length, maxSamples), DEFAULT_READ_SIZE);
        for (int i = 0; i < n; i++) {
            out[i] = 0;
        }
        return n;
    }

    private void appendToSpill(@NonNull short[] pcm, int sampleCount) {
        try {
            if (spillOutput == null) {
                spillOutput = new FileOutputStream(spillFile, true);
            }
            // Each sample becomes two little-endian bytes. The flush hands the bytes to the file
            // so that spillInput, a separate handle, can read them.
            byte[] bytes = new byte[sampleCount * 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm, 0, sampleCount);
            spillOutput.write(bytes);
            spillOutput.flush();
            spillWriteSamples += sampleCount;
            totalSpilledSamples += sampleCount;
        } catch (Exception e) {
            droppedSamples += sampleCount;
        }
    }

    private int readFromSpill(@NonNull short[] out, int offset, int maxSamples) {
        try {
            if (spillInput == null) {
                spillInput = new RandomAccessFile(spillFile, "r");
            }
            // Seeks to byte 2 × spillReadSamples on every call, so reading resumes where it last
            // stopped, whatever the handle's position.
            spillInput.seek(spillReadSamples * 2L);
            long available = spillWriteSamples - spillReadSamples;
            int n = (int) Math.min(maxSamples, available);
            if (n <= 0) {
                return 0;
            }
            byte[] bytes = new byte[n * 2];
            int read = spillInput.read(bytes);
            if (read <= 0) {
                return 0;
            }
            // An odd byte count leaves out the last byte. The counter moves by whole samples only,
            // so the next seek reads that byte again.
            int samples = read / 2;
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out, offset, samples);
            spillReadSamples += samples;
            return samples;
        } catch (Exception e) {
            return 0;
        }
    }

    private void closeQuietly(@Nullable AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
            // ignore
        }
    }
}
