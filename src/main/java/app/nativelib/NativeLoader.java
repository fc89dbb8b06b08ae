package app.nativelib;

import java.util.concurrent.atomic.AtomicBoolean;

// Loads the native library, skipping the call while another load is in progress.
public abstract class NativeLoader {

    public static final AtomicBoolean loadingFlag = new AtomicBoolean(false); // Tracks whether the native library is currently being loaded

    public static void loadNativeLibrary() {
        // Only the caller that flips the flag loads; concurrent callers return at once, before
        // loading finishes.
        if (loadingFlag.compareAndSet(false, true)) {
            System.loadLibrary("pns-2.13.2.1-LogOnlineStandardCuumRelease_alijtca_plus");
            // Clearing the flag lets a later call run loadLibrary again.
            loadingFlag.set(false);
        }
    }
}
