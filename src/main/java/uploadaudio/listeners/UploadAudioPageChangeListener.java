/*
 * Forwards each newly selected pager page to the activity's selectTab, so the tab state follows
 * swipes as well as tab clicks.
 */
package uploadaudio.listeners;

import androidx.viewpager.widget.ViewPager;

import com.velbedor.duck.ui.main.uploadaudio.UploadAudioActivity;

public final class UploadAudioPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final UploadAudioActivity activity;
    public UploadAudioPageChangeListener(UploadAudioActivity activity) {
        this.activity = activity;
    }
    public final void onPageSelected(int position) {
        this.activity.selectTab(position);
    }
}
