/*
 * Runnable with no target that calls a static manager hook. Kind 0 calls
 * RttAiGenerationManager.notifyRecordListRefresh, and any other kind calls
 * SubtitleRecognizeManager.Scheduler.notifyScheduler.
 */
package com.velbedor.duck.ui.home.creater;

/** Runs a manager callback selected by kind. */
public final class ManagerCallbackTask implements Runnable {
    public final int kind;

    public ManagerCallbackTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RttAiGenerationManager.notifyRecordListRefresh();
                break;
            default:
                SubtitleRecognizeManager.Scheduler.notifyScheduler();
                break;
        }
    }
}
