/*
 * Holds a single TextView, timeView, for one list row.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.TextView;

public final class TimeHolder {

    public TextView timeView;

}
