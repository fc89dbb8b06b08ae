/*
 * Base view holder whose whole item view is the image, stretched to fill its bounds.
 */
package holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.ui.home.PreviewImageHolder;

public abstract class ImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The casts require every subclass to be a PreviewImageHolder and the view to be an ImageView,
     * or construction throws ClassCastException.
     */
    public ImageViewHolder(View view) {
        super(view);
        ((PreviewImageHolder) this).imageView = (ImageView) view;
        ((PreviewImageHolder) this).imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
