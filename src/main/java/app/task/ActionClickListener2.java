package app.task;

import com.velbedor.duck.baseutils.MyApplication;

/**
 * A posted retry: kind 1 runs the application's initAppConvert again.
 */
public final class ActionClickListener2 implements Runnable {

    public final int kind;
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((MyApplication) target).initAppConvert();
        }
    }
}
