/*
 * Stores the OAID limit state from a successful IPC result bundle in a volatile field, leaving it
 * false until such a result arrives.
 */
package app.oaid2;

import android.os.Bundle;

import java.util.Objects;

import app.ipc.ButtonClickListener;

public final class OaidLimitCallback extends ButtonClickListener {
  public volatile boolean limitState = false;

  @Override
  public final void onReset() {

  }

  @Override
  public final void onResult(int code, final Bundle bundle) {
    Objects.toString(bundle);
    if (code == 0 && bundle != null) {
      // A missing key reads as false.
      limitState = bundle.getBoolean("oa_id_limit_state");
    }
  }
}
