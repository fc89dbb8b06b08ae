/*
 * Runs one deferred operation on an AliRealTimeRecord's nativeNui, chosen by action: 0 stops the
 * dialog, 1 cancels it, and any other value releases it. Stop and cancel are skipped once the
 * record's destroyed flag is set, while release runs whatever that flag says.
 */
package com.velbedor.duck.baseutils.utils;

public final class RecordStopTask implements Runnable {
    public final int action;
    public final AliRealTimeRecord target;

    public RecordStopTask(AliRealTimeRecord AliRealTimeRecord, int i) {
        this.action = i;
        this.target = AliRealTimeRecord;
    }

    @Override
    public final void run() {
        int i = this.action;
        AliRealTimeRecord aliRealTimeRecord = this.target;
        AliRealTimeRecord record = aliRealTimeRecord;

        switch (i) {
            case 0:
            {
                if (aliRealTimeRecord.destroyed) break;
                record.nativeNui.stopDialog();
                break;
            }
            case 1:
            {
                if (aliRealTimeRecord.destroyed) break;
                record.nativeNui.cancelDialog();
                break;
            }
            default: {
                record.nativeNui.release();
            }
        }
    }
}
