/*
 * Handles clicks for the pager's two tabs and its import button, choosing the action from the
 * index given at construction. The tab indexes move the pager. The import index reads which page
 * is showing and runs that page's import. The audio page imports every selected file and opens the
 * home tab with the imported names. The video page starts a sequential import of the one item that
 * matches the adapter's current key. Both paths send users without a valid session to
 * LoginActivity, and every click is recorded with the tracking helper.
 */
package app.audio.picker;

import android.view.View;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.ai.model.VisitorLoginManager;
import app.audio.FeatureGate.HomeNavigator;
import app.file.AppContext.AppUtils;
import media.VideoItem;
import app.session.SessionManager;

import com.velbedor.duck.ui.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public final class TabClickListener implements View.OnClickListener {
    // 0 and 1 switch the pager tab, any other value runs the import button
    public final int index;
    public final ImportPagerFragment fragment;

    public TabClickListener(ImportPagerFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                this.fragment.pager.setCurrentItem(0);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1:
                this.fragment.pager.setCurrentItem(1);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                int i = ImportPagerFragment.INITIAL_TAB;
                ImportPagerFragment fragment = this.fragment;
                // When bindVisitorIfNeeded returns true the click is only tracked: no import runs and
                // no login check is made.
                if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(fragment.getActivity())) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                } else {
                    // Position 0 is the audio picker, and any other position is treated as the
                    // video page.
                    int currentItem = fragment.pager.getCurrentItem();
                    String str = null;
                    Object selectedItem = null;
                    if (currentItem == 0) {
                        AudioPickerFragment audioPickerFragment = fragment.audioFragment;
                        if (!SessionManager.getCurrentUser().isValid()) {
                            LoginActivity.start(audioPickerFragment.getActivity());
                        } else {
                            ArrayList arrayList = new ArrayList();
                            // Only the filtered list is scanned, so selected files that the
                            // current filter hides are not imported.
                            Iterator it = audioPickerFragment.filteredAudioFiles.iterator();
                            while (it.hasNext()) {
                                VideoItem videoItem = (VideoItem) it.next();
                                if (videoItem.selected) {
                                    arrayList.add(videoItem);
                                }
                            }
                            // When nothing is selected, the toast is shown. If the picker is not
                            // yet active, it is switched on once: the flag is set, the list is
                            // redrawn and the clear button is made fully opaque (1.0 instead of
                            // 0.7). If it is already active, nothing else changes.
                            if (arrayList.isEmpty()) {
                                Toast.makeText(audioPickerFragment.getContext(), "请先选择音频", 0).show();
                                if (!audioPickerFragment.isActive) {
                                    audioPickerFragment.isActive = !audioPickerFragment.isActive;
                                    audioPickerFragment.adapter.notifyDataSetChanged();
                                    audioPickerFragment.clearButton.setAlpha(audioPickerFragment.isActive ? 1.0f : 0.7f);
                                }
                            } else {
                                // Each file is imported on its own. Only successes are counted,
                                // deselected and have their trimmed name added, and blank or
                                // duplicate names are skipped, so failed files stay selected. For
                                // example, three selected files where two succeed and share a name
                                // give a count of 2 and a one-entry name list.
                                ArrayList arrayList2 = new ArrayList();
                                Iterator it2 = arrayList.iterator();
                                int i2 = 0;
                                while (it2.hasNext()) {
                                    VideoItem videoItem2 = (VideoItem) it2.next();
                                    if (audioPickerFragment.importAudioFile(videoItem2.path, false)) {
                                        i2++;
                                        videoItem2.selected = false;
                                        String trim = AppUtils.getFileName(videoItem2.path);
                                        if (trim != null) {
                                            String trim2 = trim.trim();
                                            if (!trim2.isEmpty() && !arrayList2.contains(trim2)) {
                                                arrayList2.add(trim2);
                                            }
                                        }
                                    }
                                }
                                if (i2 > 0) {
                                    audioPickerFragment.adapter.notifyDataSetChanged();
                                    MobclickAgent.onEvent(audioPickerFragment.getActivity(), "upload_audio_success", "本地音频上传成功");
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("成功导入 ");
                                    sb.append(i2);
                                    sb.append(" 个音频");
                                    audioPickerFragment.showMessage(sb.toString());
                                    if (!arrayList2.isEmpty()) {
                                        // The last name in insertion order is the one passed to
                                        // HomeNavigator. It stays null when every successful file
                                        // had a null or blank name.
                                        str = (String) arrayList2.get(arrayList2.size() - 1);
                                    }
                                    HomeNavigator.openHomeTab(audioPickerFragment.requireActivity(), str, false, arrayList2);
                                } else {
                                    // This branch is reached only when every selected file failed
                                    // to import.
                                    audioPickerFragment.showWarning("音频导入失败，请检查文件是否存在");
                                }
                            }
                        }
                    } else {
                        VideoImportFragment videoImportFragment = fragment.videoFragment;
                        // A click while an import is running, or while the fragment has no
                        // activity, only tracks the click; no login check is made in that case.
                        if (!videoImportFragment.importing && videoImportFragment.getActivity() != null) {
                            if (!SessionManager.getCurrentUser().isValid()) {
                                LoginActivity.start(videoImportFragment.getActivity());
                            } else {
                                ArrayList arrayList3 = new ArrayList();
                                VideoListAdapter videoListAdapter = videoImportFragment.adapter;
                                // The selection is the adapter's current key link, and the first
                                // item whose path equals it is picked. So at most one item is
                                // imported from this page, and a null link means nothing is
                                // selected.
                                String str2 = videoListAdapter.currentKey.link;
                                if (str2 != null) {
                                    Iterator it3 = videoListAdapter.items.iterator();
                                    while (true) {
                                        if (!it3.hasNext()) {
                                            break;
                                        }
                                        model.VideoItem videoItem3 = (model.VideoItem) it3.next();
                                        if (videoItem3 != null && str2.equals(videoItem3.path)) {
                                            selectedItem = videoItem3;
                                            break;
                                        }
                                    }
                                    if (selectedItem != null) {
                                        arrayList3.add(selectedItem);
                                    }
                                }
                                // An empty selection shows a warning when there are no videos at
                                // all. Otherwise it shows a toast asking the user to select first.
                                if (arrayList3.isEmpty()) {
                                    if (videoImportFragment.videoList.isEmpty()) {
                                        videoImportFragment.showWarning("暂无可导入的视频文件");
                                    } else {
                                        Toast.makeText(videoImportFragment.getContext(), "请先选择音频", 0).show();
                                    }
                                } else {
                                    // The flag is set before the sequential import starts, so the
                                    // check above ignores repeat clicks while it stays set. Both
                                    // starting indexes are 0, and the progress text starts at 1 of
                                    // the list size.
                                    videoImportFragment.importing = true;
                                    videoImportFragment.showLoading("正在处理 1/" + arrayList3.size());
                                    videoImportFragment.importVideoSequentially(arrayList3, 0, 0);
                                }
                            }
                        }
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
        }
    }
}
