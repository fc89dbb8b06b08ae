/*
 * Centered consent dialog showing a scrollable notice. Two colored phrases in the notice, the
 * privacy policy and the user agreement, can be tapped, and each is backed by an AgreementSpan (0
 * and 1) that holds this dialog. Tapping agree or disagree calls onSuccess or onFailed on callback
 * with an empty string and then dismisses, so callback must be set before the buttons can be
 * tapped. All text and spans are built in onCreate.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;

import app.callback.ResultCallback;

import com.velbedor.duck.ui.dialog.DimenUtils;

public final class TermsDialog extends Dialog implements View.OnClickListener {

    public final AgreementSpan privacySpan = new AgreementSpan(0, this);
    public final AgreementSpan agreementSpan = new AgreementSpan(1, this);
    public final Context context;
    public ResultCallback
            callback;
    public TextView contentView;
    public TextView agreeButton;
    public TextView disagreeButton;

    public TermsDialog(Context context) {
        super(context, R.style.export_support_style);
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_disagree) {
            callback.onFailed("");
            dismiss();
        } else if (id == R.id.tv_agree) {
            callback.onSuccess("");
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_terms);
        // The width is the screen width less dipToPxSystem(60), which leaves two side margins of
        // 30; -2 wraps the height to the content.
        getWindow().setLayout(DimenUtils.getScreenWidth(context) - DimenUtils.dipToPxSystem(30*2), -2);
        getWindow().setGravity(Gravity.CENTER);

        contentView = findViewById(R.id.tv_content);
        agreeButton = findViewById(R.id.tv_agree);
        disagreeButton = findViewById(R.id.tv_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        // This is replaced further down by LinkMovementMethod, which is itself a
        // ScrollingMovementMethod, so scrolling still works after the swap.
        contentView.setMovementMethod(new ScrollingMovementMethod());
        contentView.setScrollbarFadingEnabled(true);
        String agreementText = new String("感谢您使用" + context.getString(R.string.app_name) + "软件。\n" +
                "为了保证账号登录安全,我们会收集和使用下列相关信息:\n" +
                " 1.存储-用于缓存作品、配置等数据，获取本地音乐相关信息。 \n" +
                "2.电话-用于获取IMEI、MAC地址等设备识别符以判断用户身份、用于帮助app统计用线上崩溃和机型信息。\n" +
                "3.其它权限请查看隐私政策详情。\n" +
                "权限都会经过授权才会在对应服务中使用。\n" +
                " 我们将持续采取互联网行业通行的技术措施和数据安全保护措施,保护您的隐私和个人信息安全,我们会遵循隐私协议政策收集,使用信息,保证信息安全。\n" +
                "\n" +
                "  您可通过阅读完整的《隐私政策》及《用户协议》了解详情。\n" +
                "\n" +
                "如您已经充分阅读、理解并接受以上两份协议的内容,请您点击“同意”开始接受我们的服务");

        // The bracketed phrase occurs only once, in the closing sentence. 6 is its length
        // including both brackets, so the span covers exactly 《隐私政策》. If the phrase is removed
        // from the text, the index becomes -1 and setSpan throws.
        int privacyStartIndex = agreementText.lastIndexOf("《隐私政策》");
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(agreementText);
        // The color span and the clickable span share one range, so the colored text is exactly
        // the part that reacts to taps.
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")),
                privacyStartIndex, privacyStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(privacySpan, privacyStartIndex,
                privacyStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same lookup and 6-character range for 《用户协议》, which also occurs only once.
        int userAgreementStartIndex = agreementText.lastIndexOf("《用户协议》");
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")),
                userAgreementStartIndex, userAgreementStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(agreementSpan, userAgreementStartIndex,
                userAgreementStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod hands taps inside the text to clickable spans; with the plain
        // scrolling method alone, the phrases would be colored but would not react to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableBuilder);
    }
}
