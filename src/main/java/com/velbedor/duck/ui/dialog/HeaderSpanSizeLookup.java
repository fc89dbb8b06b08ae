/*
 * Gives position 0 three spans when the product list is non-empty, and every other position one
 * span.
 */
package com.velbedor.duck.ui.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final VipPayDialog owner;

    public HeaderSpanSizeLookup(VipPayDialog vipPayDialog) {
        owner = vipPayDialog;
    }

    @Override
    public final int getSpanSize(int position) {
        List<?> list = owner.productAdapter.items;
        // With a null or empty list, even position 0 gets one span.
        boolean headerVisible = (list != null ? list.size() : 0) > 0;
        return (headerVisible && position == 0) ? 3 : 1;
    }
}
