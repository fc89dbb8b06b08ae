/*
 * Handles clicks on the record result screen, with the kind fixed at construction choosing the
 * action for each listener instance. Some actions work on the activity itself: closing it,
 * toggling playback, seeking or renaming. Others start another screen with the record info or with
 * audio built from this recording. Each branch runs its action first and then reports the click to
 * GravityEngineAutoTrackHelper, so the click is tracked even when a null check skips the action.
 */
package app.media2;

import android.content.Intent;
import android.view.View;

import app.ai.model.SeparationApi;
import app.login.DefaultWorkRecordSeeder;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.main.ExportRecordActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;
import com.velbedor.duck.ui.tools.RecordResultActivity;

import java.util.ArrayList;

public final class RecordResultClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 9 each have their own action, and any other value,
     * negatives included, falls to default and opens the cut tool.
     */
    public final int kind;
    public final RecordResultActivity activity;

    public RecordResultClickListener(RecordResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        RecordResultActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = RecordResultActivity.DEFAULT_VALUE;
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                int i2 = RecordResultActivity.DEFAULT_VALUE;
                // The audio path is stored on the shared SeparationApi instance before the split
                // screen starts; the intent itself only carries the extra "index" set to 1.
                SeparationApi.getInstance().signature = activity.getAudioPath();
                SeparationApi.getInstance();
                activity.getAudioPath();
                Intent intent = new Intent(activity, VocalSplitActivity.class);
                intent.putExtra("index", 1);
                activity.startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 2:
                if (activity.recordInfo != null) {
                    // Without record info there is nothing to rename, so no dialog opens; a
                    // TaskResultHandler built with 11 and this activity goes to the dialog.
                    DefaultWorkRecordSeeder.showEditTitleDialog(activity, activity.recordInfo, new TaskResultHandler(11, activity));
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 3:
                // The playing flag decides the direction: while playing it pauses, otherwise it
                // resumes from the audio path, and setPlaying keeps the flag in step. With no
                // player the click is only tracked.
                if (activity.player != null) {
                    if (activity.playing) {
                        activity.player.pause();
                        activity.setPlaying(false);
                    } else {
                        activity.player.resume(activity.getAudioPath());
                        activity.setPlaying(true);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 4:
                int i3 = RecordResultActivity.DEFAULT_VALUE;
                // Steps back by 5000, the same size as the forward step in case 5.
                activity.seekBy(-5000);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 5:
                int i4 = RecordResultActivity.DEFAULT_VALUE;
                activity.seekBy(5000);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 6:
                RttSegmentDetailsActivity.launchWithTab(activity, activity.recordInfo, RttSegmentDetailsActivity.DEFAULT_TAB, false);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 7:
                ExportRecordActivity.launchTextOnly(activity, activity.recordInfo);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 8:
                int i5 = RecordResultActivity.DEFAULT_VALUE;
                AudioMixActivity.start(activity, activity.buildMp3Info());
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 9:
                int i6 = RecordResultActivity.DEFAULT_VALUE;
                // The format screen takes a list, so the one audio item built from this recording
                // is wrapped in a single-element list, as the cut tool in default also does.
                ArrayList formatList = new ArrayList<>();
                formatList.add(activity.buildMp3Info());
                AudioFormatActivity.launch(activity, formatList);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                int i7 = RecordResultActivity.DEFAULT_VALUE;
                ArrayList cutList = new ArrayList<>();
                cutList.add(activity.buildMp3Info());
                AudioCutActivity.launchWithList(activity, cutList);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
