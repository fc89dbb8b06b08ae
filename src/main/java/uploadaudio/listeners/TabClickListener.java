/*
 * One click listener class is shared by several views of an upload activity, and its action picks
 * the effect: close the activity or switch its pager to a page.
 */
package uploadaudio.listeners;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.uploadaudio.UploadAudioActivity;

public final class TabClickListener implements View.OnClickListener {
    public final int action;

    public final UploadAudioActivity activity;

    public TabClickListener(UploadAudioActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Actions 1 and 2 select pages 0 and 1, and every value other than 0, 1 and 2 falls
        // through to page 2; each path reports the click to the tracking helper after acting.
        switch (this.action) {
            case 0:
                this.activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                this.activity.contentPager.setCurrentItem(0);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                this.activity.contentPager.setCurrentItem(1);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
        this.activity.contentPager.setCurrentItem(2);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
