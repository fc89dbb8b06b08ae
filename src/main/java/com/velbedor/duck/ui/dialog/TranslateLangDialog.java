/*
 * Shows a full-width, bottom-anchored list dialog for choosing a translation source or target
 * language. Callers may call setAdapter, setSourceLang and setSelectedPosition before or after the
 * dialog is created. Each setter stores its value and also applies it straight away if the views
 * already exist. onCreate then applies whatever was stored earlier. Tapping a row sends that row's
 * language code and position to langSelectedListener, then closes the dialog.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.TranslateLangAdapter;

import app.module.feature.binding.listener.CloseClickListener;
import app.module.feature.internal.core.AppInfo;
import com.velbedor.duck.ui.dialog.DimenUtils;

/**
 * 翻译选择源语言/目标语言
 */
public class TranslateLangDialog extends Dialog {

    @BindView(R.id.mDialogTitle)
    public TextView mDialogTitle;
    @BindView(R.id.mLangList)
    public ListView mLangList;
    @BindView(R.id.mCloseBtn)
    public ImageView mCloseBtn;

    /**
     * Kept so onCreate can measure the screen width when sizing the window.
     */
    public Context context;
    public TranslateLangAdapter adapter;
    /**
     * The default true gives the source-language title unless setSourceLang(false) is called.
     */
    public boolean isSourceLang = true;
    /**
     * Stored separately so a position set before any adapter exists still reaches
     * adapter.selectedPos once the list is attached.
     */
    public int selectedPosition = 0;
    public AppInfo langSelectedListener;

    /**
     * The transparent style keeps the window frame from drawing around the custom layout.
     */
    public TranslateLangDialog(@NonNull Context context) {
        super(context, R.style.MyTransparentDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_translate_lang);
        // Must follow setContentView, because the bound views only exist after the layout is
        // inflated; every later use of mDialogTitle, mLangList or mCloseBtn depends on this call.
        ButterKnife.bind(this, getWindow().getDecorView());

        // 设置对话框宽度为屏幕宽度
        getWindow().setLayout(DimenUtils.getScreenWidth(context),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Together with screen width and WRAP_CONTENT height, this pins the dialog to the bottom
        // edge as a full-width panel.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置标题
        mDialogTitle.setText(isSourceLang ? "选择源语言" : "选择目标语言");

        // 设置适配器
        if (adapter != null) {
            // Applies an adapter and position that were set before the dialog was first shown,
            // when mLangList was still null.
            mLangList.setAdapter(adapter);
            adapter.selectedPos = selectedPosition;
            adapter.notifyDataSetChanged();
        }

        // Item点击事件
        mLangList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    String[] langCodes = adapter.langCodes;
                    // The code comes from the adapter's langCodes at the tapped index, or is null
                    // when that array is null; the position is passed as text, so tapping row 2
                    // sends "2".
                    String tag = langCodes == null ? null : langCodes[position];
                    if (langSelectedListener != null) {
                        langSelectedListener.onLangSelected(tag, String.valueOf(position));
                    }
                }
                // Runs even when no adapter or listener is set, so any tap closes the dialog.
                dismiss();
            }
        });

        // 关闭按钮点击事件
        mCloseBtn.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * 设置适配器
     */
    public void setAdapter(TranslateLangAdapter adapter) {
        this.adapter = adapter;
        // mLangList stays null until onCreate binds the views; in that case only the field is
        // stored, and onCreate attaches it later.
        if (mLangList != null) {
            mLangList.setAdapter(adapter);
            adapter.selectedPos = selectedPosition;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置源语言/目标语言
     */
    public void setSourceLang(boolean isSourceLang) {
        this.isSourceLang = isSourceLang;
        // Before onCreate the title view is not bound yet, so only the flag is saved and onCreate
        // picks the title from it.
        if (mDialogTitle != null) {
            mDialogTitle.setText(isSourceLang ? "选择源语言" : "选择目标语言");
        }
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // For example, calling setSelectedPosition(3) with an adapter present marks row 3 at once;
        // without an adapter, onCreate or setAdapter copies 3 over later.
        selectedPosition = position;
        if (adapter != null) {
            adapter.selectedPos = position;
            adapter.notifyDataSetChanged();
        }
    }
}
