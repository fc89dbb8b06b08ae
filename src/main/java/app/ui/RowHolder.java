/*
 * Looks up a row view's title and subtitle TextViews once, by resource id, when the holder is
 * built.
 */
package app.ui;

import com.velbedor.duck.R;
import android.view.View;
import android.widget.TextView;

public final class RowHolder {
    public final TextView subtitleView;
    public final TextView titleView;

    public RowHolder(View view) {
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
    }
}
