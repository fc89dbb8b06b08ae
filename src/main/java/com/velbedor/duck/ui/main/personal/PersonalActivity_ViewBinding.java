/*
 * Connects a PersonalActivity to three lists and a back button. Each list is stored in a target
 * field and gets its own item listener. The personal list calls a handler that takes no arguments.
 * The use and device lists both feed target.handleItemClick, with different offsets added to the
 * row position. The back button goes to onViewClicked.
 */
package com.velbedor.duck.ui.main.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbedor.duck.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  public View personalListView;
  public View useListView;
  public View deviceListView;
  public View backView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    View view;
    // The one lookup serves both the field and the item listener, so the list is cast to
    // AdapterView after its ListView field is set.
    view = Utils.findRequiredView(source, R.id.personal_lv, "field 'mPersonalLv' and method 'OnPersonalItemClick'");
    target.mPersonalLv = Utils.castView(view, R.id.personal_lv, "field 'mPersonalLv'", ListView.class);
    personalListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The row's position and id are dropped. Every row in this list starts the same action.
        target.OnPersonalItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_lv, "field 'mUseLv' and method 'OnUseItemClick'");
    target.mUseLv = Utils.castView(view, R.id.use_lv, "field 'mUseLv'", ListView.class);
    useListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Use-list rows map to codes from 1 upward. Row 0 gives 1 and row 1 gives 2.
        target.handleItemClick(position+1);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_lv, "field 'mDeviceLv' and method 'OnDeviceItemClick'");
    target.mDeviceLv = Utils.castView(view, R.id.device_lv, "field 'mDeviceLv'", ListView.class);
    deviceListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Device-list rows map to codes from 3 upward, so row 0 gives 3. The two lists share
        // handleItemClick's code space. Their codes stay apart only while the use list has at most
        // two rows.
        target.handleItemClick(position+3);
      }
    });

    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
