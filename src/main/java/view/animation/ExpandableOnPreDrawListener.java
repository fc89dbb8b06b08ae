/*
 * Defers an expanded-state update until the view is about to draw, and runs it at most once. It
 * applies the update only if the behavior's state still matches the state captured at
 * construction. The expanded flag is read from the child's FloatingActionButton helper.
 */
package view.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import app.view.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandableOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int state;
    public final Marker child;

    public ExpandableOnPreDrawListener(ExpandableBehavior expandablebehavior, View view, int state, Marker child) {
        behavior = expandablebehavior;
        this.view = view;
        this.state = state;
        this.child = child;
    }

    public final boolean onPreDraw() {
        // Removed first, so this listener fires on a single pre-draw pass even if the update below
        // triggers another layout.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // If the behavior has moved to another state since registration, the stale update is
        // skipped.
        if (behavior.currentState == state) {
            ExpandableBehavior expandablebehavior = behavior;
            Marker child = this.child;
            View view = this.view;
            // The child is passed as the dependency view, and the final false asks for no
            // animation.
            expandablebehavior.onExpandedStateChange((View)child, view, ((FloatingActionButton)child).expandableWidgetHelper.expanded, false);
        }
        // Returning false cancels this drawing pass, so the next frame draws the updated state.
        return false;
    }
}
