/*
 * Forwards a click, along with an EditText and a CreaterInfo, to one of two static
 * AudioCreaterActivity handlers. The handler is fixed by the order of the constructor's arguments,
 * not by a flag passed in.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;
import android.widget.EditText;

/** Info-carrying click listener; the constructor used selects the action. */
public final class AudioInfoClickListener implements View.OnClickListener {
    public final AudioCreaterActivity target;
    public final CreaterInfo info;
    public final EditText text;
    public final int kind;

    /**
     * The text-before-info order sets kind 0, so onClick calls onShowExamplesClicked.
     */
    public AudioInfoClickListener(AudioCreaterActivity target, EditText text, CreaterInfo info) {
        this.kind = 0;
        this.target = target;
        this.text = text;
        this.info = info;
    }

    /**
     * The info-before-text order sets kind 1, so onClick goes to onClearInputClicked.
     */
    public AudioInfoClickListener(AudioCreaterActivity target, CreaterInfo info, EditText text) {
        this.kind = 1;
        this.target = target;
        this.info = info;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AudioCreaterActivity.onShowExamplesClicked(view, text, target, info);
                break;
            default:
                AudioCreaterActivity.onClearInputClicked(view, text, target, info);
                break;
        }
    }
}
