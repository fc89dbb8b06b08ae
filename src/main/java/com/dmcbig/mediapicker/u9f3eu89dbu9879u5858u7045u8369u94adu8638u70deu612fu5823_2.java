package com.dmcbig.mediapicker;

import android.view.View;
import android.widget.AdapterView;

import com.velbedor.duck.ui.dialog.LanguageDialog;
import com.velbedor.duck.ui.tools.Audio2Mp4Activity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;

import app.audio.picker2.AudioPickerFragment;
import app.audio.picker2.AudioSelectFragment;
import app.audio.picker2.AudioSelectFragment3;

/**
 * Handles a tap on a list or grid item for its owner; the type names the owner: 4 language
 * dialog (picks the language of the shown tab), 5 and 6 audio lists (mark the tapped row),
 * 8 multi-select audio list (ticks or unticks the row), 9 text-colour grid, 10 output-format
 * grid, 11 channel grid (a new choice drops the earlier output: busy is cleared).
 */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object owner;

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 4: {
                LanguageDialog dialog = (LanguageDialog) owner;
                if (dialog.chinese) {
                    dialog.chineseIndex = position;
                } else {
                    dialog.englishIndex = position;
                }
                dialog.refresh();
                return;
            }
            case 5: {
                AudioSelectFragment fragment = (AudioSelectFragment) owner;
                fragment.selectedPosition = position;
                fragment.adapter.setSelectedPosition(position);
                return;
            }
            case 6: {
                AudioPickerFragment fragment = (AudioPickerFragment) owner;
                fragment.selectedPosition = position;
                fragment.adapter.setSelectedPosition(position);
                return;
            }
            case 8: {
                AudioSelectFragment3 fragment = (AudioSelectFragment3) owner;
                Object item = parent.getItemAtPosition(position);
                if (!fragment.adapter.checkedItems.remove(item)) {
                    fragment.adapter.checkedItems.add(item);
                }
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 9: {
                Audio2Mp4Activity activity = (Audio2Mp4Activity) owner;
                activity.colorAdapter.selectedPosition = position;
                activity.colorAdapter.notifyDataSetChanged();
                return;
            }
            case 10: {
                AudioFormatActivity activity = (AudioFormatActivity) owner;
                activity.pendingAutoOpen = activity.pendingFlash[position];
                activity.pendingTarget.setSelectedPosition(position);
                activity.busy = false;
                return;
            }
            case 11: {
                AudioTrackActivity activity = (AudioTrackActivity) owner;
                activity.channelMode = activity.channelModes[position];
                activity.adapter.setSelectedPosition(position);
                activity.busy = false;
                return;
            }
            default:
        }
    }
}
