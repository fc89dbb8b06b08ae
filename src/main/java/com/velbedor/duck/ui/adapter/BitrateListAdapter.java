/*
 * A ListView adapter with two modes fixed at construction, so the same untyped fields hold
 * different things depending on mode. Mode 0 lists Mp3Info audio files from items, shows a name,
 * an artist or creation time, and a duration, and marks rows whose URL matches selectedPath
 * (chosen) or host (playing). Mode 1 lists strings copied from a String[] and highlights the row
 * at the activity's selectedIndex. Each public method switches on mode first, so callers must set
 * the fields that match the mode they built.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.tools.AdvanceSettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.StringUtils;

public class BitrateListAdapter extends BaseAdapter {

    // 0: audio file list, 1: option list of the advanced settings screen
    public final int mode;
    /**
     * The context used for inflating rows and, in mode 1, for getting the inflater service.
     */
    public final Context c;
    /**
     * Mode 1 keeps the original String[] here; mode 0 never sets it.
     */
    public Object names;
    /**
     * Mode 0 treats this as a URL string; mode 1 as the AdvanceSettingsActivity passed to its
     * constructor.
     */
    public Object host;
    /**
     * Mode 0 treats this as a URL string; mode 1 as the ArrayList of visible strings.
     */
    public Serializable selectedPath;
    /**
     * Mode 0 reads this as a List of Mp3Info; mode 1 only writes a LayoutInflater into it.
     */
    public Object items;

    /**
     * Builds a mode 0 adapter with items, host and selectedPath all null, so getCount returns 0
     * until a list is assigned to items.
     */
    public BitrateListAdapter(final Context c) {
        super();
        this.mode = 0;
        this.c = c;
    }

    @Override
    public final int getCount() {
        // Mode 0 reads its rows from items, and a null list counts as empty. Mode 1 reads selectedPath,
        // which its constructor always fills.
        switch (this.mode) {
            case 0: {
                final List list = (List) this.items;
                return (list == null) ? 0 : list.size();
            }
            default: {
                return ((ArrayList) this.selectedPath).size();
            }
        }
    }

    /**
     * In mode 0 this casts items without a null check, so it needs items to be set before it is
     * called.
     */
    @Override
    public final Object getItem(final int n) {
        switch (this.mode) {
            case 0: {
                return ((List) this.items).get(n);
            }
            default: {
                return ((ArrayList) this.selectedPath).get(n);
            }
        }
    }

    /**
     * Both modes use the row position as its id.
     */
    @Override
    public final long getItemId(final int n) {
        switch (this.mode) {
            case 0: {
                return n;
            }
            default: {
                return n;
            }
        }
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        final int mode = this.mode;
        final Context c = this.c;
        switch (mode) {
            case 0: {
                AudioItemHolder audioItemHolder;
                View inflate;
                if (view == null) {
                    // A fresh row keeps its AudioItemHolder in the view tag, so a recycled
                    // convertView can skip the view lookups.
                    inflate = LayoutInflater.from(c).inflate(com.velbedor.duck.R.layout.item_bitrate_list, (ViewGroup) null);
                    audioItemHolder = new AudioItemHolder(inflate);
                    inflate.setTag(audioItemHolder);
                } else {
                    inflate = view;
                    audioItemHolder = (AudioItemHolder) view.getTag();
                }
                // The listener is replaced on every bind because a recycled row would otherwise
                // report the position it was first bound to; tag 0 is used for the avatar and tag
                // 1 for the whole row.
                audioItemHolder.avatar.setOnClickListener((View.OnClickListener) new Mp3ItemClickListener(this, n, 0));
                final String fileName = ((Mp3Info) ((List) this.items).get(n)).fileName;
                audioItemHolder.titleText.setText((CharSequence) fileName);
                // When the artist is empty by StringUtils.isEmpty, the creation time fills that
                // text view.
                if (StringUtils.isEmpty(((Mp3Info) ((List) this.items).get(n)).artist)) {
                    audioItemHolder.priceText.setText((CharSequence) ((Mp3Info) ((List) this.items).get(n)).createTime);
                } else {
                    audioItemHolder.priceText.setText((CharSequence) ((Mp3Info) ((List) this.items).get(n)).artist);
                }
                // duration in milliseconds shown as minutes:seconds
                final long duration = ((Mp3Info) ((List) this.items).get(n)).duration;
                // quotient is whole minutes and the remainder is milliseconds past the minute, 0
                // to 59999; for 185123 ms that gives 3 and 5123.
                final long quotient = duration / 60000L;
                String s = quotient + "";
                String s2 = duration % 60000L + "";
                if (s.length() < 2) {
                    s = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("0", quotient, "");
                }
                else {
                    s = quotient + "";
                }
                // A prefix of one to four zeros is picked by the remainder's digit count and
                // passed to the helper; a five-digit remainder is kept as it is.
                if (s2.length() == 4) {
                    s2 = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("0", duration % 60000L, "");
                }
                else if (s2.length() == 3) {
                    s2 = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("00", duration % 60000L, "");
                }
                else if (s2.length() == 2) {
                    s2 = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("000", duration % 60000L, "");
                }
                else if (s2.length() == 1) {
                    s2 = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.鼾觛项塘灅荩钭蘸烞愯堣("0000", duration % 60000L, "");
                }
                // Only the first two characters of the trimmed remainder follow the colon; for a
                // remainder of 45123 they are "45", the whole seconds.
                final String string = android.support.v4.media.StringHelpers.builderOf(s, ":").append(s2.trim().substring(0, 2)).toString();
                audioItemHolder.durationText.setText((CharSequence) string);
                final String url = ((Mp3Info) ((List) this.items).get(n)).url;
                // In mode 0, selectedPath and host hold URLs (or null) that mark the highlighted rows. They
                // are compared with TextUtils.equals, which treats two nulls as equal.
                final boolean equals = TextUtils.equals((String) this.selectedPath, (CharSequence) url);
                final boolean equals2 = TextUtils.equals((String) this.host, (CharSequence) url);
                int n2;
                // The selection icon and the play or pause cover are decided independently, so one
                // row can be both chosen and playing.
                if (equals) {
                    n2 = com.velbedor.duck.R.mipmap.icon_choice_blue;
                }
                else {
                    n2 = com.velbedor.duck.R.mipmap.icon_unchoose;
                }
                audioItemHolder.iconImage.setImageResource(n2);
                int n3;
                if (equals2) {
                    n3 = com.velbedor.duck.R.mipmap.cover_pause;
                }
                else {
                    n3 = com.velbedor.duck.R.mipmap.cover_play;
                }
                audioItemHolder.avatar.setImageResource(n3);
                audioItemHolder.container.setOnClickListener((View.OnClickListener) new Mp3ItemClickListener(this, n, 1));
                return inflate;
            }
            default: {
                // No holder is used here. When convertView is null, the LayoutInflater is cached
                // in items, and mode 1 never reads items as a list.
                View itemView = view;
                if (itemView == null) {
                    final LayoutInflater layoutInflater = (LayoutInflater) c.getSystemService("layout_inflater");
                    this.items = layoutInflater;
                    itemView = layoutInflater.inflate(com.velbedor.duck.R.layout.item_bitrate_list_2, (ViewGroup) null);
                }
                final TextView textView = (TextView) itemView.findViewById(com.velbedor.duck.R.id.text_view);
                final StringBuilder sb = new StringBuilder();
                // Appending through a StringBuilder turns the element into text with its toString,
                // whatever its type.
                sb.append(((ArrayList) this.selectedPath).get(n));
                textView.setText(sb.toString());
                // In mode 1, host must be the AdvanceSettingsActivity. Its selectedIndex picks the
                // highlighted row, which gets white text.
                if (n == ((AdvanceSettingsActivity) this.host).selectedIndex) {
                    textView.setBackgroundResource(com.velbedor.duck.R.drawable.bitrate_list_adapter_drawable);
                    textView.setTextColor(-1);
                }
                else {
                    textView.setBackgroundResource(com.velbedor.duck.R.drawable.bitrate_list_adapter_drawable_2);
                    textView.setTextColor(com.mobile.auth.n.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2.婡锉窦((AdvanceSettingsActivity) this.host));
                }
                return itemView;
            }
        }
    }

    /**
     * Rebuilds the rows from the original String[] held in names, so it only works in mode 1.
     */
    public final void reload() {
        ((ArrayList) this.selectedPath).clear();
        // Clearing first drops every change made to the list, and the re-added entries come back
        // in array order.
        for (int i = 0; i < ((String[]) this.names).length; ++i) {
            ((ArrayList) this.selectedPath).add(((String[]) this.names)[i]);
        }
        // Notifies the ListView so it asks for counts and views again.
        this.notifyDataSetChanged();
    }

    /**
     * Mode 1 keeps the source array in names and copies it into a mutable list, so reload()
     * can restore it later.
     */
    public BitrateListAdapter(final AdvanceSettingsActivity activities, final Context c, final String[] strings) {
        super();
        this.mode = 1;
        this.host = activities;
        // items stays null in mode 1 until getView stores an inflater there.
        this.items = null;
        this.c = c;
        this.names = strings;
        // The copy is a separate list, so reload can rebuild it from names.
        this.selectedPath = new ArrayList();
        for (int i = 0; i < strings.length; ++i) {
            ((ArrayList) this.selectedPath).add(strings[i]);
        }
    }
}
