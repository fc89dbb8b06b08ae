/*
 * Runnable that casts its untyped target by kind. Kind 0 passes it as a ResultCallback to
 * AigcTextExecutor$1.notifyParseFailed, kind 1 to FlowResultShowActivity$1.invokeOnClose, and any
 * other kind to FlowResultShowActivity.invokeScrollToBottom.
 */
package com.velbedor.duck.ui.home.creater;

/** Runs a deferred callback selected by kind. */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * Kind comes before target in this constructor, unlike the other tasks here.
     */
    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AigcTextExecutor$1.notifyParseFailed((app.callback.ResultCallback) target);
                break;
            case 1:
                FlowResultShowActivity$1.invokeOnClose((FlowResultShowActivity$1) target);
                break;
            default:
                FlowResultShowActivity.invokeScrollToBottom((FlowResultShowActivity) target);
                break;
        }
    }
}
