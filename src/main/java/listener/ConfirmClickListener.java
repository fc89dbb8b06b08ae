package listener;

/** A listener handed out for confirm actions. */
public interface ConfirmClickListener {
}
