/*
 * Shows the task options popup menu for one list entry when its view is long-pressed, anchored to
 * that view. Menu clicks go to an AudioComparator bound to the same listener and position.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.PopupMenu;

import com.velbedor.duck.R;

public final class ItemLongClickListener implements View.OnLongClickListener {
  public final ActionListener activity;
  public final int position;

  public ItemLongClickListener(ActionListener activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View v) {
    ActionListener aiResultFragment = this.activity;
    int i = this.position;
    if (i >= 0) {

      // The upper bound is read when the press happens, so a position past the current end of
      // mTodoItems shows no menu, and a null view has nothing to anchor the popup to.
      if (i < aiResultFragment.mTodoItems.size() && v != null) {
        PopupMenu popupMenu = new PopupMenu(aiResultFragment.requireContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_task_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AudioComparator(aiResultFragment, i));
        popupMenu.show();
      }
    } else {
      int i2 = AiResultFragment.DEFAULT_FLAG;
      aiResultFragment.getClass();
    }
    // Returns true on every path, so the long press is always consumed.
    return true;
  }
}
