package app.ui.common;

import android.content.Context;
import android.widget.VideoView;

/**
 * Holds the multi-purpose callback under the nested name that the language list and the upload
 * callers build it by; {@link app.ui.common.MultiTypeHelper} is the same callback.
 */
public final class AsrLanguageAdapter {

    public static class MultiTypeHelper extends BillsAdapter {

        public MultiTypeHelper(Object host, Object target, int kind, int unused) {
            super(host, target, kind, unused);
        }

        public MultiTypeHelper(VideoView view) {
            super(view);
        }

        public MultiTypeHelper(Context context, int kind) {
            super(context, kind);
        }
    }
}
