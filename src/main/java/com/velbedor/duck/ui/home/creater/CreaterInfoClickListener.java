/*
 * Forwards a click, along with an EditText and a CreaterInfo, to static CreaterActivity handlers.
 * The order of the constructor's parameters decides which handler runs.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;
import android.widget.EditText;

/** Info-carrying click listener; the constructor used selects the action. */
public final class CreaterInfoClickListener implements View.OnClickListener {
    public final CreaterActivity target;
    public final CreaterInfo info;
    public final EditText text;
    public final int kind;

    /**
     * The text-then-info order sets kind 0, so clicks go to dispatchInputExamples.
     */
    public CreaterInfoClickListener(CreaterActivity target, EditText text, CreaterInfo info) {
        this.kind = 0;
        this.target = target;
        this.text = text;
        this.info = info;
    }

    /**
     * The info-then-text order sets kind 1, so clicks go to dispatchInputClick.
     */
    public CreaterInfoClickListener(CreaterActivity target, CreaterInfo info, EditText text) {
        this.kind = 1;
        this.target = target;
        this.info = info;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CreaterActivity.dispatchInputExamples(view, text, target, info);
                break;
            default:
                // Only the two constructors set kind, so this branch is reached with kind 1.
                CreaterActivity.dispatchInputClick(view, text, target, info);
                break;
        }
    }
}
