/*
 * Routes a view click to one of five behaviours chosen by an action code, using a target object
 * and list position fixed when the listener is built. Action 0 handles banner taps for the home
 * screen, 1 toggles an item in a file selection view and rebuilds the owning fragment's selected
 * audio list, 2 forwards the position to an item-click callback, 3 marks one adapter row as
 * selected, and any other code toggles a single checked item. Every branch ends by reporting the
 * click to GravityEngineAutoTrackHelper.
 */
package app.media.picker;

import android.content.Intent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.utils.GalleryUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.baseutils.view.FileSelectView;
import com.velbedor.duck.ui.adapter.AudioListAdapter2;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.adapter.SelectionAdapter;
import com.velbedor.duck.ui.home.HomeFragment;
import com.velbedor.duck.ui.home.SmartActionActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import app.audio.picker2.AudioSelectFragment4;
import app.callback.RecordBridge;
import app.callback2.DownloadListener;
import app.file.FileUtils;
import app.session.SessionManager;
import app.util2.MediaUtil;

import media.MediaItem;

public final class AudioData implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final int position;

    /**
     * The parameter order (target, position, action) differs from the field order; callers such as
     * BannerAdapter pass action last.
     */
    public AudioData(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        int position = this.position;
        switch (action) {
            case 0:
                BannerAdapter bannerAdapter = (BannerAdapter) obj;
                // Missing listeners and rapid repeat clicks are ignored, but the click is still
                // tracked below.
                if (bannerAdapter.listener != null && !GalleryUtils.isFastClick()) {
                    DownloadListener bannerListener = bannerAdapter.listener;
                    // Users without a valid session go to login whatever banner was tapped;
                    // otherwise only positions 1 and 2 act, others do nothing.
                    if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
                        // The listener's target is assumed to be a HomeFragment; any other type
                        // throws ClassCastException here.
                        VipQuotaUtils.startLoginActivity(((HomeFragment) bannerListener.target).getActivity());
                    } else if (position == 1) {
                        SmartActionActivity.start(((HomeFragment) bannerListener.target).getActivity(), 1);
                    } else if (position == 2) {
                        HomeFragment homeFragment = (HomeFragment) bannerListener.target;
                        MobclickAgent.onEvent(homeFragment.getActivity(), "home_realtime_record", "首页banner");
                        homeFragment.startActivity(new Intent(homeFragment.getActivity(), RttActivity.class));
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            case 1:
                // The target is a FileSelectView whose items and selectedItems lists hold the same
                // MediaItem objects, so contains and remove match by those items.
                FileSelectView fileSelectView = (FileSelectView) obj;
                // Mode 1 is single select: tapping the selected item clears the selection, then
                // the adapter is refreshed and the list rebuilt as for any other tap.
                if (fileSelectView.selectionMode == 1) {
                    if (fileSelectView.selectedItems.contains(fileSelectView.items.get(position))) {
                        fileSelectView.selectedItems.clear();
                    } else {
                        fileSelectView.selectedItems.clear();
                        fileSelectView.selectedItems.add(fileSelectView.items.get(position));
                    }
                } else if (fileSelectView.selectedItems.contains(fileSelectView.items.get(position))) {
                    fileSelectView.selectedItems.remove(fileSelectView.items.get(position));
                } else {
                    fileSelectView.selectedItems.add(fileSelectView.items.get(position));
                }
                fileSelectView.adapter.notifyDataSetChanged();
                AudioSelectFragment4 audioSelectFragment4 = (AudioSelectFragment4) fileSelectView.owner;
                // The fragment's list is rebuilt only while its activity is alive; after finish or
                // destroy the selection changes but the list keeps its old contents.
                if (audioSelectFragment4.getActivity() != null && !audioSelectFragment4.getActivity().isFinishing() && !audioSelectFragment4.getActivity().isDestroyed()) {
                    List<Mp3Info> list = audioSelectFragment4.selectedList;
                    // The list is rebuilt from scratch so it follows selectedItems in order and
                    // drops anything just deselected.
                    list.clear();
                    for (MediaItem mediaItem : fileSelectView.selectedItems) {
                        File file = mediaItem.file;
                        Mp3Info mp3Info = new Mp3Info();
                        mp3Info.title = FileUtils.removeExtension(file.getName());
                        mp3Info.url = file.getPath();
                        mp3Info.fileName = file.getName();
                        mp3Info.createTime = FileUtils.getFileModifiedTime(file.getPath());
                        // Duration is read by opening each file in a player, repeated for every
                        // selected item on every tap, since the list is rebuilt in full.
                        mp3Info.duration = MediaUtil.getDurationByPlayer(mp3Info.url);
                        list.add(mp3Info);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            case 2:
                ((RecordBridge.ItemClickListener) ((Mp3ListAdapter) obj).auxData).onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            case 3:
                SelectionAdapter selectionAdapter = (SelectionAdapter) obj;
                // Only one row is highlighted; notifyDataSetChanged redraws every row so the
                // previous highlight clears.
                selectionAdapter.selectedPosition = position;
                selectionAdapter.notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            default:
                // Any action other than 0 to 3 lands here; like mode 1 it keeps at most one
                // checked item, and tapping the checked one clears it.
                AudioListAdapter2 audioListAdapter = (AudioListAdapter2) obj;
                if (audioListAdapter.checkedItems.contains(audioListAdapter.items.get(position))) {
                    audioListAdapter.checkedItems.clear();
                } else {
                    audioListAdapter.checkedItems.clear();
                    audioListAdapter.checkedItems.add(audioListAdapter.items.get(position));
                }
                audioListAdapter.notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
        }
    }
}
