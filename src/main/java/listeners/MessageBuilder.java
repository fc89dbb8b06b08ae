package listeners;

import com.velbedor.duck.ui.dialog.ActionCallback;

/** Confirm action of a hint dialog that only informs: the dialog closes itself, nothing follows. */
public final class MessageBuilder implements ActionCallback {
    @Override
    public void onClick() {
    }
}
