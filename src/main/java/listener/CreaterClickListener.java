package listener;

/** Gives the confirm listener for a registry. */
public interface CreaterClickListener {

    ConfirmClickListener getConfirmListener(ListenerRegistry registry);
}
