package com.velbedor.duck.baseutils.utils;

import com.alibaba.idst.nui.Constants;

/**
 * Work on the Aliyun recognizer's thread: mode 0 stops the dialog, 1 starts it, 2 releases the
 * engine.
 */
public final class AliRecordRunnable implements Runnable {
    public final AliRealTimeRecord record;
    public final int mode;

    public AliRecordRunnable(AliRealTimeRecord record, int mode) {
        this.record = record;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                record.nativeNui.stopDialog();
                return;
            case 1: {
                int ret = record.nativeNui.startDialog(Constants.VadMode.TYPE_P2T, "{}");
                if (ret != 0) {
                    record.reportError("语音识别启动失败(" + ret + ")");
                }
                return;
            }
            case 2:
                record.nativeNui.release();
                return;
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
