/*
 * Shows a horizontal banner of drawable resources in a RecyclerView, optionally repeating the list
 * three times so it can be scrolled as a loop. Binding maps each adapter position back to a real
 * item, sets the image and, when a listener is set, attaches an AudioData click handler with
 * action 0 and the real item index. Views are sized to the parent's width at creation, and the
 * first and last looped positions get edge margins.
 */
package app.media.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.FeatureGate;
import app.callback2.BannerHost;
import app.callback2.DownloadListener;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.PreviewImageHolder;

import java.util.List;

import holder.ImageViewHolder;

public final class BannerAdapter extends RecyclerView.Adapter {

    /**
     * Click handlers are attached only to rows bound while this is non-null, so it should be set
     * before rows are bound.
     */
    public DownloadListener listener;
    public final BannerHost host;
    /**
     * Entries are cast to Integer and used as drawable resource ids in onBindViewHolder.
     */
    public final List items;
    public boolean looping;
    public final DaoSession2 marginHelper;

    public BannerAdapter(BannerHost host, List items, boolean looping) {
        this.host = host;
        this.items = items;
        this.looping = looping;
        this.marginHelper = new DaoSession2();
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list.size() == 0) {
            return 0;
        }
        // In looping mode the item list is shown three times over
        return this.looping ? list.size() * 3 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        View itemView = viewHolder.itemView;
        int itemCount = getItemCount();
        this.marginHelper.getClass();
        
        Context context = itemView.getContext();
        // With a value of 0 dp the padding and the edge margins all come out as 0 px.
        float paddingValue = 0;
        int pxValue = FeatureGate.AppUtils.dpToPx(context, paddingValue);
        itemView.setPadding(pxValue, 0, pxValue, 0);
        
        int leftMargin = 0;
        // First and last are taken from the looped count, so with looping only the outer ends of
        // the tripled list get margins.
        if (position == 0) {
            leftMargin = FeatureGate.AppUtils.dpToPx(itemView.getContext(), paddingValue) + pxValue;
        }
        int rightMargin = 0;
        if (position == itemCount - 1) {
            rightMargin = FeatureGate.AppUtils.dpToPx(itemView.getContext(), paddingValue) + pxValue;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Layout params are reassigned only when a margin changed, avoiding a relayout on every
        // bind.
        if (params.leftMargin != leftMargin || params.topMargin != 0 || params.rightMargin != rightMargin || params.bottomMargin != 0) {
            params.setMargins(leftMargin, 0, rightMargin, 0);
            itemView.setLayoutParams(params);
        }

        // Map the adapter position back onto the real item
        int size = this.items.size();
        // Example: 4 items with looping give 12 positions; position 9 maps to 9 % 4 = 1.
        position = position % size;
        Object item = this.items.get(position);
        
        PreviewImageHolder imageHolder = (PreviewImageHolder) viewHolder;
        Integer resId = (Integer) item;
        imageHolder.imageView.setImageResource(resId);
        
        if (this.listener != null) {
            // The real index is passed, so AudioData sees 0 to size-1 and positions 1 and 2 pick
            // the same banners in every loop copy.
            final int finalPosition = position;
            viewHolder.itemView.setOnClickListener(new AudioData(this, finalPosition, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.host.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preview, parent, false);
        this.marginHelper.getClass();
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Subtracting 0 dp makes each page as wide as the parent, which must already be measured
        // for the width to be non-zero.
        params.width = parent.getWidth() - FeatureGate.AppUtils.dpToPx(view.getContext(), 0);
        view.setLayoutParams(params);
        return new PreviewImageHolder(view);
    }
}
