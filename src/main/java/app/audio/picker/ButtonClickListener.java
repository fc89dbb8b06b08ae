/*
 * Handles clicks from several picker controls, choosing the action by an integer kind fixed at
 * construction: toggling an active mode, setting a sort order, or showing and hiding the
 * fragment's dialog. Every branch reads or writes fields on the shared AudioPickerFragment, and
 * every click is reported to the tracking helper after the switch.
 */
package app.audio.picker;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioPickerFragment arg;
    public ButtonClickListener(AudioPickerFragment arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases don't fall through, so each kind runs only its own block; any kind outside 0
        // to 5 just dismisses the dialog.
        switch (kind) {
            case 1 -> {
                int defaultIndex = AudioPickerFragment.DEFAULT_INDEX;
                // The flag is flipped before the adapter is notified, so rebound rows see the new
                // state.
                final boolean status = !arg.isActive;
                arg.isActive = status;
                arg.adapter.notifyDataSetChanged();

                float v;
                // The clear button is fully opaque while active and dimmed to 0.7 otherwise.
                if (status) {
                    v = 1.0f;
                } else {
                    v = 0.7f;
                }
                arg.clearButton.setAlpha(v);
            }
            case 5 -> {
                int defaultIndex = AudioPickerFragment.DEFAULT_INDEX;
                arg.refreshList();
                arg.dialog.dismiss();
            }
            case 3 -> {
                // Each sort button stores its order on the fragment first, then calls refreshList.
                arg.sortType = SortOrder.NAME_ASC;
                arg.refreshList();
            }
            case 4 -> {
                arg.sortType = SortOrder.SIZE_DESC;
                arg.refreshList();
            }
            case 2 -> {
                arg.sortType = SortOrder.MODIFY_DESC;
                arg.refreshList();
            }
            case 0 -> {
                if (arg.dialog == null) {
                    // This break leaves only the switch, so the click is still tracked below.
                    break;
                }
                // Icons are updated before the toggle, so they match the current sortType when the
                // dialog appears.
                arg.updateSortIcons();
                if (arg.dialog.isShowing()) {
                    arg.dialog.dismiss();
                } else {
                    arg.dialog.show();
                }
                break;
            }
            default -> {
                arg.dialog.dismiss();
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
