/*
 * A Paint whose style is set to FILL as soon as it is constructed.
 */
package com.velbedor.duck.baseutils.utils;

import android.graphics.Paint;

public final class FillPaint extends Paint {
    public FillPaint() {
        super(5);
        Paint.Style style = Paint.Style.FILL;
        this.setStyle(style);
    }
}
