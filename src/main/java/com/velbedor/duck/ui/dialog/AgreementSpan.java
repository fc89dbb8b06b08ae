/*
 * Click handler for text spans: types 0 and 1 open an in-app web page (privacy policy or user
 * terms) from the owning TermsDialog's Activity, while any other type forwards the click to a
 * ClickableText callback; each click is then reported to the auto-track helper.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.text.style.ClickableSpan;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.baseutils.utils.ClickableText;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.R;

import app.session.SpeechSocketUrl;

/** 协议点击 Span */
public final class AgreementSpan extends ClickableSpan {
    /**
     * Chooses the branch in onClick: 0 and 1 pick a fixed page, and any other value delegates to
     * visitor.
     */
    public final int type;
    /**
     * For types 0 and 1 this must be a TermsDialog whose context is an Activity. Otherwise it must
     * be a ClickableText. A mismatch throws ClassCastException.
     */
    public final Object visitor;

    public AgreementSpan(int type, Object visitor) {
        this.type = type;
        this.visitor = visitor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                TermsDialog item = (TermsDialog)this.visitor;
                Activity activity = (Activity)item.context;
                // The page title is the app name resource followed by the privacy-policy suffix.
                String title = item.context.getString(R.string.app_name) + "隐私政策";
                String speechUrl = SpeechSocketUrl.speechUrl;
                WebviewActivity.startThis(activity, title, "https://www.appsite.example/newapp/default/#/pages/privacy/ly/privacy?app=录音鸭&c=示例软件工作室&type=ly&abb=示例软件");
                break;
            }
            case 1: {
                Activity activity = (Activity)((TermsDialog)this.visitor).context;
                String speechUrl = SpeechSocketUrl.speechUrl;
                WebviewActivity.startThis(activity, "用户服务条款", "https://www.appsite.example/newapp/default/#/?app=录音鸭&c=示例软件工作室&type=ly&abb=示例软件");
                break;
            }
            default:
                ((ClickableText)this.visitor).onClick.invoke(view);
        }

        // Runs after every branch, including the delegated one, so each click is tracked once.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
