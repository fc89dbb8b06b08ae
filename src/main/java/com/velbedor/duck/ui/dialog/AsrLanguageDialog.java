/*
 * Shows a bottom-anchored, full-screen-width list dialog for choosing a speech recognition
 * language and marks the current choice. If engineModels is null or empty, the list shows the
 * built-in languageNames, and the entry whose code equals selectedCode is pre-selected. Otherwise
 * it shows the engine models, and the first model whose engine, unified or platform code equals
 * selectedCode is pre-selected. Callers must set engineModels, selectedCode and listener before
 * the dialog is first shown, because onCreate reads them only once. Taps are handled by
 * LanguageItemClickListener, which reads these same fields.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import android.widget.ListView;

import app.callback.DataCallback;

import com.my.mylib.bizinterface.model.AsrEngineModelResult;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.TouchAreaExpander;
import com.velbedor.duck.ui.adapter.ModelListAdapter;

import java.util.List;

import com.velbedor.duck.ui.dialog.DimenUtils;

public final class AsrLanguageDialog extends Dialog {
    public final Context context;
    public ListView listView;
    /**
     * Raw list whose elements are cast to AsrEngineModelResult.EngineModel, both here and in the
     * item click listener.
     */
    public List engineModels;
    public ModelListAdapter adapter;
    /**
     * When null, tapping an item only closes the dialog and reports nothing.
     */
    public DataCallback listener;
    /**
     * With the built-in list this default matches no entry in languageCodes, so the first item is
     * selected unless a caller replaces it.
     */
    public String selectedCode = "16k_zh_en"; // 默认值
    
    /**
     * Parallel to languageCodes: the same index names the same language, and the click listener
     * reads both arrays by list position.
     */
    public final String[] languageNames = {"中文(普通话)", "英文", "韩语", "中文(方言)", "日语"};
    public final String[] languageCodes = {"zh", "en", "ko", "zh_dialect", "ja"};


    public AsrLanguageDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);
        // The layout must be inflated by setContentView above before this lookup, or findViewById
        // returns null.
        listView =  findViewById(R.id.language_list);

        // 添加关闭按钮监听器
        findViewById(R.id.close_btn).setOnClickListener(new ActivityClickListener(1, this));
        // 扩大关闭按钮的点击区域
        ((View) findViewById(R.id.close_btn).getParent()).post(new TouchAreaExpander(findViewById(R.id.close_btn), 30, 30, 30, 30, (View) findViewById(R.id.close_btn).getParent()));

        // 设置窗口属性
        getWindow().setLayout(
                DimenUtils.getScreenWidth(context) ,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        // Full screen width, content height and bottom gravity together make it appear as a bottom
        // sheet.
        getWindow().setGravity(Gravity.BOTTOM);

        // 计算默认选中位置
        adapter = new ModelListAdapter(context);
        // For example, with no models and selectedCode "ja", the loop stops at i = 4, so "日语"
        // starts selected.
        if (engineModels == null || engineModels.isEmpty()) {
            adapter.stringItems = languageNames;
            // 遍历找到默认选中项，未找到时选中第一项
            int defaultIndex = 0;
            for (int i = 0; i < languageCodes.length; i++) {
                if (languageCodes[i].equals(selectedCode)) {
                    defaultIndex = i;
                    break; // 找到就退出循环
                }
            }
            adapter.selectedPosition = defaultIndex;
        } else {
            adapter.models = engineModels;
            adapter.stringItems = null;
            // 在 engineModels 中查找与 selectedCode 匹配的模型的下标
            int defaultPosition = 0; // 未找到时选中第一项

            // 确保 engineModels 不为空再进行查找，为空时为-1
            if (engineModels != null && !engineModels.isEmpty()) {
                for (int i = 0; i < engineModels.size(); i++) {
                    AsrEngineModelResult.EngineModel model = (AsrEngineModelResult.EngineModel) engineModels.get(i);
                    // Any of the three codes counts as a match, and the break keeps the earliest
                    // matching model.
                    if (selectedCode.equals(model.getEngineCode())
                    || selectedCode.equals(model.getUnifiedCode())
                    ||  selectedCode.equals(model.getPlatformCode())) {
                        defaultPosition = i; // 找到匹配项，记录其在 engineModels 中的下标
                        break; // 找到就退出循环
                    }
                }
            } else {
                defaultPosition = -1;
            }
            adapter.selectedPosition = defaultPosition; // 设置选中位置
        }
        // The adapter receives its data and selection before it is attached, so the first layout
        // already shows the selected row.
        listView.setAdapter(adapter);

        //点击监听
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    public static final int DEFAULT_INDEX = 0;
}
