/*
 * Shows a wrap-sized dialog with a message and a save button, and can color the tail of the
 * message red. Callers set text, highlightRefresh and clickListener before the dialog is first
 * shown, because onCreate reads them only once. The generated binding fills mCommitTv and makes
 * the save button dismiss the dialog and then call clickListener.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;

public class CommitFileDialog extends Dialog {

    public String text;

    public CommitFileDialog(@NonNull Context context) {
        super(context, R.style.commit_file_dialog_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commit_file);
        // Binding must follow setContentView so that the views it looks up already exist.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The window shrinks to fit its content in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (text != null && mCommitTv != null) {
            if (highlightRefresh) {
                // For example, if the marker phrase starts at index 5 of a 20-character text,
                // characters 5 to 19 turn red. If the phrase is absent, indexOf returns -1 and the
                // text is shown plain.
                int start = text.indexOf("点击刷新按钮");
                if (start >= 0) {
                    // Colors the text from the refresh hint to the end in red
                    SpannableString spText = new SpannableString(text);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                    spText.setSpan(redSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCommitTv.setText(spText);
                } else {
                    mCommitTv.setText(text);
                }
            } else {
                mCommitTv.setText(text);
            }
        }
    }

    @BindView(R.id.commit_tv)
    public TextView mCommitTv;

    public ClickListener clickListener;

    /**
     * When this is false, the message is shown without styling even if it contains the marker
     * phrase.
     */
    public boolean highlightRefresh = false;

    public interface ClickListener {
        void onClick();
    }
}
