/*
 * Grid cell for one local video that shows its thumbnail, its duration and a check icon marking
 * whether it is the adapter's current selection. bind refreshes the selection and the duration on
 * every call but reloads the thumbnail only when the path changes; bindSelection can update the
 * check mark on its own.
 */
package app.audio.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util2.TimeFormatHolder;
import com.velbedor.duck.R;
import model.VideoItem;

import java.io.File;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    public final VideoListAdapter adapter;
    public final ImageView checkIcon;
    public final TextView durationText;
    public final ImageView thumbnail;
    /**
     * Path whose thumbnail was last requested, so a recycled holder can skip reloading the same
     * image.
     */
    public String boundPath;
    public VideoViewHolder(VideoListAdapter videoListAdapter, View view) {
        super(view);
        this.adapter = videoListAdapter;
        this.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.durationText = (TextView) view.findViewById(R.id.duration_text);
        // The whole cell is the click target, and the listener is given this holder.
        view.setOnClickListener(new com.velbedor.duck.ui.dialog.ActivityClickListener(13, this));
    }

    public final void bind(VideoItem videoItem) {
        bindSelection(videoItem);
        // The millisecond duration is narrowed to int for formatMillis.
        this.durationText.setText(TimeFormatHolder.formatMillis((int) videoItem.duration));
        // With the same path as the last bind (two nulls included), the current thumbnail stays,
        // which avoids a reload and a flicker on rebind.
        if (TextUtils.equals(this.boundPath, videoItem.path)) {
            return;
        }
        this.boundPath = videoItem.path;
        ImageLoader imageLoader = new ImageLoader(this.adapter.context);
        imageLoader.setShape("round");
        imageLoader.tag = new File(videoItem.path);
        imageLoader.load(this.thumbnail);
    }

    public final void bindSelection(VideoItem videoItem) {
        this.checkIcon.setVisibility(View.VISIBLE);
        // A cell is selected only when its path is non-null and equals currentKey.link, so an item
        // with a null path never shows as selected.
        boolean z = videoItem.path != null && videoItem.path.equals(this.adapter.currentKey.link);
        this.checkIcon.setImageResource(z ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
    }
}
