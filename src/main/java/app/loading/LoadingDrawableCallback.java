/*
 * Passes a renderer's invalidate and schedule requests on to the owning LoadingDrawable, which
 * hands them to its own callback.
 */
package app.loading;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class LoadingDrawableCallback implements Drawable.Callback {

    /** The owner. */
    public final LoadingDrawable owner;

    public LoadingDrawableCallback(@NonNull final LoadingDrawable owner) {
        this.owner = owner;
    }
    @Override
    public final void invalidateDrawable(@NonNull final Drawable who) {
        // The who argument is ignored because LoadingRenderer passes null, so every request goes
        // to the owner.
        owner.invalidateSelf();
    }
    @Override
    public final void scheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what, final long when) {
        owner.scheduleSelf(what, when);
    }
    @Override
    public final void unscheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what) {
        owner.unscheduleSelf(what);
    }
}
