/*
 * Routes list-item clicks for two owners chosen by kind. Kind 0 treats owner as an
 * ItemListFragment: in edit mode the tapped item's key is toggled in the fragment's selection set,
 * otherwise its record is swapped for the freshest copy from AppDataManager and opened in
 * RttSegmentDetailsActivity. Any other kind treats owner as a TextWordActivity and marks the
 * tapped file as selected. Every path ends by reporting the click through
 * GravityEngineAutoTrackHelper.trackListView. The owner's type must match kind, or the cast throws
 * ClassCastException.
 */
package com.velbedor.duck.ui.home;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.adapter.VocalListAdapter;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.adapter.DateSelectAdapter;
import app.data.AppDataManager;
import app.model.RecordInfo;
import com.velbedor.duck.ui.main.TextWordActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// 列表项点击监听
public final class ListItemClickListener implements AdapterView.OnItemClickListener
{
  /**
   * Only 0 selects the fragment branch; every other value, such as 1 or -1, selects the
   * TextWordActivity branch.
   */
  public final int kind;

  public final Object owner;

  public ListItemClickListener(int kind,Object owner)
  {
    this.kind = kind;
    this.owner = owner;
  }

  @Override public final void onItemClick(AdapterView parent,View view,int position,long id)
  {
    switch (kind) {
      case 0:
        {
          ItemListFragment fragment = (ItemListFragment) owner;
          // A negative or out-of-range position skips all actions but still reaches the tracking
          // call below.
          if (position >= 0) {
            DateSelectAdapter listAdapter = fragment.adapter;
            if (position < listAdapter.items.size()) {
              ShareCreateKey item = (ShareCreateKey) listAdapter.items.get(position);
              if (fragment.editMode) {
                if (item != null) {
                  // Items whose keys are equal share one selection entry, so tapping either
                  // toggles both.
                  String key = item.createLogKey();
                  HashSet set = fragment.selectedKeys;
                  // 已选中则取消选中
                  if (!set.add(key)) {
                    set.remove(key);
                  }
                  DateSelectAdapter selectedAdapter = fragment.adapter;
                  if (selectedAdapter != null) {
                    // The adapter gets a new list built from the set, not the set itself.
                    selectedAdapter.setSelection(new ArrayList<>(set));
                  }
                  fragment.notifySelectionChanged();
                }
              } else {
                // With no parent host nothing opens, but the click is still tracked.
                UiMarker host = fragment.parentHost;
                if (host != null) {
                  TranscribeFragment recordsFragment = (TranscribeFragment) host;
                  // 防止快速重复点击
                  if (!(SystemClock.elapsedRealtime() - recordsFragment.elapsedTime < 250L) && item != null) {
                    RecordInfo record = item.item;
                    if (record != null && recordsFragment.getActivity() != null) {
                      List list = AppDataManager.getInstance().getExportableRecords();
                      // 用仓库中的最新记录替换：先按 id，再按音频名，最后按标题匹配
                      match: {
                        if (list != null && !list.isEmpty()) {
                          for (RecordInfo candidate : (List<RecordInfo>) list) {
                            // A tapped record with a null id never matches by id, so it always
                            // falls through to the audio-name lookup.
                            if (candidate == null
                                || record.getId() == null
                                || !record.getId().equals(candidate.getId())) {
                              continue;
                            }
                            record = candidate;
                            break match;
                          }
                          String audioName = record.getAudioName();
                          if (audioName == null) {
                            audioName = "";
                          }
                          RecordInfo byName;
                          // The audio-name match asks AppDataManager directly rather than scanning
                          // the fetched list.
                          if (!TextUtils.isEmpty(audioName)
                              && (byName = AppDataManager.getInstance().getRecordByAudioName(audioName)) != null) {
                            record = byName;
                          } else {
                            String title = record.getTitle();
                            if (title == null) {
                              title = "";
                            }
                            // An empty title skips this scan; otherwise the first listed record
                            // with an equal title wins, and with no match the tapped record is
                            // kept.
                            if (!TextUtils.isEmpty(title)) {
                              for (RecordInfo candidate : (List<RecordInfo>) list) {
                                if (candidate != null) {
                                  String candidateTitle = candidate.getTitle();
                                  if (candidateTitle == null) {
                                    candidateTitle = "";
                                  }
                                  if (TextUtils.equals(title, candidateTitle)) {
                                    record = candidate;
                                    break;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                      // A "briefs" item opens tab 4; every other item opens the tab given by its
                      // focusText.
                      if (TextUtils.equals("briefs", item.editText)) {
                        RttSegmentDetailsActivity.launchWithTab(recordsFragment.getActivity(), record, 4, false);
                      } else {
                        RttSegmentDetailsActivity.launchWithTab(recordsFragment.getActivity(), record, item.focusText, false);
                      }
                    }
                  }
                }
              }
              GravityEngineAutoTrackHelper.trackListView(parent, view, position);
              return;
            }
          }
          GravityEngineAutoTrackHelper.trackListView(parent, view, position);
          return;
        }
      default:
        {
          TextWordActivity activity = (TextWordActivity) owner;
          List list = activity.getDisplayedFiles();
          // Bounds are checked against the activity's displayed files, not the adapter.
          if (list != null && position >= 0 && position < list.size()) {
            activity.selectedPath = ((Mp3Info) list.get(position)).url;
            VocalListAdapter mp3Adapter = activity.fileAdapter;
            // The adapter's position is set before notifyDataSetChanged so the redraw shows the
            // new selection.
            mp3Adapter.selectedPosition = position;
            mp3Adapter.notifyDataSetChanged();
          }
          GravityEngineAutoTrackHelper.trackListView(parent, view, position);
          return;
        }
    }
  }
}
