/*
 * Receives an IPC result and keeps the OAID flag string from a successful bundle for other threads
 * to read.
 */
package app.oaid2;

import android.os.Bundle;

import app.ipc.ButtonClickListener;

public final class OaidFlagCallback extends ButtonClickListener {
  public volatile String flag = "";

  @Override
  public final void onReset() {

  }

  @Override
  public final void onResult(int code, final Bundle bundle) {
    if (code == 0 && bundle != null) {
      // Becomes null if the bundle lacks the key.
      flag = bundle.getString("oa_id_flag");
    }
  }
}
