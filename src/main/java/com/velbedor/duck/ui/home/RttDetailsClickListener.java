/*
 * Click handler for RttSegmentDetailsActivity keyed by type. Types 0 to 11 forward the view to
 * onViewClicked, type 12 applies a playback speed read from the clicked option's label, and any
 * other type opens the speed menu. Every branch then reports the click to the auto-track helper.
 * The speed option reaches the open menu through the tag on speedText, which may hold a
 * PopupWindow.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class RttDetailsClickListener implements View.OnClickListener {
    public final int type;
    public final RttSegmentDetailsActivity activity;

    public RttDetailsClickListener(RttSegmentDetailsActivity rttSegmentDetailsActivity, int i) {
        type = i;
        activity = rttSegmentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 7:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 8:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 9:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 10:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 11:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 12:
                RttSegmentDetailsActivity rttSegmentDetailsActivity = activity;
                String charSequence = ((TextView) view).getText().toString();
                // The label's last character is dropped before parsing, so text such as 1.5x gives
                // 1.5f. A label that is not a number once that character is removed throws
                // NumberFormatException, and the speed stays unchanged.
                float parseFloat = Float.parseFloat(charSequence.substring(0, charSequence.length() - 1));
                rttSegmentDetailsActivity.playbackManager.player.speed = parseFloat;
                // applySpeed runs after the field write so that it picks up the new value.
                rttSegmentDetailsActivity.playbackManager.player.applySpeed();
                // The full label, suffix included, is shown on speedText, and the popup stored as
                // its tag is dismissed if present.
                rttSegmentDetailsActivity.speedText.setText(charSequence);
                Object tag = rttSegmentDetailsActivity.speedText.getTag();
                if (tag instanceof PopupWindow) {
                    ((PopupWindow) tag).dismiss();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            // Reached for type 13 and above and for negative types.
            default:
                activity.showSpeedMenu();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
