/*
 * Click listener shared by three suggestion texts of an AttemptKey. The selector given at
 * construction picks which text is read and sent as a message through the host listener's
 * activity. Every click is then reported to the tracking helper.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.ui.main.ImeInsetsListener;

public final class SuggestionClickListener implements View.OnClickListener {

    public final int switchingField;
    public final AttemptKey name;

    public SuggestionClickListener(AttemptKey attemptKey, int which) {
        this.switchingField = which;
        this.name = attemptKey;
    }

    @Override
    public final void onClick(View view) {
        int which = this.switchingField;
        AttemptKey attemptKey = this.name;
        // 0 sends the title text, 1 the subtitle text and any other value the hint text, each read
        // at click time. With no host listener nothing is sent, but the click is still tracked.
        switch (which) {
            case 0:
                ImeInsetsListener listener = attemptKey.host.listener;
                if (listener != null) {
                    String text = attemptKey.titleText.getText().toString();
                    listener.activity.sendMessage(text);
                }
                break;
            case 1:
                ImeInsetsListener listener2 = attemptKey.host.listener;
                if (listener2 != null) {
                    String text2 = attemptKey.subtitleText.getText().toString();
                    listener2.activity.sendMessage(text2);
                }
                break;
            default:
                ImeInsetsListener listener3 = attemptKey.host.listener;
                if (listener3 != null) {
                    String text3 = attemptKey.hintText.getText().toString();
                    listener3.activity.sendMessage(text3);
                }
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
