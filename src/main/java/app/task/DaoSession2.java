package app.task;

/**
 * Marks toasts that always need the toaster's own text view.
 */
public interface DaoSession2 {
}
