/*
 * Handles taps on child rows of AudioSelectFragment2's expandable list by stopping or starting
 * playback through the fragment's player, adapter and handler. A tap on the row that is already
 * playing only stops it. Any other tap shows a processing message and posts message 1 carrying the
 * group and child positions. The fragment's groupIndex and childIndex are then set to the tapped
 * row.
 */
package app.audio.picker2;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {

    public final AudioSelectFragment2 fragment;

    public ChildClickListener(AudioSelectFragment2 fragment2) {
        super();
        this.fragment = fragment2;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // When the fragment is detached or its activity is finishing, the tap is only tracked.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            GravityEngineAutoTrackHelper.trackExpandableListViewOnChildClick(parent, view, groupPosition, childPosition);
            return false;
        }
        if (fragment.player.isPlaying()) {
            fragment.player.pause();
            fragment.adapter.updateSelection(-1, -1);
            // 点击了不同的音频，开始新的播放
            if (groupPosition != fragment.groupIndex || childPosition != fragment.childIndex) {
                fragment.showMessage("处理中。。。");
                // arg1 and arg2 carry the group and child positions for the handler.
                Message msg1 = fragment.handler.obtainMessage(1);
                msg1.arg1 = groupPosition;
                msg1.arg2 = childPosition;
                msg1.sendToTarget();
            }
        } else {
            fragment.showMessage("处理中。。。");
            Message msg2 = fragment.handler.obtainMessage(1);
            msg2.arg1 = groupPosition;
            msg2.arg2 = childPosition;
            msg2.sendToTarget();
        }
        fragment.groupIndex = groupPosition;
        fragment.childIndex = childPosition;
        GravityEngineAutoTrackHelper.trackExpandableListViewOnChildClick(parent, view, groupPosition, childPosition);
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
