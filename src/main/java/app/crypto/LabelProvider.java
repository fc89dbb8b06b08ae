/*
 * Supplies a label string computed from an Android Context.
 */
package app.crypto;

import android.content.Context;

public interface LabelProvider {
    String labelFor(Context ctx);
}
