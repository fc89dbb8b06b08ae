package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;

import com.my.mylib.view.ClearEditText;
import com.velbedor.duck.ui.main.usercenter.EvaActivity;

import app.audio.picker.AudioPickerFragment;
import app.media.fragment.WatermarkRemoveFragment;

/**
 * Watches a text field for its owner; the type names the owner: 4 a clearable field (shows or
 * hides its clear icon), 5 the watermark link field (a new link must be looked up again),
 * 6 the audio search field (filters the list), 7 the comment field (keeps the comment).
 */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 implements TextWatcher {
    public final int type;
    public final Object owner;

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (type) {
            case 4:
                ((ClearEditText) owner).updateClearIcon();
                return;
            case 5:
                ((WatermarkRemoveFragment) owner).parsed = false;
                return;
            case 6: {
                AudioPickerFragment fragment = (AudioPickerFragment) owner;
                fragment.searchKeyword = s.toString().trim();
                fragment.refreshList();
                return;
            }
            case 7:
                ((EvaActivity) owner).comment = s.toString();
                return;
            default:
        }
    }
}
