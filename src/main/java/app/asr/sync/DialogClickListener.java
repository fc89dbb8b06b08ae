package app.asr.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reports the upload result to the fragment: what 0 means success, what 1
 * means failure with a message from the string resources.
 */
public final class DialogClickListener extends Handler {
    public final AudioListAdapter3 adapter;
    public final UploadCallback fragment;
    public final String tag;

    public DialogClickListener(AudioListAdapter3 audioListAdapter3, UploadCallback uploadCallback, String tag) {
        // Uploads also start on worker threads (the sync manager's retries); the result is handed
        // on on the main thread.
        super(Looper.getMainLooper());
        this.adapter = audioListAdapter3;
        this.fragment = uploadCallback;
        this.tag = tag;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        String tag = this.tag;
        UploadCallback uploadCallback = this.fragment;

        String string;
        // Only what values 0 and 1 reach the fragment; any other message is dropped without a
        // callback.
        if (what != 0) {
            if (what != 1) {
                return;
            }
            // The adapter's context is cast to Context to look up the failure text, so that context
            // has to be a Context whenever what is 1.
            Context context = (Context) this.adapter.context;
            string = context.getString(com.velbedor.duck.R.string.dialog_click_listener_string);
            uploadCallback.onUploadFinish(false, string, tag);
        } else {
            // A successful upload reports the literal "success" and not a resource string.
            uploadCallback.onUploadFinish(true, "success", tag);
        }
    }
}
