package app.registry;

import java.util.HashMap;

import com.snowplowanalytics.core.tracker.u7b9fu825eu5153u5ee7u5f76_2;

/** The registered tracker providers by namespace, and the first one registered (the default). */
public final class TrackerRegistry {
    public static final HashMap providers = new HashMap<String, u7b9fu825eu5153u5ee7u5f76_2>();
    public static u7b9fu825eu5153u5ee7u5f76_2 defaultProvider;

    private TrackerRegistry() {
    }
}
