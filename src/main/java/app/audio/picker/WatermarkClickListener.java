/*
 * Handles three actions on a text-input fragment: clearing the field, pasting clipboard text, and
 * submitting the trimmed text as a share link for watermark removal. The submit path passes a
 * chain of guards in order: the in-flight flag, a host activity and visitor binding, non-empty
 * text, storage permission, and then the VIP quota. Only when all of them pass does it set the
 * fragment's isAlive flag, show a loading message and start the request, handing a ParseCallback
 * built on the same fragment.
 */
package app.audio.picker;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

import java.util.ArrayList;

import app.ai.model.VisitorLoginManager;
import app.file.AppContext;
import media.ApiConfigHolder;

/**
 * 粘贴、清空及解析分享链接按钮的点击处理
 */
public final class WatermarkClickListener implements View.OnClickListener {
    public final TextInputFragment fragment;
    public final int action;
    public WatermarkClickListener(TextInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 1 clears, 0 pastes, and any other value runs the parse flow; each break ends only
        // the switch, so the tracking call at the end runs for every action.
        switch (action) {
            case 1:
                fragment.textInput.setText("");
                break;
            case 0:
                fragment.textInput.setText(RecordDao.getClipboardText());
                break;
            default:
                // isAlive works as an in-flight flag: while it is set, repeated taps do nothing,
                // so no duplicate request is sent.
                if (fragment.isAlive) {
                    break;
                }
                // Stops when there is no host activity, or when bindVisitorIfNeeded returns true.
                if (fragment.getActivity() == null || VisitorLoginManager.getInstance().bindVisitorIfNeeded(fragment.getActivity())) {
                    break;
                }
                // Starts empty, so null text from the field is treated like a blank field.
                String video = "";
                if (fragment.textInput.getText() != null) {
                    video = fragment.textInput.getText().toString().trim();
                }
                if (TextUtils.isEmpty(video)) {
                    fragment.showToast("请粘贴短视频分享链接");
                    break;
                }
                // Without all-files storage access, the rationale and permission request flow run
                // instead of parsing; the user has to tap again after granting.
                if (!AppContext.PermissionChecker.hasPermission(fragment.requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> reasons = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于保存提取后的音频文件。");
                    ArrayList<String> perms = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    VipQuotaUtils.startPermissionFlow(fragment.requireActivity(), reasons, perms);
                    break;
                }
                // A false quota check ends the click without starting the request.
                if (!VipQuotaUtils.peekQuota(fragment.requireActivity(), "vip_quota_audio_video_tools")) {
                    break;
                }
                // The flag is set before the asynchronous call, so a second tap during parsing is
                // ignored.
                fragment.isAlive = true;
                fragment.showLoading("解析中...");
                new PowerServices(ApiConfigHolder.ApiConfig.getConfig()).removeWatermark(video, new ParseCallback(fragment));
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
