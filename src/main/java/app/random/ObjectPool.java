/*
 * Abstract pool that hands out AudioFile objects from a queue held in kind. When the queue is
 * empty, acquire makes a fresh object through newItem, and release takes objects back up to a cap
 * of 20. The no-argument constructor supplies an ArrayDeque of capacity 20. The other constructors
 * store whatever value they are given, and acquire and release only work when that value is a
 * Queue of AudioFile.
 */
package app.random;

import com.snowplowanalytics.core.tracker.u5c8du88cfu8caau66f9u6579u7435u665bu68fcu6b06u9540u9554u65cd_2;

import java.util.ArrayDeque;
import java.util.Queue;

import app.audio.AudioFile;

import app.dialog.DialogClickListener;

import app.listener.ServiceConnectionWrapper;
import app.listener.ConfirmClickListener;
import app.listener.CreaterClickListener;
import app.listener.ActionClickListener2;
import app.listener.AudioComparator;

public abstract class ObjectPool implements CreaterClickListener {

    public final Object kind;

    public abstract AudioFile newItem();

    public final AudioFile acquire() {

        AudioFile obj = ((Queue<AudioFile>)kind).poll();
       return obj == null ? newItem() : obj;
    }

    @Override
    public final ConfirmClickListener createCommand(AudioComparator audioComparator) {

        return new ServiceConnectionWrapper(2, (ActionClickListener2) this.kind);
    }

    public final void release(AudioFile p) {

        // An object handed back when 20 are already held is dropped rather than queued.
        if (((Queue<AudioFile>)this.kind).size() < 20) {
            ((Queue<AudioFile>)this.kind).offer(p);
        }
    }

    public ObjectPool() {

        // loads DialogClickListener's static state
        char[] chars = DialogClickListener.CHARS;
        kind = new ArrayDeque(20);
    }

    public ObjectPool(Object kind) {

        this.kind = kind;
    }

    public ObjectPool(u5c8du88cfu8caau66f9u6579u7435u665bu68fcu6b06u9540u9554u65cd_2 serviceProvider) {

        this.kind = serviceProvider;
    }
}
