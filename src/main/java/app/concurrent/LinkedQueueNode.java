package app.concurrent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * One node of a linked queue: its value and, in the reference, the next node.
 */
public final class LinkedQueueNode extends AtomicReference<LinkedQueueNode> {
    private Object value;

    public LinkedQueueNode() {
    }

    public LinkedQueueNode(Object value) {
        this.value = value;
    }

    /** Takes the value out, leaving the node empty. */
    public Object getAndNullValue() {
        Object temp = value;
        value = null;
        return temp;
    }

    public LinkedQueueNode lvNext() {
        return get();
    }

    public void soNext(LinkedQueueNode next) {
        lazySet(next);
    }
}
