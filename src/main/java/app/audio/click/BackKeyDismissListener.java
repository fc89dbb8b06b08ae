/*
 * Consumes key events on a dialog, so they don't reach its default handling.
 */
package app.audio.click;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 后退键监听器
 *
 */
public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final int kind;

    public BackKeyDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                // Kind 0 consumes only the back key; any other kind consumes every key.
                return keyCode == KeyEvent.KEYCODE_BACK;
            default:
                return true;
        }
    }

}
