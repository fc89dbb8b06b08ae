package app.ai.model;

/**
 * Small main-thread task whose role is picked by kind: 0 runs the wrapped Runnable (target), 1
 * reports a finished visitor login to the ActionListener's callback (target).
 */
public final class AudioComparator implements Runnable {
    public final int kind;
    public final Object target;

    public AudioComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((Runnable) target).run();
                return;
            default:
                ((ActionListener) target).kind.onSuccess();
        }
    }
}
