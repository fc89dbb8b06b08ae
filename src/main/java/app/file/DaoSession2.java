package app.file;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;

import stats.BillsAdapter;

/**
 * Synchronous save of a statistics record, and the undispatched-completion lookup of a resumed
 * coroutine.
 */
public final class DaoSession2 {

    /** Saves the record's events for name under value at once. */
    public static void save(Context context, BillsAdapter.Record record, String name, String value) {
        TradeTokenStore.saveTradeToken(context, record.buildNpToken(name), value);
    }

    /** The undispatched coroutine that must restore its thread context, if any. */
    public static UndispatchedCoroutine acquire(Continuation continuation, CoroutineContext context, Object oldValue) {
        return CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
    }
}
