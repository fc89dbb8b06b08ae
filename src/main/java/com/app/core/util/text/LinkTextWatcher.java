package com.app.core.util.text;

import android.text.Editable;
import android.text.TextWatcher;

import app.ai.model.SeparationApi;

import com.velbedor.duck.ui.fragment.VocalSplitLinkFragment;

/**
 * Keeps the link typed or pasted into the vocal-split link page as the split's link source
 * (SeparationApi.sha1, which the split screen checks on its link page).
 */
public final class LinkTextWatcher implements TextWatcher {
    public final VocalSplitLinkFragment fragment;

    public LinkTextWatcher(VocalSplitLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SeparationApi.getInstance().sha1 = s.toString().trim();
    }
}
