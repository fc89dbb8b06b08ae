/*
 * RecyclerView adapter that shows a grid of media files, loads each thumbnail from its file path
 * and marks whether the item is in the selection list. onCreateViewHolder inflates the item layout
 * into a StringUtils holder. onBindViewHolder fills that holder: it shows a size label for media
 * type 3 or a GIF badge for other types, then attaches a click listener for that item. Selection
 * is matched by path through indexOfMedia, so the selection list and the item list may hold
 * different Media objects for the same file.
 */
package picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Locale;

import imaging.ImageLoader;
import app.image.loader.ImageRequestBuilder;
import app.image.loader.ImageTarget;

import app.oaid.identity.OaidProvider;
import app.adapter.ItemSelectionListener;

public final class MediaAdapter extends RecyclerView.Adapter {
   /**
    * Starts as null and is only assigned from outside after construction.
    */
   public ItemSelectionListener listener;
   public ArrayList items;
   public final Context context;
   /**
    * Replaced by a new empty list when the constructor gets null, so indexOfMedia can call size()
    * without a null check.
    */
   public ArrayList selectedItems;
   public final OaidProvider sizeFormatter;
   public final long itemWidth;
   public final long maxSizeBytes;

   public MediaAdapter(ArrayList items, Context context, ArrayList selectedItems, int itemWidth, long maxSizeBytes) {
      sizeFormatter = new OaidProvider(24);
      this.selectedItems = new ArrayList();
      listener = (ItemSelectionListener)null;
      if (selectedItems != (ArrayList)null) {
         this.selectedItems = selectedItems;
      }

      this.itemWidth = (long)itemWidth;
      this.maxSizeBytes = maxSizeBytes;
      this.items = items;
      this.context = context;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      StringUtils viewHolder = (StringUtils)holder;
      Media media = (Media)items.get(position);
      Context context = this.context;
      Uri uri = Uri.parse("file://" + media.path);

      ImageTarget imageTarget = ImageLoader.createTarget(context);
      ImageRequestBuilder requestBuilder = new ImageRequestBuilder(
              imageTarget.loader,
              imageTarget,
              Drawable.class,
              imageTarget.context
      );
      requestBuilder.source = uri;
      requestBuilder.cache = true;
      requestBuilder.into(viewHolder.kind);
      int mediaType = media.mediaType;
      int visibility;
      boolean selected;
      View view;
      // Type 3 shows the size label and hides the GIF badge; any other type hides the label and
      // shows the badge only for a .gif extension, ignoring case.
      if (mediaType == 3) {
         view = viewHolder.gifBadge;
         view.setVisibility(4);
         view = viewHolder.sizeContainer;
         view.setVisibility(0);
         OaidProvider formatter = sizeFormatter;
         double size = media.size;
         formatter.getClass();
         String text;
         // Zero bytes prints 0K. From 1048576 bytes up the size is shown in megabytes, below that
         // in kilobytes, with one decimal in the default locale: 2621440 gives 2.5M and 512 gives
         // 0.5K.
         if (size == (double)0.0F) {
            text = "0K";
         } else {
            double x = size;
            double y;
            if (size >= (double)1048576.0F) {
               y = (double)1048576.0F;
               text = String.format(Locale.getDefault(), "%.1f", Double.valueOf(x / y)) + "M";
            } else {
               y = (double)1024.0F;
               text = String.format(Locale.getDefault(), "%.1f", Double.valueOf(x / y)) + "K";
            }
         }

         viewHolder.sizeText.setText(text);
      } else {
         view = viewHolder.sizeContainer;
         view.setVisibility(4);
         view = viewHolder.gifBadge;
         String extension = media.extension;
         if (".gif".equalsIgnoreCase(extension)) {
            visibility = 0;
         } else {
            visibility = 4;
         }

         view.setVisibility(visibility);
      }

      // A non-negative index means this file's path is already in the selection list.
      int index = this.indexOfMedia(media);
      if (index >= 0) {
         selected = true;
      } else {
         selected = false;
      }

      view = viewHolder.selectedBadge;
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden badge still keeps its layout space.
      view.setVisibility(selected ? 0 : 4);
      Drawable drawable;
      if (selected) {
         drawable = ContextCompat.getDrawable(context, com.velbedor.duck.R.drawable.media_adapter_drawable);
      } else {
         drawable = ContextCompat.getDrawable(context, com.velbedor.duck.R.drawable.media_adapter_drawable_2);
      }

      viewHolder.checkIcon.setImageDrawable(drawable);
      // A new listener is built on every bind so it captures the media now shown in this recycled
      // holder.
      DaoSession2 clickListener = new DaoSession2(0, this, media, viewHolder);
      viewHolder.kind.setOnClickListener(clickListener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the item view to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(com.velbedor.duck.R.layout.item_media, parent, false);
      return new StringUtils(this, view);
   }

   /**
    * Linear scan of the selection that compares paths and returns the first matching position, or
    * -1 when the list is empty or has no match.
    */
   public final int indexOfMedia(Media media) {
      int index;
      if(this.selectedItems.size() > 0) {
         for(int i = 0; i < this.selectedItems.size(); ++i) {
            Media selectedItem = (Media)this.selectedItems.get(i);
            String path = selectedItem.path;
            if (path.equals(media.path)) {
               index = i;
               return index;
            }
         }

         index = -1;
      } else {
         index = -1;
      }

      return index;
   }
}
