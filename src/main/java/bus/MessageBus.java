package bus;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;

/**
 * The app's event bus: posts go to RxBus's shared bus under a tag.
 */
public final class MessageBus {
    public static final MessageBus instance = new MessageBus();

    public static MessageBus getDefault() {
        return instance;
    }

    public static MessageBus getInstance() {
        return instance;
    }

    public final void register(Object subscriber) {
        RxBus.get().register(subscriber);
    }

    public final void unregister(Object subscriber) {
        RxBus.get().unregister(subscriber);
    }

    public final void post(Object event, String tag) {
        Bus bus = RxBus.get();
        bus.post(tag, event);
    }
}
