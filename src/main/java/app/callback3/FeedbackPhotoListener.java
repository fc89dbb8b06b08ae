/*
 * Keeps FeedBackActivity's picked-photo list, its parallel list of image paths, the photo adapter
 * and the add-photo button in step. Type 0 removes the clicked photo from both lists and refreshes
 * the grid. Other types only react to position 1, by opening login. onSuccess appends the first
 * selected media item and its path, and hides the add button once three photos are held.
 */
package app.callback3;

import android.view.View;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;

import java.util.ArrayList;

import app.ai.model.PhotoCallback;
import app.callback.ItemClickListener;
import app.session.SettingsStore;
import app.settings.RemoteSettings;

public final class FeedbackPhotoListener implements ItemClickListener, PhotoCallback {
    public final int type;
    public final FeedBackActivity activity;

    public FeedbackPhotoListener(FeedBackActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onItemsClick(int position) {
        switch (this.type) {
            case 0: {
                FeedBackActivity feedBackActivity = activity;
                // The same index is removed from both lists so that entry i of mediaList keeps
                // matching entry i of imagePaths; a position outside either list throws
                // IndexOutOfBoundsException.
                feedBackActivity.mediaList.remove(position);
                feedBackActivity.imagePaths.remove(position);
                Mp3ListAdapter adapter = feedBackActivity.photoAdapter;
                adapter.items = feedBackActivity.mediaList;
                adapter.notifyDataSetChanged();
                // A removal leaves at most two photos when the cap of three held, so the add
                // button is shown again.
                feedBackActivity.addPhotoButton.setVisibility(View.VISIBLE);
                break;
            }
            default:
                // Non-zero types ignore every position except 1.
                if (position == 1) {
                    FeedBackActivity feedBackActivity = activity;
                    VipQuotaUtils.startLoginActivity(feedBackActivity);
                    break;
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        FeedBackActivity feedBackActivity = activity;
        ArrayList mediaList = feedBackActivity.mediaList;
        // Only element 0 of selectedMedia is used; an empty selection throws.
        mediaList.add(((Media) feedBackActivity.selectedMedia.get(0)).篙窧栃蓟资);
        // The test is for exactly three, so the button hides when the third photo arrives.
        if (mediaList.size() == 3) {
            feedBackActivity.addPhotoButton.setVisibility(View.GONE);
        }
        Mp3ListAdapter adapter = feedBackActivity.photoAdapter;
        adapter.items = mediaList;
        adapter.notifyDataSetChanged();
        SettingsStore.getInstance();
        // The path added to imagePaths comes from the remote "FeedBackUrl" setting, not from the
        // picked media; appending it keeps both lists the same length.
        String feedbackUrl = (String) RemoteSettings.getValue("", "FeedBackUrl");
        ArrayList imagePathsList = feedBackActivity.imagePaths;
        imagePathsList.add(feedbackUrl);
    }
}
