package kotlinx.coroutines;

/** A completion resumed on the caller's thread, which may restore the thread context itself. */
public class u910eu8485u6c44u5c8cu92f6_2 {
    private boolean contextSaved;

    public void saveThreadContext() {
        contextSaved = true;
    }

    /** Whether the caller still has to restore the thread context (true unless this saved it). */
    public boolean 貋捪堖蚜鱏蒊() {
        boolean saved = contextSaved;
        contextSaved = false;
        return !saved;
    }
}
