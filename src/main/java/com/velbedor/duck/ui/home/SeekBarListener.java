/*
 * Seek bar listener shared by several playback and audio tool screens, where kind picks the type
 * the untyped host is cast to. While the user drags, kinds 0 to 5 and the default refresh the
 * host's current-time label, and kind 12 turns progress into a speed multiplier. When the drag
 * ends, most kinds seek the host's player to the bar's progress, kind 5 may prepare playback again
 * at that point, and kind 12 only tracks. A host of the wrong type for its kind fails with
 * ClassCastException.
 */
package com.velbedor.duck.ui.home;

import android.widget.SeekBar;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFifoActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;
import com.velbedor.duck.ui.tools.MixSettingActivity;
import com.velbedor.duck.ui.tools.RecordResultActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Untyped so that one listener class serves many screens; its real type must match kind, e.g.
     * kind 3 expects FilePlayActivity.
     */
    public final Object host;
    /**
     * Values 0 to 12 each pick a specific host, and any other value is treated as
     * RecordResultActivity.
     */
    public final int kind;

    public SeekBarListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each arm casts the host to its own type and drives it.
        switch (this.kind) {
            default:
                // Only user drags update the label, so progress set from code does not rewrite it
                // here.
                if (fromUser) {
                    RecordResultActivity host = (RecordResultActivity) this.host;
                    // The default host also stores the dragged position, unlike the other kinds
                    // that only update a label.
                    host.position = progress;
                    host.currentTimeView.setText(host.formatTime(progress));
                }
                break;
            case 0:
                if (fromUser) {
                    // For kind 0 the host is the details screen's handler, and the activity is
                    // reached through its target.
                    FileDetailsActivity2 host = (FileDetailsActivity2) ((app.handler.AudioRecord2) this.host).target;
                    host.timeView.setText(app.util2.MediaUtil.formatMillis(progress));
                }
                break;
            case 1:
                if (fromUser) {
                    FileDetailsActivity host = (FileDetailsActivity) this.host;
                    host.currentTimeText.setText(host.formatTime(progress));
                }
                break;
            case 2:
                if (fromUser) {
                    FileDetailsActivity2 host = (FileDetailsActivity2) this.host;
                    host.timeView.setText(app.util2.MediaUtil.formatMillis(progress));
                }
                break;
            case 3:
                if (fromUser) {
                    FilePlayActivity host = (FilePlayActivity) this.host;
                    host.currentTimeView.setText(host.formatTime(progress));
                }
                break;
            case 4:
                if (fromUser) {
                    FilePlayActivity2 host = (FilePlayActivity2) this.host;
                    host.currentTimeView.setText(host.formatTime(progress));
                }
                break;
            case 5:
                if (fromUser) {
                    RttSegmentDetailsActivity host = (RttSegmentDetailsActivity) this.host;
                    host.timeText.setText(host.formatTime(progress));
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // Tool screens 6 to 11 do nothing while dragging and only seek when the drag ends.
                break;
            // Runs whether or not the user caused the change, so setting progress from code also
            // recomputes the speed.
            case 12: {
                MixSettingActivity host = (MixSettingActivity) this.host;
                host.progress = progress;
                NumberFormat decimalFormat = new DecimalFormat("0.00");
                int speedProgress = host.progress;
                float speed = 1.0F;
                // Progress 50 is normal speed 1.00; above it each step adds 0.06, and below it
                // each step subtracts 0.02. For example, 75 gives 1 + 25 * 0.06 = 2.50 and 25
                // gives 1 - 25 * 0.02 = 0.50.
                if (speedProgress != 50) {
                    if (speedProgress > 50) {
                        speed = 1.0F + (speedProgress - 50) * 0.06F;
                    } else {
                        speed = 1.0F - (50 - speedProgress) * 0.02F;
                    }
                }
                host.speed = speed;

                // Formatted to two decimals, so 2.5 shows as 2.50X.
                String speedFormat = decimalFormat.format(speed);
                host.speedText.setText(speedFormat + "X");
                break;
            }
        }
    }

    /**
     * Nothing happens when a drag starts; all seeking waits until onStopTrackingTouch.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Each arm casts the host to its own type and drives it.
        switch (this.kind) {
            default:
                // Seeks only when the host already has a player; with a null player, the release
                // has no effect apart from tracking.
                RecordResultActivity recordResultActivity = (RecordResultActivity) this.host;
                app.player.PlaybackManager player = recordResultActivity.player;
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                }
                break;
            // Reaches the activity through the handler's target, as in onProgressChanged, and
            // seeks its importListController.
            case 0:
                ((FileDetailsActivity2) ((app.handler.AudioRecord2) this.host).target).importListController.seekTo(seekBar.getProgress());
                break;
            case 1:
                ((FileDetailsActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 2:
                // Same controller as kind 0 but with a null check, so a missing controller skips
                // the seek.
                FileDetailsActivity2 host = (FileDetailsActivity2) this.host;
                app.player.PlaybackManager manager = host.importListController;
                if (manager != null) {
                    manager.seekTo(seekBar.getProgress());
                }
                break;
            case 3:
                ((FilePlayActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 4:
                ((FilePlayActivity2) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 5:
                // Kind 5 stores the position and refreshes the label on release, because
                // onProgressChanged only updated the label.
                int requestedPosition = seekBar.getProgress();
                RttSegmentDetailsActivity host2 = (RttSegmentDetailsActivity) this.host;
                host2.currentPosition = requestedPosition;
                host2.timeText.setText(host2.formatTime(requestedPosition));
                // While playing, playback is prepared again at the new position with the resolved
                // audio path; when not playing, a plain seekTo moves the position.
                if (host2.playbackManager.isPlaying()) {
                    host2.playbackManager.prepareAt(requestedPosition, host2.resolveAudioPath());
                } else {
                    host2.playbackManager.seekTo(requestedPosition);
                }
                break;
            case 6:
                ((AudioCutActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 7:
                ((AudioFifoActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 8:
                ((AudioFormatActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 9:
                ((AudioSpeedActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 10:
                ((AudioTrackActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            case 11:
                ((AudioVolumeActivity) this.host).player.seekTo(seekBar.getProgress());
                break;
            // The speed was already applied during the drag, so the release needs no seek.
            case 12:
                break;
        }

        // Tracked for every kind, including kind 12 and a default host with no player.
        GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
    }
}
