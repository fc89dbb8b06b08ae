package clicks;

import android.text.TextUtils;
import android.view.View;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentItem;

/**
 * A tap on a segment's speaker row of the record details list: shows only that speaker's segments,
 * or all of them again when that speaker is already the filter.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final RttSegmentDetailsActivity activity;
    public final SegmentItem segment;
    public final int type;

    public FolderClickListener(RttSegmentDetailsActivity activity, SegmentItem segment, int type) {
        this.activity = activity;
        this.segment = segment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        String speaker = RttSegmentDetailsActivity.speakerOf(segment);
        activity.searchKeyword = TextUtils.equals(activity.searchKeyword, speaker) ? "" : speaker;
        activity.refreshSegmentList();
    }
}
