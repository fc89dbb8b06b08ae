/*
 * A dialog with the default theme whose click handler ignores every view.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class UseCouponDialog extends Dialog implements View.OnClickListener{

    /**
     * Protected, so it can only be built from subclasses or this package.
     */
    protected UseCouponDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
    }
}
