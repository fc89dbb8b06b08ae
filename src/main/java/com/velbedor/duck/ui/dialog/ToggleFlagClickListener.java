/*
 * Sets LanguageDialog to Chinese or English, or closes it, according to a fixed mode, and records
 * each click.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Mode 0 selects Chinese, mode 1 selects English, and any other value closes the dialog.
 */
public final class ToggleFlagClickListener implements View.OnClickListener {

    public final int mode;
    public final LanguageDialog owner;

    /**
     * 构造函数，传入外部类实例
     */
    public ToggleFlagClickListener(LanguageDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: // 切换为中文
                // Refresh runs only when the flag actually changes, so tapping the language
                // already chosen does nothing.
                if (!owner.chinese) {
                    owner.chinese = true;
                    owner.refresh();
                }
                break;

            case 1: // 切换为英文
                if (owner.chinese) {
                    owner.chinese = false;
                    owner.refresh();
                }
                break;

            default: // 关闭对话框
                // Tracking below still runs after dismissal.
                owner.dismiss();
                break;
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
