// Stand-in for libPAG's PAGView: a plain view that draws nothing special. play() runs the
// (zero-length) animation at once: listeners are told it started and, unless it repeats forever
// (repeat count 0), that it ended.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    /** Told the animation's progress. */
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the file at path in the background, shows it, and tells the listener. */
    public static void 鼾觛项塘灅荩钭蘸烞愯堣(PAGView view, String path, PAGFile.LoadListener listener) {
        PAGFile.LoadAsync(path, file -> view.post(() -> {
            view.setComposition(file);
            if (listener != null) {
                listener.onLoad(file);
            }
        }));
    }

    public void setComposition(PAGFile file) {
        composition = file;
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public void play() {
        playing = true;
        post(() -> {
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationStart(this);
            }
            if (repeatCount != 0 && playing) {
                playing = false;
                for (PAGViewListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(this);
                }
            }
        });
    }

    public void stop() {
        if (playing) {
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationCancel(this);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
