/*
 * A click listener for the option buttons of an AudioListAdapter row, built with the row index in
 * bar and a button tag in mode. On a click it casts the adapter's auxData to OnOptionChosen and
 * calls onOptionSelected with the row index and a choice number. Tags 0 and 3 give choice 1, tags
 * 1 and 4 give choice 2, and tag 2 or any other tag gives choice 3. The click is then passed to
 * GravityEngineAutoTrackHelper.trackViewOnClick with an empty string.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import com.velbedor.duck.ui.adapter.OnOptionChosen;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class OptionClickListener implements View.OnClickListener {

    public final int mode;
    public final int bar;
    /**
     * The adapter's auxData must be an OnOptionChosen at click time, or the cast throws
     * ClassCastException.
     */
    public final AudioListAdapter host;

    public OptionClickListener(final AudioListAdapter host, final int bar, final int mode) {
        this.mode = mode;
        this.host = host;
        this.bar = bar;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {

            case 0: {
                ((OnOptionChosen) this.host.auxData).onOptionSelected(this.bar, 1);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
                break;
            }

            case 1:{
                ((OnOptionChosen) this.host.auxData).onOptionSelected(this.bar, 2);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
                break;
            }

            case 2:{
                ((OnOptionChosen) this.host.auxData).onOptionSelected(this.bar, 3);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
                break;
            }
            case 3: {
                ((OnOptionChosen) this.host.auxData).onOptionSelected(this.bar, 1);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
                break;
            }
            case 4:{
                ((OnOptionChosen) this.host.auxData).onOptionSelected(this.bar, 2);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
                break;
            }
            // Tag 5 and any tag above it fall here, and all of them report choice 3.
            default: {
                ((OnOptionChosen) this.host.auxData).onOptionSelected(this.bar, 3);
                GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
                break;
            }
        }
    }
}
