/*
 * Routes a view click to CreaterActivity.dispatchViewClicked with the stored activity. The kind 0
 * branch and the default branch make the same call, so the kind value does not change the outcome.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;

/** Click listener forwarding to CreaterActivity. */
public final class CreaterClickListener implements View.OnClickListener {
    public final CreaterActivity target;
    public final int kind;

    public CreaterClickListener(CreaterActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CreaterActivity.dispatchViewClicked(target, view);
                break;
            default:
                CreaterActivity.dispatchViewClicked(target, view);
                break;
        }
    }
}
