package contract;

/**
 * The way toasts get shown; the toaster holds one.
 */
public interface ToastBase {
}
