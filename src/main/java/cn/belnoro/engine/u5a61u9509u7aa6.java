package cn.belnoro.engine;

import base.BaseFragment;

/**
 * Shared Runnable: kind picks the job and target is the object it runs on.
 */
public final class u5a61u9509u7aa6 implements Runnable {
    public final int kind;
    public final Object target;

    public u5a61u9509u7aa6(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // The finger stopped moving while pressed: the pressed colours are dropped again.
                com.fenvero.common.widget.GradientView view = (com.fenvero.common.widget.GradientView) target;
                view.strokeColor = view.savedStrokeColor;
                view.startColor = view.savedStartColor;
                view.endColor = view.savedEndColor;
                view.contentColor = view.savedContentColor;
                view.invalidate();
                return;
            }
            case 8: {
                com.my.mylib.view.GradientView view = (com.my.mylib.view.GradientView) target;
                view.strokeColor = view.savedStrokeColor;
                view.startColor = view.savedStartColor;
                view.endColor = view.savedEndColor;
                view.contentColor = view.savedContentColor;
                view.invalidate();
                return;
            }
            case 10: {
                BaseFragment fragment = (BaseFragment) target;
                if (fragment.loadingHelper != null) fragment.loadingHelper.dismiss();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
