/*
 * Lists the device's local videos in a three-column grid and imports chosen ones, one at a time,
 * as audio. onCreateView builds the grid and adapter and loads the list, starting the permission
 * flow if all-files access is missing; each resume reloads without asking. loadVideos queries
 * MediaStore newest-first, keeps the rows whose path passes AppUtils.isFile2, and hands the result
 * to the adapter. importVideoSequentially walks a list by index and gives each file to the import
 * helper along with a RetryCallback that holds this fragment, the list, the index and the success
 * count.
 */
package app.audio.picker;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import base.BaseFragment;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.umeng.analytics.MobclickAgent;
import app.audio.FeatureGate;
import model.VideoItem;
import util.AppUtils;
import app.file.PermissionChecker;

import java.util.ArrayList;

/**
 * 视频导入Fragment
 */
public class VideoImportFragment extends BaseFragment {

    public static final int defaultType = 0;

    /**
     * Cleared whenever importVideoSequentially ends a run, either because the activity is gone or
     * because the list is used up.
     */
    public boolean importing = false;

    public VideoListAdapter adapter;

    /**
     * Mirrors what the adapter shows; loadVideos replaces its whole contents rather than
     * appending.
     */
    public final ArrayList<VideoItem> videoList = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and keeps it in rootView, which onResume2 checks before reloading, so
        // a resume before the view exists never touches the adapter.
        RecyclerView recyclerView = (RecyclerView) (rootView = inflater.inflate(R.layout.layout_m3u8_fragment, container, false)).findViewById(R.id.recyclerView);

        GridLayoutManager llm = new GridLayoutManager(requireContext(), 3);
        recyclerView.setLayoutManager(llm);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            // With change animations off, a cell rebound after the selection changes is redrawn in
            // place instead of cross-fading.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        adapter = new VideoListAdapter(requireContext());
        adapter.selection = new androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(12, this);
        recyclerView.setAdapter(adapter);

        // Passing true lets this first load start the permission flow; resumes pass false.
        loadVideos(true);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        onResume2();
    }

    public final void onResume2() {
        // rootView is set only by onCreateView, so this skips the reload until the adapter has been
        // created.
        if (rootView != null) {
            loadVideos(false);
        }
    }


    //加载本地视频
    public final void loadVideos(boolean isRequestPermission) {
        if (!PermissionChecker.hasPermission(requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // On a resume without access, the grid is emptied so no stale rows stay; the first
            // load instead starts the permission flow and returns, leaving the adapter untouched.
            if (!isRequestPermission) {
                videoList.clear();
                adapter.setItems(videoList);
                return;
            }
            VipQuotaUtils.startPermissionFlow(getActivity(), cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于获取本地视频文件。"), cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
            return;
        }


        ArrayList<VideoItem> videos = new ArrayList<>();
        ContentResolver resolver = requireContext().getContentResolver();
        // A null projection fetches every column; sorting by DATE_MODIFIED DESC puts the most
        // recently modified videos first.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");


        // When the query returns null, nothing is read and the list below ends up empty.
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int column_duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                while (cursor.moveToNext()) {
                    String videoPath = cursor.getString(column_index);
                    // Rows with no path, or with a path that fails AppUtils.isFile2, are dropped,
                    // so every grid entry has a usable path.
                    if (TextUtils.isEmpty(videoPath) || !AppUtils.isFile2(videoPath)) {
                        continue;
                    }
                    VideoItem item = new VideoItem();
                    item.path = videoPath;
                    item.url = videoPath;
                    item.name = AppUtils.removeExtension(videoPath);
                    // MediaStore reports DURATION in milliseconds, which VideoViewHolder later
                    // formats with formatMillis.
                    item.duration = cursor.getLong(column_duration);
                    videos.add(item);
                }
            } finally {
                // The finally block closes the cursor even if a read throws partway through.
                cursor.close();
            }
        }
        videoList.clear();
        videoList.addAll(videos);
        // The adapter is given the local videos list rather than videoList; both hold the same
        // items.
        adapter.setItems(videos);
    }

    //导入视频
    public final void importVideoSequentially(final ArrayList<VideoItem> videos, final int index, final int successCount) {
        // The chain runs across asynchronous import callbacks, so the fragment may be detached
        // when a step runs; in that case the run stops and the flag and loading dialog are reset.
        if (getActivity() == null) {
            importing = false;
            hideLoading();
            return;
        }
        Log.e("#############", "importVideoSequentially  index==" + index + "  size==" + videos.size());
        // Past the last index the run is finished: with 3 videos and 2 good imports, the call with
        // index 3 and successCount 2 lands here and reports 2.
        if (index >= videos.size()) {
            importing = false;
            hideLoading();
            if (successCount > 0) {
                // Clears the adapter's selected path and passes the old path to refreshItem so
                // that row can lose its check mark before the app moves to the audio tab.
                String link = adapter.currentKey.link;
                adapter.currentKey.link = null;
                adapter.refreshItem(link);
                MobclickAgent.onEvent(requireActivity(), "upload_audio_success", "本地视频上传成功");
                showMessage("成功导入 " + successCount + " 个音频");
                FeatureGate.AppUtils.navigateToAudioTab(requireActivity(), null, false);
            } else {
                showWarning("音频导入失败，请检查视频文件");
            }
            return;
        }
        final VideoItem video = videos.get(index);
        // An invalid entry is skipped without being counted: the method recurses with index + 1
        // and the same successCount.
        if (video == null || TextUtils.isEmpty(video.path) || !AppUtils.isFile2(video.path)) {
            importVideoSequentially(videos, index + 1, successCount);
            return;
        }
        // The progress text is 1-based, so index 0 of 4 shows "1/4".
        showLoading("正在处理 " + (index + 1) + "/" + videos.size());
        // Apart from the skip above, this method never moves the index forward itself; it hands
        // the current index and count to RetryCallback.
        FeatureGate.AppUtils.importVideoFile(requireActivity(), new RetryCallback(this, videos, index, successCount), video.path, "本地导入", false);
    }

}
