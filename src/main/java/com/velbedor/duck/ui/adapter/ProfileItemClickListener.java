/*
 * Handles taps on rows of a MultiTypeListAdapter, and kind chooses what a tap does. With kind 0 it
 * reads the PersonalInfo at position target in the adapter's sourceObject list and opens an
 * activity chosen by that item's look string. With any other kind it toggles a single-selection
 * flag for target in the adapter's data map and redraws the list. Both paths then report the click
 * to GravityEngineAutoTrackHelper.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.baseutils.db.PersonalInfo;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.main.personal.HistoryActivity;
import com.velbedor.duck.ui.main.usercenter.BillsActivity;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;

import java.util.HashMap;
import java.util.List;

public final class ProfileItemClickListener implements View.OnClickListener {
    public final MultiTypeListAdapter parentAdapter;
    /**
     * Row position: with kind 0 it is the index into the adapter's list, and with other kinds it
     * is the key into the adapter's selection map.
     */
    public final int target;
    public final int kind;

    /**
     * The arguments come in the order adapter, position, kind, which is not the order the fields
     * are assigned.
     */
    public ProfileItemClickListener(MultiTypeListAdapter recordingSession, int itemIndex, int kind) {
        this.kind = kind;
        this.parentAdapter = recordingSession;
        this.target = itemIndex;
    }

    @Override
    public final void onClick(View view) {
        int selectedIndex;
        switch (this.kind) {
            case 0:
                Intent intent = new Intent();
                Context context = this.parentAdapter.context;
                // look is compared with equals, so a null look throws here. Both userinfo values
                // go to the same destination, which the else branch handles.
                if (!((PersonalInfo) ((List) this.parentAdapter.sourceObject).get(this.target)).look.equals("userinfo_phone") && !((PersonalInfo) ((List) this.parentAdapter.sourceObject).get(this.target)).look.equals("userinfo_third")) {
                    if (((PersonalInfo) ((List) this.parentAdapter.sourceObject).get(this.target)).look.equals("peiyin")) {
                        intent.setClass(context, HomeActivity.class);
                        intent.putExtra("index", 0);
                        context.startActivity(intent);
                    } else if (((PersonalInfo) ((List) this.parentAdapter.sourceObject).get(this.target)).look.equals("consume")) {
                        intent.setClass(context, BillsActivity.class);
                        context.startActivity(intent);
                    } else if (((PersonalInfo) ((List) this.parentAdapter.sourceObject).get(this.target)).look.equals("history")) {
                        intent.setClass(context, HistoryActivity.class);
                        // HistoryActivity gets the item's key under the extra name key.
                        intent.putExtra("key", ((PersonalInfo) ((List) this.parentAdapter.sourceObject).get(this.target)).key);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, UserInfoActivity.class);
                    context.startActivity(intent);
                }
                // This runs after every kind 0 tap, even when look matched none of the checked
                // values and no activity was started.
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            default:
                selectedIndex = this.target;
                // A missing entry counts as unselected, so the first tap on a row selects it.
                Boolean isSelected = (Boolean) ((HashMap) this.parentAdapter.data).get(selectedIndex);
                // Selecting clears the map first, so at most one position is TRUE. Tapping rows 2
                // and then 5 leaves only 5 TRUE, and tapping 5 again sets it FALSE, which leaves
                // nothing selected.
                if (isSelected != null && isSelected.booleanValue()) {
                    ((HashMap) this.parentAdapter.data).put(selectedIndex, Boolean.FALSE);
                } else {
                    ((HashMap) this.parentAdapter.data).clear();
                    ((HashMap) this.parentAdapter.data).put(selectedIndex, Boolean.TRUE);
                }
                // The map is changed in place, so the adapter has to rebind its rows before they
                // show the new state.
                this.parentAdapter.notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
        }
    }
}
