/*
 * Callback that receives WebSocketInfo updates or a bare error signal.
 */
package app.asr;

import com.velbedor.duck.ui.bean.WebSocketInfo;

public interface AsrCallback {
    void onInfo(WebSocketInfo info);

    void onError();
}
