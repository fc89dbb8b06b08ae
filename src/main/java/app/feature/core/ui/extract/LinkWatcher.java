package app.feature.core.ui.extract;

import android.text.Editable;
import android.text.TextWatcher;

import com.velbedor.duck.ui.fragment.ExtractCopyLinkFragment;

/** A changed link must be looked up again: editing it clears the page's parsed state. */
public final class LinkWatcher implements TextWatcher {
    public final ExtractCopyLinkFragment fragment;

    public LinkWatcher(ExtractCopyLinkFragment fragment) {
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
        fragment.isParsing = false;
    }
}
