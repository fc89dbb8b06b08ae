/*
 * Adapter that builds every row as a ChargeProductDialog holder, plus a helper that formats
 * numeric strings for display.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageAdapter extends StreamInfoListAdapter
{
    public int selectedCount;

    public MessageAdapter(final Context context)
    {
        super(context);
        this.selectedCount = 0;
    }

    /**
     * Null or empty input gives "0". Only one trailing ".0" is cut, so "3.0" becomes "3", while
     * "2.00" and "3.5" are returned as they are.
     */
    public static String stripTrailingZero(final String s)
    {
        if (TextUtils.isEmpty(s)) return "0";
        if (s.endsWith(".0")) return s.substring(0, s.length() - 2);
        return s;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n)
    {
        // Every view type gets the same ChargeProductDialog row.
        return new ChargeProductDialog(this);
    }
}
