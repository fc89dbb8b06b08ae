/*
 * Runs one action on TtsResultActivity per tap, chosen by a kind fixed at construction. Kinds 2 to
 * 4 all toggle loop mode, and kind 6 and every higher value share the recording. Every path
 * reports the click to the tracking helper before returning.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Click handler for TtsResultActivity; the kind selects the action.
 */
public final class TtsResultClickListener implements View.OnClickListener {

    public final TtsResultActivity activity;
    public final int kind;

    public TtsResultClickListener(TtsResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1:
                // With no player, or once the activity is destroyed, the tap is only tracked.
                if (activity.audioPlayer == null || activity.isDestroyed) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When showingPlayIcon is true, the playing flag is cleared and the pending tick
                // cancelled before the player is touched. The player is reset only if current
                // audio is playing, and the button is then redrawn. When it is false,
                // startPlayback runs instead.
                if (activity.showingPlayIcon) {
                    activity.isPlaying = false;
                    activity.cancelPendingTick();
                    if (activity.isCurrentAudioPlaying()) {
                        activity.audioPlayer.reset();
                    }
                    activity.updatePlayButton(false);
                } else {
                    activity.startPlayback();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 2:
                activity.toggleLoopMode();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 3:
                activity.toggleLoopMode();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 4:
                activity.toggleLoopMode();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 5:
                // Opens the export activity through launchTextOnly with the activity's current
                // record.
                ExportRecordActivity.launchTextOnly(activity, activity.record);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 6:
                activity.shareRecording();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 7:
                activity.shareRecording();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                activity.shareRecording();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
        }
    }
}
