package core;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;

/**
 * The app's event bus: subscribers register here, and an event is posted under a tag
 * (post(event, tag)). Works on the shared RxBus unless another Bus is given.
 */
public class CoreManager {
    public final Bus bus;

    public CoreManager(Bus bus) {
        this.bus = bus == null ? RxBus.get() : bus;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void registerListener(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregisterListener(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event, String tag) {
        bus.post(tag, event);
    }

    public void postEvent(Object event, String tag) {
        bus.post(tag, event);
    }

    public void reportEvent(Object event, String tag) {
        bus.post(tag, event);
    }

    public void report(Object event, String tag) {
        bus.post(tag, event);
    }

    public void submitQuery(Object event, String tag) {
        bus.post(tag, event);
    }
}
