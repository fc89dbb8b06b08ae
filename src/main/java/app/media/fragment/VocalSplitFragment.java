/*
 * Shows the currently chosen source for vocal separation and lets the user choose a new one.
 * Selected media arrives as a "refresh" bus event. onRefresh stores its path on the shared
 * SeparationApi instance, and updateViews reads that instance back to switch between the empty
 * prompt and the file name. Bus registration happens in onCreateView and is undone in onDestroy.
 * Picking media opens an option dialog when the host is VocalSplitActivity; otherwise it checks
 * storage permission before launching AddMediaActivity for audio.
 */
package app.media.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import base.BaseFragment;
import bus.MessageBus;
import app.file.PermissionChecker;
import com.hwangjr.rxbus.thread.EventThread;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.VocalSplitDialog;
import com.velbedor.duck.ui.main.AddMediaActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.main.VocalSplitOptionListener;

import java.io.File;

import app.ai.model.ExtractTask;
import app.ai.model.SeparationApi;
import app.ai.model.MediaSelectedEvent;

public class VocalSplitFragment extends BaseFragment {

    public static final int splitMode = 0;
    public ImageView thumbnailView;
    public TextView hintView;
    public TextView titleText;
    public TextView actionText;
    /**
     * Read from the "song_mode" argument and used only for the empty-state title text.
     */
    public boolean songMode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocal_split, container, false);
        // Paired with the unregister in onDestroy, so events keep arriving for the whole life of
        // the fragment.
        MessageBus.getInstance().register(this);
        thumbnailView = view.findViewById(R.id.thumbnail_view);
        hintView = view.findViewById(R.id.hintView);
        titleText = view.findViewById(R.id.title_text);
        actionText = view.findViewById(R.id.action_text);
        // The action label and the fragment root both open the picker, because SourceClickListener
        // ignores the index it is given.
        view.findViewById(R.id.action_text).setOnClickListener(new SourceClickListener(this, 0));
        view.findViewById(R.id.vocal_split_fragment_id).setOnClickListener(new SourceClickListener(this, 1));
        // Missing arguments or a missing key both give false.
        songMode = getArguments() != null && getArguments().getBoolean("song_mode", false);
        // Runs once here so the labels reflect a source that was already stored on the shared
        // instance before this view existed.
        updateViews();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent event) {
        // The "refresh" tag can carry other actions, and only "update_audio" is handled.
        if (!"update_audio".equals(event.action)) {
            return;
        }
        final Mp3Info info = event.info;
        // An event with no media info, or with any type other than video or audio, leaves both the
        // state and the views unchanged.
        if (info == null || (!"video".equals(event.mediaType) && !"audio".equals(event.mediaType))) {
            return;
        }
        final ExtractTask api = SeparationApi.getInstance();
        // Afterward exactly one of the two fields holds the path. Clearing the other matters
        // because updateViews prefers signature, so a stale audio path would otherwise hide a
        // newly chosen video.
        if ("video".equals(event.mediaType)) {
            api.signature = null;
            api.deviceFingerprint = info.url;
        } else {
            api.deviceFingerprint = null;
            api.signature = info.url;
        }
        updateViews();
        if (getActivity() instanceof VocalSplitActivity) {
            VocalSplitActivity activity = (VocalSplitActivity) getActivity();
            // Video maps to source page 2 and audio to 1.
            int mode = "video".equals(event.mediaType) ? 2 : 1;
            // Only source types 0..2 are accepted
            if (mode >= 0 && mode <= 2) {
                activity.sourcePage = mode;
            }
        }
    }

    /**
     * Inside VocalSplitActivity the dialog handles the choice and the method returns early. Other
     * hosts go through the permission check and then the audio picker.
     */
    public final void pickMedia() {
        if (getActivity() instanceof VocalSplitActivity) {
            VocalSplitActivity activity = (VocalSplitActivity) getActivity();
            VocalSplitDialog dialog = new VocalSplitDialog(activity);
            dialog.listener = new VocalSplitOptionListener(activity);
            dialog.show();
            return;
        }
        // Without all-files access the user is sent to the permission flow and the picker is not
        // opened, so another tap is needed after permission is granted.
        if (!PermissionChecker.hasPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            VipQuotaUtils.startPermissionFlow(getActivity(), u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于获取本地音频文件"),
                    u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("android.permission.MANAGE_EXTERNAL_STORAGE"));
            return;
        }
        Intent intent = new Intent(getActivity(), AddMediaActivity.class);
        intent.putExtra("type", "audio");
        startActivity(intent);
    }

    public final void updateViews() {
        // Returns without changes when the views are not bound yet, because this public method can
        // be called before onCreateView.
        if (thumbnailView == null || titleText == null) {
            return;
        }
        ExtractTask api = SeparationApi.getInstance();
        // A non-empty signature wins; otherwise deviceFingerprint is used even if it is null or
        // empty. Example: signature "" and deviceFingerprint "/sdcard/a.mp4" give "/sdcard/a.mp4",
        // which shows as the title "a.mp4".
        String source = api.signature != null && api.signature.length() > 0 ? api.signature : api.deviceFingerprint;
        boolean selected = source != null && source.length() > 0;
        thumbnailView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // hintView is checked separately because the guard above does not cover it.
        if (hintView != null) {
            hintView.setVisibility(selected ? View.GONE : View.VISIBLE);
        }
        if (selected) {
            thumbnailView.setImageResource(R.drawable.bg_gradient_btn);
            // Only the last path segment is shown.
            titleText.setText(new File(source).getName());
            actionText.setText("更换音/视频");
        } else {
            // songMode chooses between the song accompaniment/vocal prompt and the plain vocal
            // extraction prompt.
            titleText.setText(songMode ? "自动分离歌曲的伴奏/人声" : "提取音频中的人声");
            actionText.setText("上传音/视频");
        }
    }
}
