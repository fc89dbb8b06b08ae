/*
 * Routes generation snapshots from RttAiGenerationManager according to a tag fixed at
 * construction. Tag 0 hands every snapshot to an ActionListener. Any other tag copies finished
 * text into one of three fields of a RttSegmentDetailsActivity, logs the tab and length, and then
 * calls showTagDialog with the current time.
 */
package com.velbedor.duck.ui.home;

import com.velbedor.duck.ui.home.creater.RttAiGenerationManager;

import logging.Logger;

/** AI Generation Manager Callbacks */
public final class AiGenerationListener implements RttAiGenerationManager.Listener {
    /**
     * Picks both the branch and the class that target is cast to, so a mismatched pair throws
     * ClassCastException on the first update.
     */
    public final int type;
    public final Object target;

    public AiGenerationListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 forwards every snapshot to an ActionListener (AI result tab) target; any other type expects a
     * RttSegmentDetailsActivity target.
     */
    @Override public void onGenerationUpdated(RttAiGenerationManager.Snapshot snapshot) {
        switch (type) {
            case 0:
                ((ActionListener) target).onGenerationSnapshot(snapshot);
                break;
            default:
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) target;
                // Only finished generations (state 2) are copied into the activity
                if (snapshot != null && snapshot.state == 2) {
                    int tab = snapshot.tab;
                    // Tab 3 fills header, 2 fills subtitle and 1 fills guideText; any other tab
                    // returns before the log and the dialog.
                    if (tab == 3) {
                        activity.header = snapshot.text;
                    } else if (tab == 2) {
                        activity.subtitle = snapshot.text;
                    } else {
                        if (tab != 1) {
                            return;
                        }
                        activity.guideText = snapshot.text;
                    }
                    Logger.log(5, "##############",
                            "RttSegmentDetails sync generated result tab=" + snapshot.tab + " len="
                            + snapshot.text.length());
                    activity.showTagDialog(System.currentTimeMillis());
                }
                break;
        }
    }
}
