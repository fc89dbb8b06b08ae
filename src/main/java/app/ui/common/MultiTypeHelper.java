package app.ui.common;

import android.content.Context;
import android.widget.VideoView;

/**
 * The multi-purpose callback under the name its callers build it by.
 */
public final class MultiTypeHelper extends AsrLanguageAdapter.MultiTypeHelper {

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
