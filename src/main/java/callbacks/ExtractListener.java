package callbacks;

import android.view.View;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;

import app.ai.model.PhotoCallback;
import app.callback.ItemClickListener;

/**
 * For the feedback detail screen: adds the picked picture once it is handled (at most three, then
 * the add button hides), and opens login from the prompt's second button.
 */
public final class ExtractListener implements PhotoCallback, ItemClickListener {
    public final FeedBackDetailActivity activity;

    public ExtractListener(FeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String path = ((Media) activity.selectedMedia.get(0)).篙窧栃蓟资;
        activity.pendingList.add(path);
        activity.imagePaths.add(path);
        if (activity.pendingList.size() == 3) {
            activity.pickImageButton.setVisibility(View.GONE);
        }
        Mp3ListAdapter adapter = activity.imageAdapter;
        adapter.items = activity.pendingList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemsClick(int position) {
        if (position == 1) {
            VipQuotaUtils.startLoginActivity(activity);
        }
    }
}
