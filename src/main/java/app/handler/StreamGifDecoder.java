/*
 * Decodes an animated GIF from an InputStream by buffering the whole stream into a byte array and
 * passing it, wrapped in a ByteBuffer, to the byte-buffer GIF decoder. handles accepts a stream
 * only when animation is not disabled in the options and the header parsers identify it as a GIF;
 * a read failure makes decode return null instead of throwing.
 */
package app.handler;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.velbedor.duck.baseutils.utils.RecordDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.engine.Resource;

public final class StreamGifDecoder implements ResourceDecoder {
    public final List parsers;
    public final ResourceDecoder byteBufferDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        // The option check comes first, so with animation disabled the stream's header is never
        // read.
        return (!((Boolean) options.get(GifOptions.DISABLE_ANIMATION))) && (RecordDao.getType(this.parsers, (InputStream) obj, this.arrayPool) == ImageHeaderParser.ImageType.GIF);
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        byte[] data;
        InputStream inputStream = (InputStream) obj;
        // Reads in 16 KiB chunks until read returns -1; an empty stream gives a zero-length array,
        // which still goes to the delegate. The stream is not closed here.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data == null) {
            return null;
        }
        return this.byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }
}
