/*
 * Bottom dialog listing chat plates for the user to pick one. The constructor copies the caller's
 * beans, marks the one whose plate code matches selectedPlateCode and records its position in
 * selectedIndex. onCreate sizes the window and hands the copies to a SearchAdapter inside a
 * vertical list. It also attaches an index-change listener bound to this dialog and wires confirm
 * and cancel buttons through ModelSelectClickListener.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.SearchAdapter;
import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.ImeInsetsListener;

import java.util.ArrayList;

/**
 * 平台选择框
 */
public final class PlateSelectDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Fresh copies, so toggling selection here never alters the beans the caller passed in.
     */
    public final ArrayList<ChatModelBean> items = new ArrayList<>();
    public SearchAdapter adapter;
    /**
     * Stays 0 when nothing matches; if several items share the code, the last one wins.
     */
    public int selectedIndex;

    public ImeInsetsListener actionListener;

    public PlateSelectDialog(@NonNull AIDialogueActivity context, ArrayList<ChatModelBean> items, String selectedPlateCode) {
        super(context, R.style.export_support_style);
        if (items != null) {
            for (ChatModelBean item : items) {
                ChatModelBean bean = new ChatModelBean();
                bean.setPlateName(item.getPlateName());
                bean.setPlateCode(item.getPlateCode());
                bean.setIconUrl(item.getIconUrl());
                bean.setTags(item.getTags());
                // A null item code is never selected, and a null selectedPlateCode selects nothing
                // because equals(null) is false.
                bean.setSelect(item.getPlateCode() != null && item.getPlateCode().equals(selectedPlateCode));
                if (bean.isSelect()) {
                    // Size before add equals this item's position: with codes a, b, c and "b"
                    // selected, the index becomes 1.
                    selectedIndex = this.items.size();
                }
                this.items.add(bean);
            }

        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plate_select);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        RecyclerView modelGridView = findViewById(R.id.model_groups_grid);
        adapter = new SearchAdapter(getContext());
        adapter.setItems(items);
        adapter.setOnIndexChangeListener(
                new androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(2, this));
        modelGridView.setLayoutManager(new LinearLayoutManager(getContext()));
        modelGridView.setAdapter(adapter);
        // Index 0 is the confirm button and 1 the cancel button.
        findViewById(R.id.plate_select_define).setOnClickListener(new ModelSelectClickListener(this, 0));
        findViewById(R.id.plate_select_cancel).setOnClickListener(new ModelSelectClickListener(this, 1));
    }
}
