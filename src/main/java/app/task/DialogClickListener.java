package app.task;

/**
 * The toaster's strategy as the application sets it up: the application, the tracker of the
 * activity in front, and the style.
 */
public final class DialogClickListener extends ToastHost {
}
