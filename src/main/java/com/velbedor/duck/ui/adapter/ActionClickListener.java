package com.velbedor.duck.ui.adapter;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.home.HomeListFragment;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.main.AiCreateResultActivity;

/**
 * Row and tab clicks of several lists; kind selects the branch and target must be of the type
 * that branch expects.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ActionClickListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1: {
                // Audio rows of MusicListAdapter: a tap checks the row, a second tap unchecks it.
                MusicListAdapter adapter = (MusicListAdapter) target;
                adapter.playingPosition = adapter.playingPosition == position ? -1 : position;
                adapter.notifyDataSetChanged();
                break;
            }
            case 3:
            case 4:
                // Sample and result rows of VocalListAdapter start or stop their audio.
                ((VocalListAdapter) target).toggleSelection(position);
                break;
            case 5: {
                // Buttons of HomeListFragment are handled by the detail screen that hosts it.
                HomeListFragment fragment = (HomeListFragment) target;
                if (fragment.getActivity() instanceof RttSegmentDetailsActivity) {
                    ((RttSegmentDetailsActivity) fragment.getActivity()).onViewClicked(view);
                }
                break;
            }
            default: {
                // Platform tabs of AiCreateResultActivity: position is the tab index.
                AiCreateResultActivity activity = (AiCreateResultActivity) target;
                activity.selectedIndex = position;
                activity.refreshTabSelection();
                activity.updateResultText(false);
                break;
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
