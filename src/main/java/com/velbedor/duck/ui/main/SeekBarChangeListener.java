/*
 * The index chooses the activity and its behaviour, and the activity is cast according to the
 * index. Index 0 treats the activity as MusicPlayerActivity: it ignores live progress and, on
 * release, seeks to a percentage of the duration. Any other index treats it as TtsResultActivity:
 * it updates the time label and subtitle highlight while the user drags, and on release it seeks
 * the player and schedules progress updates. An index that does not match the activity's real
 * class fails with a ClassCastException at the cast.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.player2.AudioPlayer;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import app.player.PlaybackManager;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {


    public final BaseActivity activity;

    public final int index;
    public SeekBarChangeListener(BaseActivity baseActivity,int index) {
        this.index=index;
        this.activity=baseActivity;

    }

    @Override
    public final void onProgressChanged(SeekBar bar,int progress,boolean fromUser) {
        int which=this.index;

        BaseActivity actbase=this.activity;
        switch (which) {
            // The music player only seeks when the user lets go, so progress changes during the
            // drag are ignored.
            case 0:
                return;
            default:

                // Only user drags are handled, so progress set by code during playback does not
                // feed back into the label or highlight.
                if (fromUser) {

                    TtsResultActivity resultActivity=(TtsResultActivity) actbase;
                    resultActivity.currentTimeView.setText(resultActivity.formatTime(progress));
                    resultActivity.needsReset=true;
                    resultActivity.isAutoScrolling=true;
                    resultActivity.updateSubtitleHighlight(progress);

                }

                return;

        }

    }


    @Override
    public final void onStartTrackingTouch(SeekBar bar) {


    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        int which=this.index;

        BaseActivity actbase=this.activity;
        switch (which) {
            case 0:

                MusicPlayerActivity musicActivity=(MusicPlayerActivity) actbase;
                AudioPlayer audioPlayer=musicActivity.player;
                // Progress is treated as a percentage of duration. For example, a duration of
                // 200000 with progress 25 gives 200000*25/100 = 50000.
                int position=musicActivity.duration*bar.getProgress()/100;
                MediaPlayer mediaPlayer=audioPlayer.player;
                // With no MediaPlayer the seek is skipped, but the click is still tracked.
                if (mediaPlayer!=null) {

                    mediaPlayer.seekTo(position);

                }

                GravityEngineAutoTrackHelper.trackViewOnClick(bar,"");
                return;
            default:

                TtsResultActivity resultActivity=(TtsResultActivity) actbase;
                resultActivity.needsReset=true;
                resultActivity.isAutoScrolling=true;
                PlaybackManager manager=resultActivity.audioPlayer;
                if (manager!=null) {

                    // The TTS bar's progress is passed unscaled, unlike the percentage scaling
                    // used for index 0.
                    manager.seekTo(bar.getProgress());

                }

                resultActivity.updateSubtitleHighlight(bar.getProgress());
                // Progress updates are scheduled again after the seek so the bar keeps moving from
                // the new position.
                resultActivity.scheduleProgressUpdate();
                GravityEngineAutoTrackHelper.trackViewOnClick(bar,"");
                return;

        }


    }


}
