package app.task;

/**
 * A toast style, named by its number.
 */
public final class AttemptKey {
    public final int style;

    public AttemptKey(int style) {
        this.style = style;
    }
}
