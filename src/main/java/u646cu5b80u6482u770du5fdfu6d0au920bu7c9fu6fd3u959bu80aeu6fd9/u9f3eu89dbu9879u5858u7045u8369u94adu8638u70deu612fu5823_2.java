package u646cu5b80u6482u770du5fdfu6d0au920bu7c9fu6fd3u959bu80aeu6fd9;

import kotlin.coroutines.Continuation;

/** A suspending block that makes its own continuation (with or without an argument). */
public abstract class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2
        extends u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 {

    public Continuation<Object> create(Continuation<Object> completion) {
        throw new UnsupportedOperationException("create(Continuation) is not supported by " + getClass().getName());
    }

    public Continuation<Object> create(Object value, Continuation<Object> completion) {
        throw new UnsupportedOperationException("create(Any?, Continuation) is not supported by " + getClass().getName());
    }
}
