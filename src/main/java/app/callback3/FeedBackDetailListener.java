/*
 * For FeedBackDetailActivity, opens login when item 1 is clicked. When an extraction finishes, it
 * adds the first selected media's 篙窧栃蓟资 value to the pending image list and hides the pick button
 * once three are queued. It then refreshes the image adapter and appends the stored FeedBackUrl
 * preference to imagePaths.
 */
package app.callback3;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;

import java.util.ArrayList;

import app.ai.model.ExtractListener;
import app.callback.ItemClickListener;
import app.prefs.PreferenceStore;
import app.session.SettingsStore;

public final class FeedBackDetailListener implements ItemClickListener, ExtractListener {
    public final FeedBackDetailActivity activity;

    public FeedBackDetailListener(FeedBackDetailActivity feedBackDetailActivity) {
        this.activity = feedBackDetailActivity;
    }

    @Override // app.callback.ItemClickListener
    public final void onItemsClick(int i) {
        if (i == 1) {
            VipQuotaUtils.startLoginActivity(this.activity);
        }
    }

    @Override // app.ai.model.ExtractListener
    public final void onSuccess() {
        FeedBackDetailActivity feedBackDetailActivity = this.activity;
        ArrayList arrayList = feedBackDetailActivity.pendingList;
        // Only the first selected media is used. selectedMedia must be non-empty, or get(0)
        // throws.
        arrayList.add(((Media) feedBackDetailActivity.selectedMedia.get(0)).篙窧栃蓟资);
        // The equality test hides the pick button exactly when the third item is added.
        if (arrayList.size() == 3) {
            feedBackDetailActivity.pickImageButton.setVisibility(8);
        }
        Mp3ListAdapter adapter = feedBackDetailActivity.imageAdapter;
        // The adapter is handed the activity's own list instance, so it shows every item queued so
        // far.
        adapter.items = arrayList;
        adapter.notifyDataSetChanged();
        SettingsStore.getInstance().getClass();
        String stringValue = (String) PreferenceStore.getStringValue("", "FeedBackUrl");
        feedBackDetailActivity.imagePaths.add(stringValue);
    }
}
