/*
 * Dismisses an AlertDialog and then reports a cancel through SegmentActionListener.onRecordCancel,
 * then records the click for auto-tracking. Every mode value follows this same path, and the
 * callback is called without a null check, so it must be non-null.
 */
package com.velbedor.duck.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * 统一处理对话框按钮的点击事件，比如关闭对话框，执行回调。
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final AlertDialog dialog;
    public final SegmentActionListener callback;

    /**
     * 构造函数
     * @param dialog 关联的 AlertDialog 实例
     * @param callback 分段操作回调接口
     * @param mode 模式标识
     */
    public DialogDismissClickListener(AlertDialog dialog, SegmentActionListener callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // All three branches are identical. The dialog is closed before the callback runs, so the
        // callback sees it already dismissed.
        switch (mode) {
            case 0:
                dialog.dismiss();
                callback.onRecordCancel();
                break;
            case 1:
                dialog.dismiss();
                callback.onRecordCancel();
                break;
            default:
                dialog.dismiss();
                callback.onRecordCancel();
                break;
        }
        // 自动埋点
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
