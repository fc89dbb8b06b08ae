package com.velbedor.duck.ui.home;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velbedor.duck.R;

/**
 * Options of one to-do row of an AI result tab (menu_task_options): edit opens the text dialog
 * with the row's text, delete removes the row. Both save the list and draw it again.
 */
public final class AudioComparator implements PopupMenu.OnMenuItemClickListener {
    public final ActionListener fragment;
    public final int position;

    public AudioComparator(ActionListener fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The list may have changed since the menu opened, so the position is checked again.
        if (position < 0 || position >= fragment.mTodoItems.size()) return false;
        ChecklistItem row = fragment.mTodoItems.get(position);
        if (item.getItemId() == R.id.menu_task_edit) {
            fragment.showEditDialog("编辑待办事项", row.text, text -> {
                row.text = text;
                fragment.persistTodoItems();
                fragment.renderTodoList();
            });
            return true;
        }
        if (item.getItemId() == R.id.menu_task_delete) {
            fragment.mTodoItems.remove(position);
            fragment.persistTodoItems();
            fragment.renderTodoList();
            return true;
        }
        return false;
    }
}
