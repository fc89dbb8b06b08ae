/*
 * Buffers outgoing bytes in the writer's writeBuffer and emits them as frames on streamId through
 * writeFrame. write forwards only complete segments, flush emits everything buffered, and close
 * emits the rest as a final frame, then marks both this sink and the writer closed. hasPending is
 * passed as writeFrame's third argument and cleared after the first frame sent, so only that frame
 * carries it.
 */
package net.melvilin;

import com.velbedor.duck.baseutils.utils.AudioItemKey;

import java.io.IOException;

import app.io.ActionClickListener2;
import app.io.AudioComparator;
import app.io.AudioUtils;
import app.io.ClickListener2;

public final class FrameSink implements AudioUtils {
    public final AudioItemKey writer;
    public int streamId;

    public boolean hasPending;
    public boolean closed;
    /**
     * Expected total length used to hold back the first frame, where -1 means unknown.
     */
    public long totalBytes;

    public FrameSink(AudioItemKey writer) {
        this.writer = writer;
    }

    @Override
    public final AudioComparator timeout() {
        // Timeout comes from the writer's delegate, which must be an ActionClickListener2 for the
        // cast to succeed.
        return ((ActionClickListener2) this.writer.delegate).timeout();
    }

    @Override
    public final void write(ClickListener2 source, long byteCount) throws IOException {
        boolean taken;
        if (closed) {
            throw new IOException("closed");
        } else {
            ((ClickListener2) writer.writeBuffer).write(source, byteCount);

            // Hold back the first frame while the buffer is within 8192 bytes of the expected length.
            if (hasPending) {
                // A value of -1 disables holding back. Otherwise, with totalBytes 20000 the frame
                // is held once the buffer exceeds 11808 bytes, so 12000 is held and 11000 is sent.
                if (totalBytes == -1L) {
                    taken = false;
                } else if (((ClickListener2) writer.writeBuffer).size > totalBytes - 8192L) {
                    taken = true;
                } else {
                    taken = false;
                }
            } else {
                taken = false;
            }

            long completeSegmentByteCount = ((ClickListener2) writer.writeBuffer).completeSegmentBytes();
            // A partial trailing segment stays buffered for a later write, flush or close.
            if (completeSegmentByteCount > 0L && !taken) {
                writer.writeFrame(streamId, completeSegmentByteCount, hasPending, false);
                hasPending = false;
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        if (closed) {
            throw new IOException("closed");
        } else {
            this.writer.writeFrame(streamId, ((ClickListener2) writer.writeBuffer).size, hasPending, false);
            this.hasPending = false;
        }
    }

    @Override
    public final void close() throws IOException {
        // A second close throws, as do write and flush after close.
        if (closed) {
            throw new IOException("closed");
        } else {
            this.writer.writeFrame(streamId, ((ClickListener2) writer.writeBuffer).size, hasPending, true);
            this.closed = true;
            this.writer.open = false;
        }
    }
}
