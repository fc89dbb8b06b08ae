/*
 * Turns a vocal split response into a VocalSplitBean and hands it to the presenter's
 * SplitResultActivity. If the result is usable, the page binds it. If not, one unit of vocal-split
 * quota is refunded, a message is shown, and the page is closed. Both onFailure and onError
 * forward the message unchanged to the presenter.
 */
package app.ai.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.bean.VocalSplitBean;
import com.velbedor.duck.ui.main.FailureListener;
import com.velbedor.duck.ui.main.SplitResultActivity;

/**
 * 人声分离结果回调：解析响应并交给 SplitResultActivity 展示；
 * 结果为空时退回配额、提示错误并关闭页面。
 */
public final class VocalSplitCallback implements ErrorCallback, TextCallback {

    public final FailureListener presenter;

    public VocalSplitCallback(FailureListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMessage) {
        this.presenter.onFailure(errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        SplitResultActivity activity = this.presenter.activity;
        // Skips a response that arrives after the page is destroyed or after an error was already
        // shown. This prevents a second refund or toast.
        if (activity.destroyed || activity.errorShown) {
            return;
        }
        VocalSplitBean bean;
        // 解析分离结果
        try {
            // Non-JSON text throws here. A null or empty response yields null, and the next line
            // then throws. Both cases land in the catch and leave bean null.
            JSONObject jsonObj = com.alibaba.fastjson.JSON.parseObject(response);
            if ("0".equals(jsonObj.getString("code"))) {
                JSONObject dataObj = jsonObj.getJSONObject("data");
                if (dataObj != null) {
                    VocalSplitBean splitBean = new VocalSplitBean();
                    splitBean.voiceUrl = dataObj.getString("voiceUrl");
                    splitBean.noVoiceUrl = dataObj.getString("noVoiceUrl");
                    splitBean.url = dataObj.getString("url");
                    splitBean.musicVideo = dataObj.getString("musicVideo");
                    splitBean.peopleVideo = dataObj.getString("peopleVideo");
                    splitBean.taskName = dataObj.getString("taskName");
                    bean = splitBean;
                } else {
                    bean = null;
                }
            } else {
                bean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        // Assigned even when null, so earlier split data never survives a bad response.
        activity.splitData = bean;
        // At least one of voiceUrl or noVoiceUrl must be non-empty. For example, an empty voiceUrl
        // with a noVoiceUrl of "x" is still valid.
        boolean isValid = bean != null
                && (!TextUtils.isEmpty(bean.voiceUrl) || !TextUtils.isEmpty(bean.noVoiceUrl));
        if (isValid) {
            activity.bindSplitData();
        } else {
            // Set before refunding, so a repeated callback returns at the check above and does not
            // refund twice.
            activity.errorShown = true;
            VipQuotaUtils.refundQuota(1, "vip_quota_vocal_split");
            // 优先使用响应中的 msg 作为提示
            String toastMsg;
            try {
                // The response is parsed again so the server's msg can be used even when code was
                // not "0". A null result, an empty msg or a parse error falls back to the fixed
                // text.
                JSONObject parsed = JSON.parseObject(response);
                if (parsed == null || TextUtils.isEmpty(parsed.getString("msg"))) {
                    toastMsg = "\u5206\u79bb\u7ed3\u679c\u4e3a\u7a7a";
                } else {
                    toastMsg = parsed.getString("msg");
                }
            } catch (Exception ignored) {
                toastMsg = "\u5206\u79bb\u7ed3\u679c\u4e3a\u7a7a";
            }
            activity.showErrorToast(toastMsg);
            // The page is closed right after the toast is shown.
            activity.finish();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // An error is handled exactly like a failure.
        onFailure(errorMessage);
    }

}
