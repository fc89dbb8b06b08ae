package app.audio.callback;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Main-thread side of AudioCommandResultHandler.dispatchOrRecycle: message 1 carries a resource
 * whose recycle was deferred, and recycles it.
 */
public final class ResultListener implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((Resource) message.obj).recycle();
        return true;
    }
}
