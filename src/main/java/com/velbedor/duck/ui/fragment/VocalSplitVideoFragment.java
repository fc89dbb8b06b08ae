/*
 * Lets the user choose a local video for vocal separation. Tapping the select row or the icon
 * checks the storage-management permission and then either starts the permission flow or opens
 * AddMediaActivity limited to videos. The result comes back on the RxBus "refresh" tag as a
 * MediaSelectedEvent. Only video events with the "update_audio" tag are acted on: the title is
 * shown and the path is stored. The bus subscription opens in onCreateView and closes in
 * onDestroy.
 */
package com.velbedor.duck.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AddMediaActivity;

import java.util.ArrayList;

import app.ai.model.MediaSelectedEvent;
import app.ai.model.SeparationApi;
import base.BaseFragment;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import cn.belnoro.android.utils.InfoFormatter;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.hwangjr.rxbus.RxBus;
import app.file.PermissionChecker;

/**
 * Lets the user pick a local video. Its path goes into SeparationApi.deviceFingerprint. Unlike the audio
 * fragment, nothing is restored when the view is rebuilt.
 */
public class VocalSplitVideoFragment extends BaseFragment {

    @BindView(R.id.tv_video_tip)
    public TextView mTipTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocal_split_video, container, false);
        RxBus.get().register(this);
        // Fills mTipTv. onRefresh uses mTipTv directly, with no null check.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    @OnClick({R.id.ll_select_file, R.id.iv_video_icon})
    public void onChooseClick() {

        // Works like the audio fragment: without the permission this tap only starts the flow, and
        // the user must tap again after granting it.
        if (!PermissionChecker.hasPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) { //没有权限
            ArrayList<String> permissionTips = InfoFormatter.toList("\u5b58\u50a8\u6743\u9650\u7528\u4e8e\u83b7\u53d6\u672c\u5730\u89c6\u9891\u6587\u4ef6");

            ArrayList<String> permissions = InfoFormatter.toList("android.permission.MANAGE_EXTERNAL_STORAGE");
            VipQuotaUtils.startPermissionFlow(getActivity(), permissionTips, permissions);
        } else { //响应选择媒体文件动作
            Intent intent = new Intent(getActivity(), AddMediaActivity.class);
            intent.putExtra("type", "video");
            // onlyVideo is sent as true so that AddMediaActivity receives a video-only request
            // along with the "video" type.
            intent.putExtra("onlyVideo", true);
            startActivity(intent);

        }

    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent event) {//更新音频事件
        // Video picks also use the "update_audio" tag. mediaType is what separates them from audio
        // picks, which the audio fragment handles.
        if (!"update_audio".equals(event.tag)) {
            return;
        }
        Mp3Info info = event.info;

        if (info != null && "video".equals(event.mediaType)) {
            // The tip shows the picked video's title. Only deviceFingerprint changes; version and
            // signature are left as they were.
            mTipTv.setText(info.title);
            SeparationApi.getInstance().deviceFingerprint = info.path;
        }
    }
    
    
}
