/*
 * Closes the dialog of the RttActivity held in the host's field and then opens the given file
 * through RttActivity.openFile, using its absolute path.
 */
package com.velbedor.duck.ui.main;

import java.io.File;

public final class RttSaveRunnable implements Runnable {
    public final int type;
    public final cn.belnoro.android.u6614u5349_2 host;
    public final File file;

    public RttSaveRunnable(cn.belnoro.android.u6614u5349_2 host, File file, int i) {
        this.type = i;
        this.host = host;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches do the same: dismiss first, then open. The host field is cast to
        // RttActivity, so it must hold one, or the cast throws ClassCastException.
        int i = this.type;
        if (i == 0) {
            File file = this.file;
            ((RttActivity) this.host.蘺喼彣佭岠).dismissDialog();
            RttActivity.openFile((RttActivity) this.host.蘺喼彣佭岠, file.getAbsolutePath());
        } else {
            File file = this.file;
            ((RttActivity) this.host.蘺喼彣佭岠).dismissDialog();
            RttActivity.openFile((RttActivity) this.host.蘺喼彣佭岠, file.getAbsolutePath());
        }
    }
}
