/*
 * Dialog that shows a hint message under a confirm button. Callers set message and highlight
 * before the dialog is first shown, because onCreate reads them once while building the view. With
 * highlight on, the text from the marker phrase to the end is coloured red.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;

public final class RefreshHintDialog extends Dialog {
    public boolean highlight;
    public String message;
    public ActionCallback owner;
    public TextView hintView;

    public RefreshHintDialog(FragmentActivity context) {
        super(context, R.style.dialog20);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_refresh_hint);
        GradientView tvConfirm = (GradientView) findViewById(R.id.tvConfirm);
        this.hintView = (TextView) findViewById(R.id.tvMessage);
        findViewById(R.id.tvConfirm).setOnClickListener(new ActivityClickListener(0, this));
        // -2 is WRAP_CONTENT, so the window sizes itself to its content in both directions.
        getWindow().setLayout(-2, -2);
        String str = this.message;
        if (str != null && this.hintView != null) {
            if (this.highlight) {
                // If the phrase is missing, indexOf returns -1 and the plain message is shown
                // instead.
                int start = str.indexOf("点击刷新按钮");
                if (start >= 0) {
                    SpannableString spannable = new SpannableString(this.message);
                    // -65536 is opaque red (0xFFFF0000) and 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For
                    // example, a phrase found at index 4 of a 12-character message colours
                    // characters 4 to 11.
                    spannable.setSpan(new ForegroundColorSpan(-65536), start, this.message.length(), 33);
                    this.hintView.setText(spannable);
                } else {
                    this.hintView.setText(this.message);
                }
            } else {
                this.hintView.setText(str);
            }
        }
    }
}
