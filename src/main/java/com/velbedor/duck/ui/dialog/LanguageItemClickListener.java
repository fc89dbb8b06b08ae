/*
 * Turns a tap on the language list into a title and code pair for the dialog's listener, then
 * closes the dialog and records the tap. When engineModels has an entry at the tapped position,
 * that model's title and engine code are sent. Otherwise the position indexes the dialog's
 * parallel built-in arrays.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.model.AsrEngineModelResult;

/**
 * 处理语言选择列表项的点击事件，把选中的语言回调出去。
 */
public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final AsrLanguageDialog dialog;

    public LanguageItemClickListener(AsrLanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 1. 如果回调为空，仅关闭弹窗并执行埋点
        if (dialog.listener == null) {
            // Even with no listener, the dialog still closes and the tap is still tracked.
            dialog.dismiss();
            GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        // 2. 判断 engineModels 逻辑
        // 如果 engineModels 有值，使用下标与数据列表的映射
        if (dialog.engineModels != null && !dialog.engineModels.isEmpty() && position < dialog.engineModels.size()) {
            // The position indexes the same list that the adapter displays, so row i maps to model
            // i.
            AsrEngineModelResult.EngineModel model = (AsrEngineModelResult.EngineModel) dialog.engineModels.get(position);
            // 回调：标题与 EngineCode
            dialog.listener.onData(model.getTitle(), model.getEngineCode());
        } 
        // 否则视为选中本地硬编码的语言
        else {
            // 点击“中文(普通话)”(0) 或 “方言”(3) 时使用简短的名称
            if (position == 0) {
                // Position 0 sends the short title "中文" with code "zh" instead of the full
                // "中文(普通话)".
                dialog.listener.onData("中文", dialog.languageCodes[position]);
            } else if (position == 3) { // index 3 是中文（方言）
                // Position 3 sends "方言" with code "zh_dialect".
                dialog.listener.onData("方言", dialog.languageCodes[position]);
            } else {
                // 其他（英语、韩语、日语）直接传递
                dialog.listener.onData(dialog.languageNames[position], dialog.languageCodes[position]);
            }
        }

        // 3. 关闭弹窗
        dialog.dismiss();
        // 4. 自动埋点
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }
}
