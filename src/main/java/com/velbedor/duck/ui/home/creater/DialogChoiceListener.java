/*
 * Dialog click listener whose target and payload are untyped and cast by kind. Kinds 0 and 1 cast
 * them to a List and an EditText for onExampleItemClick or dispatchShowExample. Other kinds cast
 * them to an AudioCreaterActivity and a String for onTranscribeConfirmed.
 */
package com.velbedor.duck.ui.home.creater;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

/** Dialog click listener dispatching by kind. */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Declared as Object so one class serves every kind. A target or payload of the wrong type for
     * its kind throws ClassCastException when clicked.
     */
    public final Object target, payload;
    public final int kind;

    public DialogChoiceListener(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                AudioCreaterActivity.onExampleItemClick((List) target, (EditText) payload, dialog, which);
                break;
            case 1:
                CreaterActivity.dispatchShowExample((List) target, (EditText) payload, dialog, which);
                break;
            default:
                AudioCreaterActivity.onTranscribeConfirmed((AudioCreaterActivity) target, (String) payload, dialog, which);
                break;
        }
    }
}
