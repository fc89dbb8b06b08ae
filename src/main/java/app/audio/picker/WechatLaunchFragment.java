/*
 * Screen with two text entries that both launch WeChat through ItemClickListener. openWechat first
 * lets VisitorLoginManager step in when binding is needed. Otherwise it starts WeChat's launcher
 * activity by explicit component in a new task, and shows a toast asking the user to install
 * WeChat when no such activity exists.
 */
package app.audio.picker;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseFragment;
import com.velbedor.duck.R;
import app.ai.model.VisitorLoginManager;

/**
 * 微信启动Fragment
 */
public class WechatLaunchFragment extends BaseFragment {

    public static final int defaultType = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_in, container, false);

        // The two entries differ only in the type value they pass, and both end in openWechat.
        rootView.findViewById(R.id.tv_1).setOnClickListener(new ItemClickListener(this, 0));
        rootView.findViewById(R.id.tv_2).setOnClickListener(new ItemClickListener(this, 1));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final void openWechat() {

        // A true result means the visitor flow has taken over, so WeChat is not opened.
        if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(getActivity())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // The explicit component names the WeChat package and its launcher screen, so no chooser
        // appears; if that activity is absent, startActivity throws ActivityNotFoundException,
        // which is caught below.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

        intent.setComponent(cmp);

        // Starts WeChat in its own task instead of on this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
