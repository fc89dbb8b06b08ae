package app.share;

import com.velbedor.duck.ui.main.BaseActivity;

/**
 * The third-party sign-in callback under the name the sign-in and bind screens build it by.
 */
public final class ShareAuthListener extends AudioData {

    public ShareAuthListener(BaseActivity activity, int activityType) {
        super(activity, activityType);
    }
}
