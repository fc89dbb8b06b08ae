/*
 * Callback for an untyped item list, with a flag saying whether it came from cache.
 */
package app.compat.intent;

import java.util.ArrayList;

public interface RemoteConfig {
    void onFetched(ArrayList items, boolean fromCache);
    void onCached(ArrayList items, boolean fromCache);
}
