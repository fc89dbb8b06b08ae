/*
 * Lets the user choose a local audio file for vocal separation and shows the chosen file's name.
 * onCreateView inflates the layout, subscribes to RxBus, binds the views and shows any path
 * already held by the object from SeparationApi.getInstance(). Tapping a choose control either
 * starts a permission flow or opens AddMediaActivity for audio. The pick comes back as a
 * MediaSelectedEvent, which stores the path on that shared object and updates the views. The bus
 * subscription lasts from onCreateView until onDestroy.
 */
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
 * Lets the user pick a local audio file and shows its name. The chosen path is kept in SeparationApi (signature),
 * so a rebuilt view can show it again.
 */
public class VocalSplitAudioFragment extends BaseFragment {

    @BindView(com.velbedor.duck.R.id.audio_icon)
    public ImageView mAudioIcon;

    @BindView(com.velbedor.duck.R.id.tip_tv)
    public TextView mTipTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.velbedor.duck.R.layout.fragment_vocal_split_audio, container, false);
        RxBus.get().register(this);
        // Fills mAudioIcon and mTipTv through the binding class. Until this runs both fields are
        // null, which showFileName checks for.
        ButterKnife.bind(this, view);
        app.ai.model.ExtractTask instance = SeparationApi.getInstance();
        // Restores an earlier pick. A null or empty signature leaves the default icon and tip in
        // place.
        showFileName(instance.signature);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * 选择音频文件响应事件
     */
    @OnClick({com.velbedor.duck.R.id.on_choose_click_2, com.velbedor.duck.R.id.on_choose_click})
    public void onChooseClick() {

        // Without MANAGE_EXTERNAL_STORAGE this tap only starts the permission flow and opens no
        // picker, so the user has to tap again after granting it. The tip list and the permission
        // list each hold one entry, matched by position.
        if (!PermissionChecker.hasPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) { //没有权限
            ArrayList<String> permissionTips = InfoFormatter.toList("\u5b58\u50a8\u6743\u9650\u7528\u4e8e\u83b7\u53d6\u672c\u5730\u97f3\u9891\u6587\u4ef6");

            ArrayList<String> permissions = InfoFormatter.toList("android.permission.MANAGE_EXTERNAL_STORAGE");
            VipQuotaUtils.startPermissionFlow(getActivity(), permissionTips, permissions);
        } else { //响应选择媒体文件动作
            Intent intent = new Intent(getActivity(), AddMediaActivity.class);
            // The "audio" extra matches the mediaType that onRefresh later checks, so only audio
            // picks update this fragment.
            intent.putExtra("type", "audio");
            startActivity(intent);
        }

    }

    /**
     * The video fragment listens on the same "refresh" tag with the same "update_audio" check.
     * Both fragments get every pick, and mediaType decides which one acts.
     */
    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent event) {//更新音频事件
        if (!"update_audio".equals(event.tag)) {
            return;
        }
        Mp3Info info = event.info;

        if (info != null && "audio".equals(event.mediaType)) {
            // The path goes into both version (the file path) and signature (the audio source).
            SeparationApi.getInstance().version = info.path;
            SeparationApi.getInstance().signature = info.path;
            showFileName(info.path);
        }
    }

    public final void showFileName(String filePath) {
        // Returns quietly when the views are not bound yet, so an early call does not fail.
        if (mAudioIcon == null || mTipTv == null) {
            return;
        }
        if (filePath == null || filePath.length() == 0) {
            return;
        }

        // The icon is only ever switched to the picked state here. Nothing switches it back.
        mAudioIcon.setImageResource(com.velbedor.duck.R.drawable.vocal_split_audio_fragment_drawable); //更换图标
        // Only the last path segment is shown. For example, "/storage/emulated/0/Music/a.mp3"
        // shows "a.mp3".
        mTipTv.setText(new File(filePath).getName());
    }


}
