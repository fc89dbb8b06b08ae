package com.velbedor.duck.ui.main;

import java.io.File;

/**
 * Runs on the UI thread once a silence file has been made: the next step when the command
 * succeeded (code 0) and the file is there, the fallback step otherwise.
 */
public final class ResultDispatchRunnable implements Runnable {
    public final int code;
    public final File file;
    public final Runnable next;
    public final Runnable fallback;

    public ResultDispatchRunnable(int code, File file, Runnable next, Runnable fallback) {
        this.code = code;
        this.file = file;
        this.next = next;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        if (code == 0 && file != null && file.exists()) {
            next.run();
        } else {
            fallback.run();
        }
    }
}
