package app.file;

import io.reactivex.exceptions.Exceptions;

/** Rethrows errors no code should swallow (VirtualMachineError, ThreadDeath, LinkageError). */
public final class ErrorUtils {

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
