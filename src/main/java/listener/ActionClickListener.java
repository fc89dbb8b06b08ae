package listener;

/** The shared default confirm listener. */
public final class ActionClickListener implements ConfirmClickListener {

    public static final ActionClickListener INSTANCE = new ActionClickListener();

    private ActionClickListener() {
    }
}
