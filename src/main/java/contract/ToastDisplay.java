package contract;

import android.view.View;

/**
 * What the toaster needs from a toast, whatever kind of window shows it.
 */
public interface ToastDisplay {
    void show();

    void cancel();

    void setText(CharSequence text);

    void setView(View view);

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);
}
