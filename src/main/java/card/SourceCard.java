package card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of the card that shows the chosen source (file or link) of a tool screen. */
public final class SourceCard {
    public final View placeholderView;
    public final ImageView fileIcon;
    public final TextView titleText;
    public final TextView changeText;

    public SourceCard(View placeholderView, ImageView fileIcon, TextView titleText, TextView changeText) {
        this.placeholderView = placeholderView;
        this.fileIcon = fileIcon;
        this.titleText = titleText;
        this.changeText = changeText;
    }
}
