/*
 * Holds a list item's views: a container, a title and two images, all assigned by callers.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViews {

    public LinearLayout container;
    public TextView titleView;
    public ImageView iconView, imageView;

}
