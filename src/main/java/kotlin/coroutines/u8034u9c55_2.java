package kotlin.coroutines;

/** A continuation whose context is one of the app's coroutine contexts. */
public interface u8034u9c55_2 extends Continuation<Object> {
    @Override
    u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 getContext();
}
