/*
 * Forwards a click to an AudioRecord2 instance's onClick and then logs the view through
 * GravityEngineAutoTrackHelper.trackViewOnClick, so the record's own handling runs before
 * tracking. The target and an integer kind are set once in the constructor and never change, and
 * the switch on kind reaches the same two calls on every branch.
 */
package app.media.fragment;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class TrackedClickListenerB implements View.OnClickListener {
    public final int kind;
    public final AudioRecord2 target;

    public TrackedClickListenerB(AudioRecord2 audioRecord2, int i) {
        this.kind = i;
        this.target = audioRecord2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int p1 = this.kind;
        AudioRecord2 audioRecord2 = this.target;
        // With kind 7, for example, control falls to default and still forwards and tracks exactly
        // as kind 0 does.
        switch (p1) {
            case 0:
                int i = AudioRecord2.audioListController;
                audioRecord2.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                int i2 = AudioRecord2.audioListController;
                audioRecord2.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                int i3 = AudioRecord2.audioListController;
                audioRecord2.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int i4 = AudioRecord2.audioListController;
                audioRecord2.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
