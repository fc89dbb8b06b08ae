package app.asr.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Reports the upload result to the fragment: what 0 means success, what 1
 * means failure with a message from the string resources.
 */
public final class DialogClickListener extends Handler {
    public final AudioListAdapter3 adapter;
    public final AudioListFragment fragment;
    public final String tag;

    public DialogClickListener(AudioListAdapter3 audioListAdapter3, AudioListFragment audioListFragment, String tag) {
        this.adapter = audioListAdapter3;
        this.fragment = audioListFragment;
        this.tag = tag;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        String tag = this.tag;
        AudioListFragment audioListFragment = this.fragment;

        String string;
        // Only what values 0 and 1 reach the fragment; any other message is dropped without a
        // callback.
        if (what != 0) {
            if (what != 1) {
                return;
            }
            // The adapter's target is cast to Context to look up the failure text, so that target
            // has to be a Context whenever what is 1.
            Context context = (Context) this.adapter.target;
            string = context.getString(2131820722);
            audioListFragment.onUploadFinish(false, string, tag);
        } else {
            // A successful upload reports the literal "success" and not a resource string.
            audioListFragment.onUploadFinish(true, "success", tag);
        }
    }
}
