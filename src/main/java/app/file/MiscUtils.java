package app.file;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.u910eu8485u6c44u5c8cu92f6_2;

/**
 * Decryption of saved text, and the undispatched-completion step of the coroutine resume path.
 */
public final class MiscUtils {

    /** Text saved with TextCipher under key and salt; null when it can't be decrypted. */
    public static String decryptString(String text, String key, String salt) {
        return TextCipher.decrypt(text, key, salt);
    }

    /**
     * When the continuation is itself an undispatched coroutine, its thread context is saved and
     * it is returned, so the caller restores the context after resuming; otherwise null.
     */
    public static u910eu8485u6c44u5c8cu92f6_2 updateUndispatchedCompletion(Continuation delegate,
            CoroutineContext context, Object oldValue) {
        if (!(delegate instanceof u910eu8485u6c44u5c8cu92f6_2)) {
            return null;
        }
        u910eu8485u6c44u5c8cu92f6_2 completion = (u910eu8485u6c44u5c8cu92f6_2) delegate;
        completion.saveThreadContext();
        return completion;
    }
}
