/*
 * Routes a view click to a static AudioCreaterActivity handler picked by the kind given at
 * construction. Kinds 0 and 1 both call dispatchViewClick, and every other kind calls
 * dispatchOtherViewClick.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;

/** Click listener forwarding to AudioCreaterActivity by kind. */
public final class AudioClickListener implements View.OnClickListener {
    public final AudioCreaterActivity target;
    public final int kind;

    public AudioClickListener(AudioCreaterActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1, including a negative one, takes the default branch.
        switch (kind) {
            case 0:
                AudioCreaterActivity.dispatchViewClick(target, view);
                break;
            case 1:
                AudioCreaterActivity.dispatchViewClick(target, view);
                break;
            default:
                AudioCreaterActivity.dispatchOtherViewClick(target, view);
                break;
        }
    }
}
