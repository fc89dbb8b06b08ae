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
 * Lets the user pick a local video. Its path goes into ShareData.videoPath. Unlike the audio
 * fragment, nothing is restored when the view is rebuilt.
 */
public class VocalSplitVideoFragment extends CommonFragment {

    @BindView(R.id.tv_video_tip)
    public TextView mTipTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131493094, container, false);
        MessageBus.get().register(this);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.get().unregister(this);
    }


    @OnClick({R.id.ll_select_file, R.id.iv_video_icon})
    public void onChooseClick() {

        if (!PermissionUtils.hasPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) { //没有权限
            ArrayList<String> permissionTips = ListUtils.listOf("\u5b58\u50a8\u6743\u9650\u7528\u4e8e\u83b7\u53d6\u672c\u5730\u89c6\u9891\u6587\u4ef6");

            ArrayList<String> permissions = ListUtils.listOf("android.permission.MANAGE_EXTERNAL_STORAGE");
            PermissionHelper.requestPermissions(getActivity(), permissionTips, permissions);
        } else { //响应选择媒体文件动作
            Intent intent = new Intent(getActivity(), AddMediaActivity.class);
            intent.putExtra("type", "video");
            // Together with type "video", this asks AddMediaActivity to list videos only.
            intent.putExtra("onlyVideo", true);
            startActivity(intent);

        }

    }

    /**
     * Uses the same tag as the audio fragment. Only events of type "video" pass the filter below.
     */
    @Subscriber(tags = @EventTag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(AudioUpdateEvent event) {//更新音频事件
        if (!"update_audio".equals(event.tag)) {
            return;
        }
        Mp3Info info = event.info;

        if (info != null && "video".equals(event.type)) {
            // The tip shows info.name, not a name taken from the path. Only videoPath changes;
            // filePath and audioPath are left as they were.
            mTipTv.setText(info.name);
            ShareData.getInstance().videoPath = info.path;
        }
    }
    
    
}
