/*
 * Binds a WorkDetailFragment's record list and empty-state layout, and makes a tap on a list row
 * open FilePlayActivity with the matching WorkRecord. The list view is also kept in a field so
 * unbind can remove the click listener and drop that reference.
 */
package com.velbedor.duck.ui.works;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.FilePlayActivity;

import butterknife.internal.Utils;

import storage.data.db.model.entity.record.WorkRecord;

public class WorkDetailFragment_ViewBinding implements Unbinder {
  public View recordListView;

  @UiThread
  public WorkDetailFragment_ViewBinding(final WorkDetailFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.record_list, "field 'mRecordLv' and method 'OnItemClick'");
    target.mRecordLv = Utils.castView(view, R.id.record_list, "field 'mRecordLv'", ListView.class);
    recordListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Open the tapped record in the player screen
        WorkDetailFragment fragment = target;
        // The record is read from recordList when the row is tapped, so row positions must follow
        // that list's current order. For example, tapping the third row takes recordList.get(2).
        WorkRecord record = fragment.recordList.get(position);
        Intent intent = new Intent(fragment.getActivity(), FilePlayActivity.class);
        // The player receives the record under the extra key "record".
        intent.putExtra("record", record);
        fragment.startActivity(intent);
      }
    });
    target.mEmptyLl = Utils.castView(Utils.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'"), R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ((AdapterView<?>) recordListView).setOnItemClickListener(null);
    recordListView = null;
  }
}
