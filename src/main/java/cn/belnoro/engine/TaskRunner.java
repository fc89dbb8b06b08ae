package cn.belnoro.engine;

import android.media.MediaPlayer;

/**
 * Shared Runnable: kind picks the job and target is the object it runs on.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                // The player service keeps itself alive with its silent looping player.
                MediaPlayer player = ((com.velbedor.duck.baseutils.service.PlayerService) target).keepAlivePlayer;
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
                return;
            }
            case 16: {
                // The history list was refilled with the selected item first: it is shown from the top.
                ((com.velbedor.duck.ui.home.SameSpeakActivity) target).resultList.setSelection(0);
                return;
            }
            case 25: {
                // The finger stopped moving while pressed: the pressed colours are dropped again.
                com.velbedor.duck.ui.view.GradientView view = (com.velbedor.duck.ui.view.GradientView) target;
                view.strokeColor = view.savedStrokeColor;
                view.startColor = view.savedStartColor;
                view.endColor = view.savedEndColor;
                view.contentColor = view.savedContentColor;
                view.invalidate();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
