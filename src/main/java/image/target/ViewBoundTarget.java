package image.target;

import android.view.View;

/**
 * A load target tied to one view, which the loaded picture is shown in.
 */
public abstract class ViewBoundTarget extends ImageTarget {
    public final View view;

    public ViewBoundTarget(View view) {
        this.view = view;
    }
}
