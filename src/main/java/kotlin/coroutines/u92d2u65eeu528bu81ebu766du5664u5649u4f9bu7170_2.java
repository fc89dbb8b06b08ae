package kotlin.coroutines;

/** A coroutine context of the app's own coroutine code. */
public interface u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 extends CoroutineContext {
}
