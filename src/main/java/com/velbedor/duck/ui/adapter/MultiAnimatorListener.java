/*
 * Animator listener that runs one of three cleanups, chosen by kind, when an animation is
 * cancelled or ends. The four Object fields are cast differently for each kind. Kind 0 uses the
 * task adapter, a message holder, a drag view and a task id. Kind 1 uses the holder, a Paint and a
 * TextView. Other kinds use a FunGameView and three views.
 */
package com.velbedor.duck.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.header.fungame.FunGameView;

import java.util.HashMap;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {

    public final int kind; //0=hide view and clear highlight, 1=clear text shader, else=hide FunGameView masks
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object view;

    /**
     * Kind 0 constructor; the task id is stored in the view field and cast back to String in
     * onAnimationEnd.
     */
    public MultiAnimatorListener(TaskListAdapter adapter, MessageViewHolder messageViewHolder,
                                 View dragInfo, String taskId) {
        kind = 0;
        primary = adapter;
        secondary = messageViewHolder;
        tertiary = dragInfo;
        view = taskId;
    }

    /**
     * The parameters are ordered primary, tertiary, secondary, which differs from the field order.
     */
    public MultiAnimatorListener(Object primary, Object tertiary, Object secondary, View view, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        switch (kind) {
            case 0:
                final MessageViewHolder messageViewHolder = (MessageViewHolder) secondary;
                // The holder's slot is cleared only if it still holds this animator, so a newer
                // animation started on the same holder is not forgotten.
                if (messageViewHolder.slideAnimator == animation) {
                    messageViewHolder.slideAnimator = null;
                }
                final View dragInfo = (View) tertiary;
                dragInfo.setVisibility(View.GONE);
                // Alpha is reset so the hidden view is fully opaque the next time it is shown.
                dragInfo.setAlpha(1.0f);
                break;

            case 1:
                // Removing the shader returns the text to plain drawing; invalidate below redraws
                // it.
                final Paint paint = (Paint) tertiary;
                paint.setShader(null);

                final MessageViewHolder audioPageResult1 = (MessageViewHolder) secondary;
                // Same guard as kind 0, applied to the fade animator slot.
                if (audioPageResult1.fadeAnimator == animation) {
                    audioPageResult1.fadeAnimator = null;
                }
                final TextView textView = (TextView) view;

                textView.invalidate();
                break;

            default:
                // Other kinds do nothing special on cancel; Animator.cancel also delivers
                // onAnimationEnd, which does their cleanup.
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        switch (kind) {
            case 0:
                // Kind 0 repeats the cancel cleanup here, because end also fires after a cancel.
                final MessageViewHolder messageViewHolder = (MessageViewHolder) secondary;
                if (messageViewHolder.slideAnimator == animation) {
                    messageViewHolder.slideAnimator = null;
                }
                final View dragInfo = (View) tertiary;
                dragInfo.setVisibility(View.GONE);
                dragInfo.setAlpha(1.0f);

                final TaskListAdapter adapter = (TaskListAdapter) primary;
                final HashMap deadlines = adapter.highlightDeadlines;
                final String taskId = (String) view;
                // Dropping the task id from both adapter collections ends its highlight, so a
                // rebind does not bring it back.
                deadlines.remove(taskId);
                adapter.pendingHighlights.remove(taskId);
                break;

            case 1:
                final Paint paint = (Paint) tertiary;
                paint.setShader(null);

                final MessageViewHolder audioPageResult1 = (MessageViewHolder) secondary;
                if (audioPageResult1.fadeAnimator == animation) {
                    audioPageResult1.fadeAnimator = null;
                }
                final TextView textView = (TextView) view;

                textView.invalidate();
                break;

            default:
                ((View) tertiary).setVisibility(View.GONE);
                ((View) secondary).setVisibility(View.GONE);
                ((View) view).setVisibility(View.GONE);

                final FunGameView funGameView = (FunGameView) primary;
                // postInvalidate queues a redraw and may be called from any thread.
                funGameView.甀纷鮑 = 1;
                funGameView.postInvalidate();
                break;
        }
    }
}
