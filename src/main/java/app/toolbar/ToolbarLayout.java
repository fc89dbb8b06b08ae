/*
 * Fills toolbar item views with a title and an icon, and shows only the items whose features are
 * enabled. Each view-id array is matched by index with a feature array: toolViewIds with
 * audioFeatures, and editViewIds with editFeatures. updateVisibility relies on this pairing. It
 * sets each item's visibility, hides a category that has no visible items, and then keeps padding
 * on every visible item except the last.
 */
package app.toolbar;

import com.velbedor.duck.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumSet;

public abstract class ToolbarLayout {

    /**
     * Entry i must be the view for audioFeatures[i]. Reordering one array without the other pairs
     * items with the wrong features.
     */
    public static final int[] toolViewIds = {
            R.id.toolAudioCut,
            R.id.toolAudioFormat,
            R.id.toolVocalSplit,
            R.id.toolAddBgMusic,
            R.id.toolAudioCompress
    };

    public static final ToolFeature[] audioFeatures = {
            ToolFeature.AUDIO_CUT,
            ToolFeature.AUDIO_FORMAT,
            ToolFeature.VOCAL_SPLIT,
            ToolFeature.ADD_BG_MUSIC,
            ToolFeature.AUDIO_COMPRESS
    };

    public static final int[] editViewIds = {
            R.id.toolRename,
            R.id.toolExport,
            R.id.toolDelete
    };

    public static final ToolFeature[] editFeatures = {
            ToolFeature.RENAME,
            ToolFeature.EXPORT,
            ToolFeature.DELETE
    };

    /**
     * If the item is missing, nothing happens. A missing title, icon or selector child is skipped
     * on its own, and the item itself always gets the title string as its content description.
     */
    public static void bindItemView(View root, int itemId, int titleRes, int iconRes) {
        View item = root.findViewById(itemId);
        if (item == null) return;

        Context context = root.getContext();

        TextView titleView = item.findViewById(R.id.tvToolTitle);
        ImageView iconView = item.findViewById(R.id.ivToolIcon);
        ImageView selectorView = item.findViewById(R.id.ivToolSelector);

        if (titleView != null) titleView.setText(titleRes);

        if (iconView != null) {
            iconView.setImageResource(iconRes);
            iconView.setContentDescription(context.getString(titleRes));
        }

        if (selectorView != null) {
            selectorView.setContentDescription(context.getString(titleRes));
        }

        item.setContentDescription(context.getString(titleRes));
    }

    /**
     * featureOrder needs at least viewIds.length entries. visibleCount counts only views found in
     * root, so a category whose views are all absent is hidden.
     */
    public static void updateVisibility(View root,
                                        int categoryId,
                                        int[] viewIds,
                                        EnumSet<ToolFeature> features,
                                        ToolFeature[] featureOrder) {

        View category = root.findViewById(categoryId);
        if (category == null) return;

        int visibleCount = 0;

        // 1차 visibility 적용
        for (int i = 0; i < viewIds.length; i++) {
            View child = root.findViewById(viewIds[i]);
            boolean visible = features.contains(featureOrder[i]);

            if (child != null) {
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) visibleCount++;
            }
        }

        category.setVisibility(visibleCount == 0 ? View.GONE : View.VISIBLE);

        // 2차 padding 계산 (역순)
        boolean hasVisibleAfter = false;

        // Walking backwards, hasVisibleAfter becomes true once the first visible item is passed.
        // So the last visible item loses its padding and each earlier visible item keeps it. With
        // A, B and C all visible, only C's padding is hidden.
        for (int i = viewIds.length - 1; i >= 0; i--) {
            View child = root.findViewById(viewIds[i]);
            if (child == null || child.getVisibility() != View.VISIBLE) continue;

            View padding = child.findViewById(R.id.viewItemPadding);
            if (padding != null) {
                padding.setVisibility(hasVisibleAfter ? View.VISIBLE : View.GONE);
            }

            hasVisibleAfter = true;
        }
    }
}
