/*
 * One listener type serves many RttActivity views, and the index given at construction picks the
 * action. Index 0 dismisses the activity's alertDialog, any index from 1 to 19 passes the view to
 * onViewClicked, and every other value calls dismissDialog2. Each path then reports the click
 * through GravityEngineAutoTrackHelper.trackViewOnClick, so every click is tracked once, after its
 * action has run. The index never changes, so each view needs its own instance.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Only three ranges behave differently: 0, the range 1 to 19, and everything else. For
     * example, 5 and 12 act the same, while 20 or -1 fall to the default.
     */
    public final int index;

    /**
     * This activity supplies alertDialog, onViewClicked and dismissDialog2 for the branches.
     */
    public final RttActivity activity;

    public IndexedClickListener(RttActivity activity,int index) {
        this.index=index;
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        int i=this.index;
        RttActivity rttactivity=this.activity;
        // Index 0 closes the dialog, 1..19 forward to onViewClicked, anything else runs the default action.
        switch (i) {
            case 0:

                // alertDialog is read once and null-checked. If no dialog exists, a tap on index 0
                // only records the click.
                AppCompatDialog alertdialog=rttactivity.alertDialog;
                if (alertdialog!=null) {

                    alertdialog.dismiss();

                }

                // Tracking comes after the dismissal, so the recorded click follows the action, as
                // in every other branch.
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1:

                String[] strarr=RttActivity.branchNames;
                // onViewClicked receives only the view and not the index, so it has to tell
                // sources apart by the view itself.
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 2:

                String[] strarr1=RttActivity.branchNames;
                // Same behaviour as index 1: forward the view, then track.
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 3:

                String[] strarr2=RttActivity.branchNames;
                // Same behaviour as index 1: forward the view, then track.
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 4:

                String[] strarr3=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 5:

                String[] strarr4=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 6:

                String[] strarr5=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 7:

                String[] strarr6=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 8:

                String[] strarr7=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 9:

                String[] strarr8=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 10:

                String[] strarr9=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 11:

                String[] strarr10=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 12:

                String[] strarr11=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 13:

                String[] strarr12=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 14:

                String[] strarr13=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 15:

                String[] strarr14=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 16:

                String[] strarr15=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 17:

                String[] strarr16=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 18:

                String[] strarr17=RttActivity.branchNames;
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 19:

                String[] strarr18=RttActivity.branchNames;
                // Index 19 is the upper end of the forwarding range. One more view needs either a
                // new case or a change to onViewClicked.
                rttactivity.onViewClicked(v);

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            default:

                String[] strarr19=RttActivity.branchNames;
                // Index 20, any larger value and any negative value all end up here and call
                // dismissDialog2 instead of onViewClicked.
                rttactivity.dismissDialog2();

                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

        }

    }


}
