package phototap;

import android.app.Activity;
import android.view.View;

import com.dmcbig.mediapicker.PreviewActivity;

import mediapreview.ActivityHolder;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Taps on a previewed picture. Kind 20: the preview screen's top and bottom bars are hidden, or
 * shown again.
 */
public final class PhotoTapHandler implements PhotoViewAttacher.OnPhotoTapListener {
    public final int kind;
    public final Object target;

    public PhotoTapHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        switch (kind) {
            case 20: {
                Activity activity = ((ActivityHolder) target).getActivity();
                if (activity instanceof PreviewActivity) {
                    PreviewActivity preview = (PreviewActivity) activity;
                    int visibility = preview.岽牕给枍酤.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    preview.岽牕给枍酤.setVisibility(visibility);
                    preview.揫埨楸氐澷钍.setVisibility(visibility);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
