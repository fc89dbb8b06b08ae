/*
 * Runs one of two short download-service actions, renaming the current thread to the given name
 * for the duration and restoring the old name in a finally block. Kind 0 removes the id from the
 * service's pending collection while holding the service's lock. Any other kind passes the id and
 * status to the service callback and routes an IOException to onError.
 */
package app.recording;

import java.io.IOException;

import jobs.Job;

import app.audio.AppUtils;

public final class ConfirmClickListener2 implements Runnable {
    /**
     * 0 selects the pending removal and any other value selects the callback report.
     */
    public final int kind;
    public final DownloadService service;
    public final int id;
    public final DownloadStatus status;
    public final String name;

    public ConfirmClickListener2(String str, DownloadService downloadService, int i, DownloadStatus downloadStatus, int i2) {
        this.kind = i2;
        this.name = str;
        this.service = downloadService;
        this.id = i;
        this.status = downloadStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                String str = this.name;
                Thread thread = Thread.currentThread();
                AppUtils.checkStateNotNull(thread, "currentThread");
                String name = thread.getName();
                thread.setName(str);
                try {
                    DownloadService downloadService = this.service;
                    int i = this.id;
                    DownloadStatus downloadStatus = this.status;
                    Job job = downloadService.job;
                    // Throws NullPointerException when the service has no job, before the status
                    // check or any removal.
                    job.getClass();
                    AppUtils.requireArgNotNull(downloadStatus, "errorCode");
                    // Synchronizing on the service keeps this removal from overlapping with other
                    // code that locks the same service.
                    synchronized (downloadService) {
                        downloadService.pending.remove(i);
                    }
                    return;
                } finally {
                    thread.setName(name);
                }
            default:
                DownloadService downloadService2 = this.service;
                Thread thread2 = Thread.currentThread();
                AppUtils.checkStateNotNull(thread2, "currentThread");
                String name2 = thread2.getName();
                thread2.setName(this.name);
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int i2 = this.id;
                    DownloadStatus downloadStatus2 = this.status;
                    downloadService2.getClass();
                    // A null status fails this check before the callback is reached.
                    AppUtils.requireArgNotNull(downloadStatus2, "statusCode");
                    downloadService2.callback.report(i2, downloadStatus2);
                    return;
                } catch (IOException e) {
                    downloadService2.onError(e);
                    return;
                } finally {
                    thread2.setName(name2);
                }
        }
    }
}
