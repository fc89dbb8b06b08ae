/*
 * Sends one MediaPlayer completion callback to one of several screens, chosen by an int kind fixed
 * at construction along with the object it acts on. Kinds 0 and 1 both clear the VocalListAdapter
 * selection, release the shared player and redraw the list. Kind 2 restarts the VipActivity
 * banner. Any other kind stops the VideoExtractActivity progress timer and shows the play icon.
 */
package com.velbedor.duck.ui.adapter;

import app.file.AppContext;

import android.media.MediaPlayer;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.tools.VideoExtractActivity;

/**
 * onCompletion handlers grouped together.
 */
public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final int kind;
    /**
     * Must be an instance of the class that matches kind, or the cast in onCompletion throws
     * ClassCastException.
     */
    public final Object target;

    public CompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0: {
                VocalListAdapter outer = (VocalListAdapter) target;
                outer.selectedPosition = -1;
                AppContext.AppState.releaseMediaPlayer();
                outer.notifyDataSetChanged();
                return;
            }
            case 1: {
                VocalListAdapter outer = (VocalListAdapter) target;
                outer.selectedPosition = -1;
                AppContext.AppState.releaseMediaPlayer();
                outer.notifyDataSetChanged();
                return;
            }
            case 2: {
                VipActivity.restartBanner((VipActivity) target);
                return;
            }
            default: {
                VideoExtractActivity a = (VideoExtractActivity) target;
                a.progressTimer.stop();
                a.playButton.setImageResource(R.mipmap.ic_play);
            }
        }
    }
}
