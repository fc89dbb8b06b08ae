/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists languages through a
 * MultiTypeListAdapter. Its title reads as source-language or target-language selection according
 * to sourceMode. onCreate reads sourceMode, adapter and selectedIndex once, so callers must assign
 * them before the dialog is first shown; setSelectedIndex can move the highlight afterwards. Item
 * clicks and the back button go to AudioItemClickListener and ActivityClickListener, each built
 * with this dialog.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import android.widget.TextView;

import callback.LanguageSelectListener;

import com.dmcbig.mediapicker.AudioItemClickListener;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.R;

import com.velbedor.duck.ui.dialog.DimenUtils;

public final class LanguagePickerDialog extends Dialog {

    public static final int DEFAULT_SELECTION = 0;
    public final Context context;
    public boolean sourceMode = true;
    public int selectedIndex = DEFAULT_SELECTION;
    public LanguageSelectListener listener;
    public MultiTypeListAdapter adapter;
    public TextView titleView;
    public ListView listView;
    public ImageView backButton;

    public LanguagePickerDialog(SameSpeakActivity context) {
        super(context, R.style.close_image_dialog_style);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language_picker);
        titleView = findViewById(R.id.right_title);
        listView = findViewById(R.id.list);
        backButton = findViewById(R.id.title_go_back);
        // Width matches the screen; -2 is WRAP_CONTENT, so the height follows the content.
        getWindow().setLayout(DimenUtils.getScreenWidth(context), -2);
        getWindow().setGravity(Gravity.BOTTOM);
        // Replaces the theme's window background, so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleView.setText(sourceMode ? "选择源语言" : "选择目标语言");
        // With no adapter assigned before onCreate, the list stays empty, because onCreate is the
        // only place that attaches one.
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.setSelectedPosition(selectedIndex);
        }
        listView.setOnItemClickListener(new AudioItemClickListener(3,this));
        backButton.setOnClickListener(new ActivityClickListener(4,this));
    }

    /**
     * Stores the index even when there is no adapter yet, so a value set before onCreate is
     * applied once onCreate attaches the adapter.
     */
    public final void setSelectedIndex(int position) {
        selectedIndex = position;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }
}
