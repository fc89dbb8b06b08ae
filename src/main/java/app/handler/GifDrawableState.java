/*
 * Constant state for recreating a DaoSession2 drawable: both newDrawable overloads ignore
 * Resources and pass this state to a new DaoSession2, and getChangingConfigurations reports 0.
 */
package app.handler;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class GifDrawableState extends Drawable.ConstantState {
    public final ClickListener2 gifInfo;

    public GifDrawableState(ClickListener2 gifInfo) {
        this.gifInfo = gifInfo;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new DaoSession2(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new DaoSession2(this);
    }
}
