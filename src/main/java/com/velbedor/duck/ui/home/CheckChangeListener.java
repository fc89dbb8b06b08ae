/*
 * Routes a compound button's checked change by type. Types 0, 1 and 2 copy the new state into one
 * of three toggle fields of a RttSegmentDetailsActivity, redraw its content and report the click
 * to the auto-track helper. Any other type treats the target as a ChipGroup and keeps the group's
 * stored checked-chip id in step. The target must be of the class its type expects, or the cast
 * throws ClassCastException.
 */
package com.velbedor.duck.ui.home;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.google.android.material.chip.ChipGroup;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged; it is not final, so it can be reassigned after
     * construction.
     */
    public int type;
    public final KeyEvent.Callback target;

    public CheckChangeListener(KeyEvent.Callback callback, int i) {
        type = i;
        target = callback;
    }

    /**
     * Uses type 3, which lands in the default ChipGroup branch.
     */
    public CheckChangeListener(ChipGroup chipGroup) {
        this(chipGroup, 3);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (type) {
            case 0:
                ((RttSegmentDetailsActivity) target).primaryToggleOn = z;
                ((RttSegmentDetailsActivity) target).refreshContent();
                GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton, "");
                return;
            case 1:
                ((RttSegmentDetailsActivity) target).secondaryToggleOn = z;
                ((RttSegmentDetailsActivity) target).refreshContent();
                GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton, "");
                return;
            case 2:
                ((RttSegmentDetailsActivity) target).tertiaryToggleOn = z;
                ((RttSegmentDetailsActivity) target).refreshContent();
                GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton, "");
                return;
            default:
                ChipGroup chipGroup = (ChipGroup) target;
                // When this group flag is set, the change is ignored and nothing is stored.
                if (chipGroup.中翾幼蝁梈聕) {
                    return;
                }
                // If no chip is checked and the second flag is set, the group method is called
                // with this button's id and true, the id is stored as current, and the remaining
                // steps are skipped.
                if (chipGroup.getCheckedChipIds().isEmpty() && chipGroup.燜瓍摡鴇蔛鹯清弳垎蠙猱) {
                    chipGroup.溌錌婳儷藔堫滷鯺钠繰霐冔(compoundButton.getId(), true);
                    chipGroup.煋扨嘛舓矅 = compoundButton.getId();
                    return;
                }
                int id = compoundButton.getId();
                if (z) {
                    int i = chipGroup.煋扨嘛舓矅;
                    // A stored id that is not -1 and not this button is passed with false only
                    // when the third flag is set; for example, with stored 5, new 7 and the flag
                    // set, 5 is passed before 7 is stored.
                    if (!(i == -1 || i == id || !chipGroup.銭馉怳葼墌扦)) {
                        chipGroup.溌錌婳儷藔堫滷鯺钠繰霐冔(i, false);
                    }
                    ChipGroup.婡锉窦(chipGroup, id);
                    return;
                } else if (chipGroup.煋扨嘛舓矅 == id) {
                    ChipGroup.婡锉窦(chipGroup, -1);
                    return;
                } else {
                    return;
                }
        }
    }
}
