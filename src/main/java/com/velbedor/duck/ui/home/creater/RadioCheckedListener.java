/*
 * Forwards RadioGroup selection changes, with an EditText and a CreaterInfo, to a static handler
 * on the stored activity. Kind 0 casts it to AudioCreaterActivity for onTableRadioChecked, and any
 * other kind casts it to CreaterActivity for dispatchTableCheck.
 */
package com.velbedor.duck.ui.home.creater;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.velbedor.duck.ui.main.BaseActivity;

/** RadioGroup checked change listener dispatching by kind. */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Typed as BaseActivity so either activity fits. The kind must match the concrete activity, or
     * the cast in onCheckedChanged throws ClassCastException.
     */
    public final BaseActivity target;
    public final EditText text;
    public final CreaterInfo info;
    public final int kind;

    public RadioCheckedListener(BaseActivity target,
                         EditText text, CreaterInfo info, int kind) {
        this.target = target;
        this.text = text;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0:
                AudioCreaterActivity.onTableRadioChecked((AudioCreaterActivity) target, text, info, group, checkedId);
                break;
            default:
                CreaterActivity.dispatchTableCheck((CreaterActivity) target, text, info, group, checkedId);
                break;
        }
    }
}
