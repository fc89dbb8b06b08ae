package results;

import kotlin.Result;

/**
 * Java side of kotlin.Result as a coroutine result value: a success is the value itself, a
 * failure is a Result.Failure holding the exception.
 */
public class ActionClickListener2 {

    /** The Result holding value (its unboxed form is the value itself). */
    public static Object constructor_impl(Object value) {
        return value;
    }

    /** The exception of a failed Result, or null for a success. */
    public static Throwable exceptionOrNull_impl(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
