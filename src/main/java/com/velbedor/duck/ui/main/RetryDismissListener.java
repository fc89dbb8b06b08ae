package com.velbedor.duck.ui.main;

/**
 * The dismiss listener under the name the transcribe list builds it by: code 2 clears the
 * TranscribeFragment's transferDialog (see DismissListener).
 */
public final class RetryDismissListener extends DismissListener {

    public RetryDismissListener(int mode, Object target) {
        super(mode, target);
    }
}
