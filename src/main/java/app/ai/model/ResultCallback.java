/*
 * Callback that gets a raw, untyped List result in one call.
 */
package app.ai.model;

import java.util.List;

public interface ResultCallback {
    void onResult(List list);
}
