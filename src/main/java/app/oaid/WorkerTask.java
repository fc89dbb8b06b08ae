/*
 * A Runnable that runs one of several startup jobs, chosen by its integer mode, so one class can
 * serve many posted tasks. Mode 3 does nothing, and its toString reports it as EmptyRunnable.
 */
package app.oaid;

import android.util.Log;

import cn.belnoro.android.oaid.OaidHelper;

import com.velbedor.duck.ui.dialog.ConfirmDialogListener;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;

import logging.Logger;
import app.ai.model.OssCredentialManager;
import app.ai.model.VisitorLoginManager;

public final class WorkerTask implements Runnable {
    public final int mode;
    public WorkerTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // After two seconds this counts down the shared OAID latch even if no callback
                    // has arrived, so a waiter is not held forever. An interrupt only cuts the
                    // wait short.
                    Thread.sleep(2000L);
                } catch (InterruptedException ignored) {
                }
                OaidHelper.mCountDownLatch.countDown();
                break;
            case 1:
                try {
                    VisitorLoginManager visitorLoginManager = VisitorLoginManager.getInstance();
                    visitorLoginManager.visitorLogin(new ConfirmDialogListener(visitorLoginManager, null, 15, 0));
                } catch (RuntimeException e) {
                    // Login failures are logged as warnings and not rethrown, so the worker thread
                    // carries on.
                    Logger.log(Log.WARN, "MyApplication", "visitor login startup failed", e);
                }

                break;
            case 2:
                try {
                    OssCredentialManager.fetchCredential();
                } finally {
                    // Clearing the flag in finally lets a later fetch start again even when this
                    // one throws.
                    OssCredentialManager.started.set(false);
                }

                break;
            case 3:
                break;
            default:
                // Purge live executors and drop the ones that were shut down: RxJava's own purge
                // task does this for every pool it made, and start() makes sure it runs.
                SchedulerPoolFactory.start();
        }

    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 3:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
