package callback3;

import android.view.View;

import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;

/**
 * Click listener of the report screen's views; index tells them apart (0 back, 1-3 the type
 * rows, 4 add photo, 5 submit). The screen's own onClick does the work for each view id.
 */
public final class UploadListener implements View.OnClickListener {
    public final FeedBackActivity activity;
    public final int index;

    public UploadListener(FeedBackActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
