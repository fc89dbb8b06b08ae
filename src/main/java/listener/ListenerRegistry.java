package listener;

/** Where confirm listeners are looked up (see CreaterClickListener.getConfirmListener). */
public interface ListenerRegistry {
}
