/*
 * A holder with six text views for a record row; the code that creates it fills the fields.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.TextView;

public final class RecordViewHolder2
{
    public TextView nameView;
    public TextView titleView;
    public TextView actionView;
    public TextView extraView;
    public TextView authorView;
    public TextView dateView;
}
