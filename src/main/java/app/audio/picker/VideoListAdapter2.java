/*
 * Variant of StreamInfoListAdapter whose rows are all MediaRowHolder instances built from the
 * adapter alone, ignoring the parent and view type passed in.
 */
package app.audio.picker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.ui.adapter.MediaRowHolder;
import com.velbedor.duck.ui.adapter.StreamInfoListAdapter;

public final class VideoListAdapter2 extends StreamInfoListAdapter {
    public VideoListAdapter2(android.content.Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int chartsIndex) {
        return new MediaRowHolder(this);
    }
}
