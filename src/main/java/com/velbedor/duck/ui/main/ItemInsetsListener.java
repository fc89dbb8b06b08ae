/*
 * Serves as either a window-insets listener or an item-click listener, depending on which
 * interface the caller registers it under. As an insets listener it keeps a view's bottom margin
 * clear of the system bars and the on-screen keyboard, or passes the work to
 * TtsPolyphonicActivity.applyBottomInsets. As a click listener it ignores kind, treats target as
 * an ActionListener and deletes the to-do entry at position value.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.callback.ItemClickListener;

import com.velbedor.duck.ui.home.ActionListener;
import com.velbedor.duck.ui.home.AiResultFragment;
import com.velbedor.duck.ui.tts.TtsPolyphonicActivity;

import java.util.ArrayList;

public final class ItemInsetsListener implements OnApplyWindowInsetsListener, ItemClickListener {
    // Selects the behaviour: 0 and 1 adjust a view's bottom margin, anything else delegates to TtsPolyphonicActivity
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The arguments map out of order: the first becomes target, the second value and the third
     * kind.
     */
    public ItemInsetsListener(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.kind;
        int i2 = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                View view2 = (View) obj;
                int i3 = SplitResultActivity.ZERO_INDEX;
                // The margin is value plus the larger of the system-bar and keyboard bottom
                // insets, e.g. value 16, navigation bar 48, keyboard 600 gives 616, and 64 once
                // the keyboard hides. The view's layout params must be MarginLayoutParams or the
                // cast fails.
                int i4 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                int i5 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                marginLayoutParams.bottomMargin = i2 + Math.max(i4, i5);
                view2.setLayoutParams(marginLayoutParams);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsetsCompat;
            // Same margin rule as case 0.
            case 1:
                View view3 = (View) obj;
                int i6 = TtsResultActivity.NONE;
                int i7 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                int i8 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
                marginLayoutParams2.bottomMargin = i2 + Math.max(i7, i8);
                view3.setLayoutParams(marginLayoutParams2);
                return windowInsetsCompat;
            default:
                return TtsPolyphonicActivity.applyBottomInsets((View) obj, i2, view, windowInsetsCompat);
        }
    }

    @Override // app.callback.ItemClickListener
    public final void onItemsClick(int i) {
        // Only a click at position 1 acts; it removes the entry at value if value is a valid
        // index, then saves and redraws the list.
        ActionListener aiResultFragment = (ActionListener) this.target;
        int i3 = AiResultFragment.DEFAULT_FLAG;
        // getClass() throws a NullPointerException here when target is null.
        aiResultFragment.getClass();
        if (i == 1) {
            int i2 = this.value;
            if (i2 >= 0) {
                ArrayList list = aiResultFragment.mTodoItems;
                if (i2 < list.size()) {
                    list.remove(i2);
                    aiResultFragment.persistTodoItems();
                    aiResultFragment.renderTodoList();
                }
            }
        }
    }
}
