package app.asr.sync;

import java.util.List;

/**
 * Callback that receives a batch of events as an untyped list.
 */
public interface ResultListener {
    void onEvents(List events);
}
