/*
 * Shows the service-agreement prompt shown before membership is opened, with the two agreement
 * titles inside one sentence styled as tappable spans. onCreate wires three views to
 * DialogClickListener3 with indexes 0 to 2 and builds the styled text, while handleClick picks the
 * action from the clicked view's id. Tapping back reports completion through presenter and then
 * dismisses, whereas the agree check only dismisses.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import android.widget.TextView;

import app.callback.OnCompleteListener;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.ClickableText;

import java.util.Arrays;
import java.util.List;

/**
 * 开通会员前展示服务协议的弹窗
 */
public final class AgreementDialog extends Dialog {
    /**
     * Expected to be assigned before the back view is tapped, since handleClick calls it without a
     * null check.
     */
    public OnCompleteListener presenter;
    public final Context context;

    public AgreementDialog(Context context) {
        super(context, R.style.export_support_style);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);

        findViewById(R.id.agree_check).setOnClickListener(new DialogClickListener3(this, 0));
        findViewById(R.id.agreement_view).setOnClickListener(new DialogClickListener3(this, 1));
        findViewById(R.id.back).setOnClickListener(new DialogClickListener3(this, 2));
        TextView infoText = (TextView) findViewById(R.id.agreement_view);
        if (infoText != null) {
            // Each ClickableText pairs a title with a ServiceAgreementClickAction carrying 0 or 1
            // to tell the two agreements apart.
            List<ClickableText> clickableTexts = Arrays.asList(
                    new ClickableText("《会员服务协议》", new ServiceAgreementClickAction(this, 0)),    // vip协议
                    new ClickableText("《订阅服务协议》", new ServiceAgreementClickAction(this, 1))     // 订阅服务协议
            );
            SpannableString spannableString = new SpannableString("开通前请阅读《会员服务协议》和《订阅服务协议》");
            for (ClickableText text : clickableTexts) {
                // Case-sensitive search for the first occurrence only: the first title starts at 6
                // and ends at 14, and the second starts at 15 and ends at 23.
                int start = kotlin.text.StringsKt.indexOf("开通前请阅读《会员服务协议》和《订阅服务协议》", text.text, 0, false);
                if (start != -1) {
                    int end = start + text.text.length();
                    // Exclusive-exclusive flags keep text typed at either edge from joining the
                    // span.
                    spannableString.setSpan(
                            new AgreementSpan(2, text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (text.bold) {
                        spannableString.setSpan(
                                new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableString.setSpan(
                            new ForegroundColorSpan(text.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            infoText.setText(spannableString);
            // LinkMovementMethod routes taps on the text to any clickable span in it; without it
            // the titles would not react.
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
            // Highlight color 0 is fully transparent, so no tinted box flashes over a pressed
            // title.
            infoText.setHighlightColor(0);
        }
    }

    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            presenter.onComplete();
            dismiss();
        } else if (id == R.id.agree_check) {
            dismiss();
        }
    }
}
