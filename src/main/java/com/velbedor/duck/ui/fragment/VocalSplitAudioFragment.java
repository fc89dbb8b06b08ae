package com.velbedor.duck.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.AddMediaActivity;

import java.io.File;
import java.util.ArrayList;

import com.app.core.base.data.AudioUpdateEvent;
import com.app.core.base.data.ShareData;
import com.app.core.base.fragment.CommonFragment;
import com.app.core.base.permission.PermissionHelper;
import com.common.util.collection.ListUtils;
import com.event.bus.annotation.EventTag;
import com.event.bus.annotation.Subscriber;
import com.event.bus.thread.EventThread;
import com.messaging.core.rx.bus.MessageBus;
import com.support.helper.permission.PermissionUtils;

/**
 * Lets the user pick a local audio file and shows its name. The chosen path is kept in ShareData,
 * so a rebuilt view can show it again.
 */
public class VocalSplitAudioFragment extends CommonFragment {

    @BindView(2131296941)
    public ImageView mAudioIcon;

    @BindView(2131297143)
    public TextView mTipTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131493092, container, false);
        // Stays registered until onDestroy, not until the view is destroyed, so refresh events can
        // arrive while no view is shown.
        MessageBus.get().register(this);
        ButterKnife.bind(this, view);
        ShareData instance = ShareData.getInstance();
        // Restores an earlier pick. A null or empty audioPath leaves the default icon and tip in
        // place.
        showFileName(instance.audioPath);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.get().unregister(this);
    }

    /**
     * 选择音频文件响应事件
     */
    @OnClick({2131297111, 2131296940})
    public void onChooseClick() {

        // The permission is checked on every click. When it is missing, only a request is made and
        // the picker does not open, so the user has to click again after granting it.
        if (!PermissionUtils.hasPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) { //没有权限
            ArrayList<String> permissionTips = ListUtils.listOf("\u5b58\u50a8\u6743\u9650\u7528\u4e8e\u83b7\u53d6\u672c\u5730\u97f3\u9891\u6587\u4ef6");

            ArrayList<String> permissions = ListUtils.listOf("android.permission.MANAGE_EXTERNAL_STORAGE");
            PermissionHelper.requestPermissions(getActivity(), permissionTips, permissions);
        } else { //响应选择媒体文件动作
            Intent intent = new Intent(getActivity(), AddMediaActivity.class);
            intent.putExtra("type", "audio");
            startActivity(intent);
        }

    }

    /**
     * Takes only "update_audio" events of type "audio". The video fragment listens on the same tag
     * and takes type "video", so both can share one event.
     */
    @Subscriber(tags = @EventTag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(AudioUpdateEvent event) {//更新音频事件
        if (!"update_audio".equals(event.tag)) {
            return;
        }
        Mp3Info info = event.info;

        if (info != null && "audio".equals(event.type)) {
            // The path goes into both filePath and audioPath.
            ShareData.getInstance().filePath = info.path;
            ShareData.getInstance().audioPath = info.path;
            showFileName(info.path);
        }
    }

    /**
     * Does nothing until both views are bound. Shows only the last path segment:
     * "/sdcard/Music/a.mp3" shows "a.mp3".
     */
    public final void showFileName(String filePath) {
        if (mAudioIcon == null || mTipTv == null) {
            return;
        }
        if (filePath == null || filePath.length() == 0) {
            return;
        }

        mAudioIcon.setImageResource(2131231069); //更换图标
        mTipTv.setText(new File(filePath).getName());
    }


}
