/*
 * Base for targets that receive a loaded resource and size callbacks. The lifecycle hooks and
 * drawable setters do nothing by default, and the current request is kept for getRequest.
 */
package image.target;

import android.graphics.drawable.Drawable;

import app.image.request.Request;
import app.image2.ImageTransition;
import app.lifecycle.LifecycleListener;
import app.target.SizeCallback;

public abstract class ImageTarget implements LifecycleListener {
    public Request request;

    public abstract void onResourceReady(Object obj, ImageTransition transition);

    public abstract void onSizeReady(SizeCallback callback);

    public abstract void onSizeRemoved(SizeCallback callback);

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Final and empty, so no subclass can react to destroy.
     */
    @Override
    public final void onDestroy() {
    }

    public void setDrawable(Drawable drawable) {
    }

    public void setErrorDrawable(Drawable drawable) {
    }

    public void setPlaceholder(Drawable drawable) {
    }

    public void setRequest(Request loadRequest) {
        this.request = loadRequest;
    }

    public Request getRequest() {
        return this.request;
    }
}
