/*
 * Holds a text field for a link, with a paste button and a clear button. onCreateView binds the
 * field and attaches a LinkTextWatcher that is given this fragment. onViewClick uses the id of the
 * tapped view to choose between filling the field from the clipboard and emptying it. This
 * fragment neither subscribes to the bus nor writes to SeparationApi.
 */
package com.velbedor.duck.ui.fragment;

import android.content.ClipData;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.content.ClipboardManager;
import android.content.Context;

import com.app.core.util.text.LinkTextWatcher;
import base.BaseFragment;

public class VocalSplitLinkFragment extends BaseFragment {

    @BindView(com.velbedor.duck.R.id.duration_text)
    public EditText mInputEt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.velbedor.duck.R.layout.fragment_vocal_split_link, container, false);
        ButterKnife.bind(this, view);
        // The watcher is added after bind because mInputEt is null before that.
        mInputEt.addTextChangedListener(new LinkTextWatcher(this));
        return view;
    }



    @OnClick({com.velbedor.duck.R.id.on_view_click_2, com.velbedor.duck.R.id.on_view_click})
    public void onViewClick(View view) {
        if (view.getId() == com.velbedor.duck.R.id.on_view_click_2) {
            // 读取剪贴板第一项文本并填入输入框
            ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // With no primary clip, pastedText stays null and the field is left unchanged.
            boolean hasPrimaryClip = clipboardManager.hasPrimaryClip();
            String pastedText = null;
            if (hasPrimaryClip) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                ClipData.Item itemAt = primaryClip.getItemAt(0);
                for (int i = 0; i < primaryClip.getItemCount(); i++) {
                    primaryClip.getItemAt(i);
                }
                // getText returns null for an item that holds no text, such as a URI-only clip. In
                // that case nothing is pasted.
                CharSequence text = itemAt.getText();
                if (text != null) {
                    pastedText = text.toString();
                }
            }
            if (pastedText != null) {
                mInputEt.setText(pastedText);
                // Puts the cursor after the pasted text. For example, pasting "abc" puts it at
                // index 3.
                mInputEt.setSelection(mInputEt.getText().length());
            }
        } else if (view.getId() == com.velbedor.duck.R.id.on_view_click) {
            // Clearing also passes through the attached LinkTextWatcher, as any text change does.
            mInputEt.setText("");
        }
    }

}
