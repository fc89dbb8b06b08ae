/*
 * Hands a service binder from the binding callback to a waiting thread: onServiceConnected puts
 * the IBinder into an unbounded blocking queue, and waitForBinder takes it with a five-second
 * limit. The type set by the constructors picks a switch branch, but every branch does the same
 * work, so both forms behave alike. The connection must be passed to a bind call before
 * waitForBinder is used, and waitForBinder blocks the thread that calls it.
 */
package deviceid.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BinderQueueConnection implements ServiceConnection {
    public final LinkedBlockingQueue binderQueue;
    public int type;
    public boolean consumed;

    public BinderQueueConnection() {
        this(0);
    }

    public BinderQueueConnection(Object ignored) {
        this(1);
    }

    public BinderQueueConnection(int type) {
        this.type = type;
        switch (type) {
            default:
                this.consumed = false;
                this.binderQueue = new LinkedBlockingQueue();
                return;
            case 0:
                break;
        }
        this.consumed = false;
        this.binderQueue = new LinkedBlockingQueue();
    }


    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.type) {
            default:
                try {
                    // If this put is interrupted, the binder is dropped, and waitForBinder later
                    // returns null once its timeout runs out.
                    this.binderQueue.put(service);
                } catch (InterruptedException interruptedException) {

                }
                return;
            case 0:
                break;
        }
        try {
            this.binderQueue.put(service);
        } catch (InterruptedException interruptedException) {
        }
    }


    public final void onServiceDisconnected(ComponentName name) {
    }

    // Waits up to five seconds for the connected binder; may only be called once.
    public final IBinder waitForBinder() throws InterruptedException {
        switch (this.type) {
            default:
                if (this.consumed)
                    throw new IllegalStateException();
                // The flag is set before polling, so a second call throws even when the first one
                // timed out and returned null.
                this.consumed = true;
                return (IBinder) this.binderQueue.poll(5L, TimeUnit.SECONDS);
            case 0:
                break;
        }
        if (this.consumed)
            throw new IllegalStateException();
        this.consumed = true;
        return (IBinder) this.binderQueue.poll(5L, TimeUnit.SECONDS);
    }
}
