/*
 * Shows a text input with three buttons, each given a WatermarkClickListener with index 0, 1 or 2.
 * postMessage delivers a string back onto the UI thread through MetaResolveTask.
 */
package app.audio.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velbedor.duck.ui.main.MetaResolveTask;

import base.BaseFragment;

public class TextInputFragment extends BaseFragment {
    public static final int DEFAULT_STATE = 0;
    public boolean isAlive;
    public EditText textInput;

    /**
     * Does nothing if the fragment is detached from its activity. Otherwise the string is handed
     * to a MetaResolveTask with the value 2 and run on the UI thread.
     */
    public static void postMessage(TextInputFragment textInputFragment, String str) {
        if (textInputFragment.getActivity() != null) {
            textInputFragment.requireActivity().runOnUiThread(new MetaResolveTask(textInputFragment, str, 2));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.velbedor.duck.R.layout.fragment_text_input, viewGroup, false);
        this.rootView = inflate;
        this.textInput = (EditText) inflate.findViewById(com.velbedor.duck.R.id.text_input);
        inflate.findViewById(com.velbedor.duck.R.id.text_input_fragment_id_2).setOnClickListener(new WatermarkClickListener(this, 0));
        inflate.findViewById(com.velbedor.duck.R.id.text_input_fragment_id).setOnClickListener(new WatermarkClickListener(this, 1));
        inflate.findViewById(com.velbedor.duck.R.id.text_input_fragment_id_3).setOnClickListener(new WatermarkClickListener(this, 2));
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // The flag and the input reference are cleared first. The keyboard is hidden while
        // rootView still holds the view, before the base class teardown runs.
        this.isAlive = false;
        this.textInput = null;
        hideKeyboard();
        super.onDestroyView();
    }

    /** Closes the soft keyboard opened for the text input. */
    public final void hideKeyboard() {
        // Without a root view or a context there is no window token or input method service to
        // use, so hiding is skipped.
        if (rootView == null || getContext() == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }
}
