/*
 * Serves three unrelated touch behaviours, chosen by mode, with target cast to the matching type.
 * Mode 0 drives a SwipeRowHolder's swipe-to-reveal: a down event records the start, a move drags
 * the content frame between -revealWidth and 0, and an up or cancel settles it open or closed,
 * recording the open row in the adapter's currentPosition. Mode 1 consumes touches while the
 * dialogue activity is answering. Other modes clear a reset flag on move and never consume.
 */
package com.velbedor.duck.ui.adapter;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.TtsResultActivity;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * A target whose type does not match its mode throws ClassCastException at the first touch.
     */
    public final Object target;

    public SwipeTouchListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                final SwipeRowHolder swipeRowHolder = (SwipeRowHolder) this.target;
                // The tracker is created on the first event of a gesture and recycled on up or
                // cancel, so each gesture starts with a fresh one.
                if (swipeRowHolder.velocityTracker == null) {
                    swipeRowHolder.velocityTracker = VelocityTracker.obtain();
                }
                swipeRowHolder.velocityTracker.addMovement(motionEvent);
                final int action = motionEvent.getAction();
                final FrameLayout contentFrame = swipeRowHolder.contentFrame;
                // ACTION_DOWN stores the start point and current offset, so a drag on a row that
                // is already open continues from -revealWidth. Cancelling the animation stops a
                // settle still in progress. Returning true keeps the rest of the gesture coming
                // here.
                if (action == 0) {
                    swipeRowHolder.downX = motionEvent.getX();
                    swipeRowHolder.downY = motionEvent.getY();
                    swipeRowHolder.startTranslationX = contentFrame.getTranslationX();
                    swipeRowHolder.swiping = false;
                    contentFrame.animate().cancel();
                    return true;
                }
                final TextView actionView = swipeRowHolder.actionView;
                final MusicListAdapter adapter = swipeRowHolder.adapter;
                // ACTION_UP or ACTION_CANCEL. The parent is allowed to intercept again once the
                // gesture ends.
                if (action == 1 || action == 3) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    if (swipeRowHolder.swiping) {
                        // Velocity is computed in pixels per second, which is the unit of the ±500
                        // thresholds below.
                        swipeRowHolder.velocityTracker.computeCurrentVelocity(1000);
                        final float xVelocity = swipeRowHolder.velocityTracker.getXVelocity();
                        final float translationX = contentFrame.getTranslationX();
                        if (swipeRowHolder.revealWidth <= 0) {
                            swipeRowHolder.revealWidth = actionView.getWidth();
                        }
                        // Stay open when dragged past half the action width or flung left; a right fling closes.
                        final boolean b = translationX < -swipeRowHolder.revealWidth / 2.0f || xVelocity < -500.0f;
                        // A right fling faster than 500 px/s closes the row whatever its offset.
                        // Example: revealWidth 200, translation -120 (past -100), xVelocity 600
                        // gives b true and b2 false, so the row closes.
                        final boolean b2 = b && !(xVelocity > 500.0f);
                        final int currentPosition = adapter.currentPosition;
                        int position;
                        if (b2) {
                            position = swipeRowHolder.position;
                        } else {
                            position = -1;
                        }
                        // Only one position is kept as open. Closing stores -1.
                        adapter.currentPosition = position;
                        swipeRowHolder.setRevealed(b2, true);
                        // When this row opens while a different row was recorded open, the whole
                        // list is rebound so other rows are redrawn against the new
                        // currentPosition.
                        if (b2 && currentPosition >= 0 && currentPosition != swipeRowHolder.position) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (motionEvent.getAction() == 1) {
                        // A tap closes another open row instead of clicking this one.
                        final int currentPosition2 = adapter.currentPosition;
                        if (currentPosition2 >= 0 && currentPosition2 != swipeRowHolder.position) {
                            adapter.currentPosition = -1;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A plain tap with no other row open fires the content frame's click
                            // listener. A cancel without a swipe does nothing.
                            view.performClick();
                        }
                    }
                    if (swipeRowHolder.velocityTracker != null) {
                        swipeRowHolder.velocityTracker.recycle();
                        swipeRowHolder.velocityTracker = null;
                    }
                    swipeRowHolder.swiping = false;
                    return true;
                }
                // getAction is not masked, so pointer up and down codes also end up here and are
                // consumed with no effect.
                if (action != 2) {
                    return true;
                }
                // Offsets are measured from the down point. A swipe starts only when horizontal
                // motion dominates and exceeds adapter.playingPosition. After that the parent may
                // not intercept, so the list stops scrolling.
                final float n = motionEvent.getX() - swipeRowHolder.downX;
                final float n2 = motionEvent.getY() - swipeRowHolder.downY;
                if (!swipeRowHolder.swiping && Math.abs(n) > Math.abs(n2) && Math.abs(n) > adapter.playingPosition) {
                    swipeRowHolder.swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swipeRowHolder.swiping) {
                    // Clamped to [-revealWidth, 0]. Example: start 0, dx -300, revealWidth 200
                    // gives min(0, -300) = -300, then max(-200, -300) = -200.
                    final float n3 = swipeRowHolder.startTranslationX + n;
                    if (swipeRowHolder.revealWidth <= 0) {
                        swipeRowHolder.revealWidth = actionView.getWidth();
                    }
                    contentFrame.setTranslationX(Math.max((float)(-swipeRowHolder.revealWidth), Math.min(0.0f, n3)));
                    return true;
                }
                return true;
            }
            case 1: {
                final AIDialogueActivity aiDialogueActivity = (AIDialogueActivity) this.target;
                // Every touch is consumed while isAnswering is true, and every touch passes
                // through otherwise.
                return aiDialogueActivity.isAnswering;
            }
            default: {
                final TtsResultActivity ttsResultActivity = (TtsResultActivity)this.target;
                // A masked action of 2 is ACTION_MOVE. Returning false leaves the event to the
                // view's normal handling.
                if (motionEvent.getActionMasked() == 2) {
                    ttsResultActivity.needsReset = false;
                }
                return false;
            }
        }
    }
}
