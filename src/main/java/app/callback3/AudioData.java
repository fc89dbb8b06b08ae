/*
 * Holds three text views, each looked up once by id from the given root view, so callers can use
 * them without repeating findViewById.
 */
package app.callback3;

import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

public final class AudioData {
    public final TextView versionText;
    public final TextView cacheSizeText;
    public final TextView clearText;

    public AudioData(View root) {
        versionText = root.findViewById(R.id.vp_version_textview);
        cacheSizeText = root.findViewById(R.id.nick_textview);
        clearText = root.findViewById(R.id.clear_cache_textview);
    }
}
