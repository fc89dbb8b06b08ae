/*
 * One callback object that many screens share. Each instance keeps a behaviour code and an owner,
 * and every interface method casts the owner to the type it expects and then acts on that screen:
 * the export help dialog, recording synthesis results, audio picker tabs, splash consent and
 * privacy, split history loading, AI model selection and streamed answers, media playback and list
 * refreshes. Only onClick(DialogInterface, int), onSuccess and onStepComplete branch on the code.
 * The other methods rely on whoever built the listener to supply the matching owner, and a wrong
 * owner fails with a ClassCastException at the first cast. The empty methods are interface
 * callbacks these screens ignore.
 */
package com.velbedor.duck.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.file.AppState;
import app.file.ConvertUtils;
import app.file.PermissionChecker;
import app.callback.ItemClickListener;
import app.callback2.CommandListener;
import logging.Logger;
import app.audio.AppUtils;
import app.callback.ResultCallback;
import app.ai.model.SeparationApi;
import app.audio.picker2.AudioPickerFragment;
import app.audio.picker2.AudioSelectFragment;
import app.audio.picker2.AudioSelectFragment2;
import app.audio.picker2.AudioSelectFragment3;
import app.audio.picker2.AudioSelectFragment4;
import app.audio.picker2.LocalMusicFragment;
import app.login.ErrorDialogHelper;
import app.session.SpeechSocketUrl;
import status.StatusListener;
import app.translate.TranslateListener;
import base.DaoSession2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.utils.LoginUtils;
import com.velbedor.duck.ui.bean.VocalSplitBean;
import com.velbedor.duck.ui.dialog.ActionCallback;
import com.velbedor.duck.ui.dialog.ConfirmCallback;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shared callback for several screens; {@code code} selects the behaviour and {@code owner} is the object it acts on.
 */
public final class DialogClickListener extends CallbackHandler
        implements ResultCallback,
        StatusListener,
        SegmentActionListener,
        ConfirmCallback,
        CommandListener,
        TranslateListener,
        ActionCallback,
        ItemClickListener,
        AiChatContracts.ModelListCallback,
        DaoSession2,
        DialogInterface.OnClickListener {
    /**
     * Generic constructor: the pair goes straight to the base class, and the methods below read it
     * back as code and owner.
     */
    public DialogClickListener(int code, Object obj) {
        super(code, obj);
    }

    /**
     * A button of the export help dialog; the owner is the export flow and i the button's action.
     */
    public DialogClickListener(ExportShareManager exportShareManager, int i) {
        // The argument order is swapped compared with the generic constructor, so the button
        // action is passed to super in the code slot and the manager in the owner slot.
        super(i, exportShareManager);
    }

    /**
     * Maps each export help dialog button to a behaviour in the export and share flow.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The cast comes before the switch, so even case 1, which only tracks the click, needs an
        // ExportShareManager owner.
        ExportShareManager manager = (ExportShareManager) this.owner;
        switch (this.code) {
            // Case 1 only records the click, with no navigation and no state reset.
            case 1:
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            case 0:
                // Case 0 opens the recorder help page through an ACTION_VIEW intent and leaves the
                // export state as it is, unlike case 2 and the default.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://www.help-center.example/app/android/help/zh_hans/export_help.html?app=recorder"));
                manager.context.startActivity(intent);
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            case 2:
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse("http://www.help-center.example/app/android/help/zh_hans/export_help.html?app=dubbing"));
                manager.context.startActivity(intent2);
                // Case 2 differs from case 0 in the page query and in also resetting the export
                // state after launching the viewer.
                manager.resetExportState();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            default:
                // Any other code resets the export state without opening a page.
                manager.resetExportState();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
        }
    }

    /**
     * Progress updates are ignored; only the final result below acts.
     */
    @Override
    public final void cmdProgress(int i) {
    }

    @Override
    public final void cmdResult(int i, String str) {
        // The owner is a RecordingCheckRunnable whose owner's target is the RttActivity, and each
        // call below walks that chain again.
        RttActivity rttActivity = (RttActivity) ((RecordingCheckRunnable) this.owner).owner.target;
        // The saving flag is cleared before the branch, so success and failure both leave it
        // false.
        rttActivity.isSaving2 = false;
        // A result of 0 goes on to recording into the file. Any other value dismisses the dialog,
        // shows a toast and reports the start error, and the message text is ignored in both
        // paths.
        if (i == 0) {
            RttActivity.startRecordingToFile(rttActivity);
            return;
        }
        rttActivity.dismissDialog();
        ConvertUtils.showToast((RttActivity) ((RecordingCheckRunnable) this.owner).owner.target, "合成失败!");
        ((RttActivity) ((RecordingCheckRunnable) this.owner).owner.target).handleStartError("录音合成失败，自动保存失败");
    }

    @Override
    public final int getCount() {
        String[] titles = AudioSelectActivity.tabTitles;
        // The tab count is fixed at 6 and does not depend on tabTitles. It has to stay in step
        // with getFragment and getTag, which handle indexes 0 to 4 explicitly and
        // send everything else to the last branch.
        return 6;
    }

    @Override
    public final void onClick() {
        // The tab switch is broadcast with page and page2 both set to 1, before the helper call
        // and before TurnTextActivity finishes. The owner is an AudioMonitor whose target is that
        // activity.
        Intent intent = new Intent();
        intent.setAction("com.velbedor.duck.switch_tab");
        intent.putExtra("page", 1);
        intent.putExtra("page2", 1);
        ((TurnTextActivity) ((AudioMonitor) this.owner).target).sendBroadcast(intent);
        cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", AppUtils.getInstance().bus, "refresh");
        ((TurnTextActivity) ((AudioMonitor) this.owner).target).finish();
    }

    @Override
    public final void onFailed(String str) {
        // On failure, the splash owner shows the consent dialog with linked policy texts and two
        // buttons.
        SplashActivity splashActivity = (SplashActivity) this.owner;
        int i = SplashActivity.DEFAULT_FLAG;
        splashActivity.getClass();
        // show() runs before setContentView and findViewById because an AlertDialog installs its
        // own layout when it is first created, and that layout would replace a content view set
        // earlier.
        AlertDialog create = new AlertDialog.Builder(splashActivity, R.style.export_support_style).create();
        create.show();
        // Not cancelable, so back presses and outside taps don't close it; the user has to use one
        // of the two buttons wired below.
        create.setCancelable(false);
        create.setContentView(R.layout.layout_dialog_click_listener);
        String str2 = "感谢您使用" + splashActivity.getString(R.string.app_name) + "软件，在使用我们的软件前请您仔细阅读《隐私政策》及《用户协议》、为保证您可以正常使用本软件所有功能，请同意我们的协议。";
        TextView textView = (TextView) create.findViewById(R.id.content);
        SpannableString spannableString = new SpannableString(str2);
        // Each occurrence of the agreement title gets a clickable span of type 1. The end is index
        // + 6 because the bracketed title is six characters long, and 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Searching again from index + 1 finds repeats, so with
        // one occurrence in str2 the loop runs once.
        for (int indexOf = str2.indexOf("《用户协议》"); indexOf != -1; indexOf = str2.indexOf("《用户协议》", indexOf + 1)) {
            String speechUrl = SpeechSocketUrl.speechUrl;
            spannableString.setSpan(new SplashPrivacySpan(splashActivity, 1, "https://www.app-docs.example/newapp/default/#/?app=SampleApp&c=Example Ltd&type=ly&abb=Example"), indexOf, indexOf + 6, 33);
        }
        // Same pass for the privacy title, with span type 2 and the privacy page.
        for (int indexOf2 = str2.indexOf("《隐私政策》"); indexOf2 != -1; indexOf2 = str2.indexOf("《隐私政策》", indexOf2 + 1)) {
            String speechUrl = SpeechSocketUrl.speechUrl;
            spannableString.setSpan(new SplashPrivacySpan(splashActivity, 2, "https://www.app-docs.example/newapp/default/#/pages/privacy/ly/privacy?app=SampleApp&c=Example Ltd&type=ly&abb=Example"), indexOf2, indexOf2 + 6, 33);
        }
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Both buttons share one listener class: 0 and 1 select its action, and it receives the
        // dialog so it can act on it.
        create.findViewById(R.id.dialog_click_listener_id).setOnClickListener(new SplashExitDialogListener(splashActivity, create, 0));
        create.findViewById(R.id.dialog_click_listener_id_2).setOnClickListener(new SplashExitDialogListener(splashActivity, create, 1));
    }

    @Override
    public final void onItemsClick(int i) {
        // Only item index 1 opens the login screen; every other index is ignored.
        if (i == 1) {
            LoginUtils.startLoginActivity((VocalSplitActivity) this.owner);
        }
    }

    @Override
    public final void onSuccess(String str) {
        int i = this.code;
        Object obj = this.owner;
        switch (i) {
            // Code 12: the splash owner stores its current version code under "version" and then
            // continues initialization.
            case 12:
                SplashActivity splashActivity = (SplashActivity) obj;
                int i2 = SplashActivity.DEFAULT_FLAG;
                PermissionChecker.saveValue(splashActivity, "version", splashActivity.getVersionCode());
                splashActivity.startInit();
                return;
            default:
                // Any other code treats the owner as SplitHistoryActivity and str as the history
                // response. The dialog is dismissed first, so it closes whatever the outcome.
                SplitHistoryActivity splitHistoryActivity = (SplitHistoryActivity) obj;
                splitHistoryActivity.dismissDialog();
                HashMap typeCodes = SeparationApi.typeCodes;
                ArrayList<VocalSplitBean> parse = null;
                try {
                    JSONObject parseObject = JSON.parseObject(str);
                    // A list is built only when "code" is "200" and "data" is a non-null array.
                    // Each element maps six string fields into a VocalSplitBean, and a missing key
                    // leaves its field null.
                    if ("200".equals(parseObject.getString("code"))) {
                        JSONArray jSONArray = parseObject.getJSONArray("data");
                        if (jSONArray != null) {
                            ArrayList arrayList = new ArrayList();
                            for (int i3 = 0; i3 < jSONArray.size(); i3++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i3);
                                VocalSplitBean vocalSplitBean = new VocalSplitBean();
                                vocalSplitBean.voiceUrl = jSONObject.getString("voiceUrl");
                                vocalSplitBean.noVoiceUrl = jSONObject.getString("noVoiceUrl");
                                vocalSplitBean.url = jSONObject.getString("url");
                                vocalSplitBean.musicVideo = jSONObject.getString("musicVideo");
                                vocalSplitBean.peopleVideo = jSONObject.getString("peopleVideo");
                                vocalSplitBean.taskName = jSONObject.getString("taskName");
                                arrayList.add(vocalSplitBean);
                            }
                            parse = arrayList;
                        }
                    }
                } catch (Exception e) {
                    // A parse error is printed and leaves parse null, so it ends in the same
                    // empty-record toast as an empty response.
                    e.printStackTrace();
                }
                // The history list is replaced in place and then handed to the adapter and
                // redrawn. A null or empty result keeps the old items and shows the toast instead.
                if (parse != null && !parse.isEmpty()) {
                    ArrayList arrayList2 = splitHistoryActivity.history;
                    arrayList2.clear();
                    arrayList2.addAll(parse);
                    splitHistoryActivity.adapter.setItems(arrayList2);
                    splitHistoryActivity.adapter.notifyDataSetChanged();
                    return;
                }
                splitHistoryActivity.showErrorToast("暂无处理记录");
                return;
        }
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onStepComplete() {
        // Only code 4 acts on a completed step; every other code returns without doing anything.
        switch (this.code) {
            case 4:
                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.皑唡禙脱羉倔();
                return;
            default:
                return;
        }
    }

    public final void onRequestError(String str, String str2) {
        // The dialog and the generating flag are cleared first, so a failed request does not leave
        // the screen marked busy.
        AiCreateResultActivity aiCreateResultActivity = (AiCreateResultActivity) this.owner;
        aiCreateResultActivity.dismissDialog();
        aiCreateResultActivity.isGenerating = false;
        Logger.log(5, "AiCreateResult", android.support.v4.media.StringHelpers.concat("请求失败 - code: ", str, ", message: ", str2));
        // The helper gets the first chance to show a dedicated tip, given the monthly-limit text.
        // Any non-null result other than NOT_HANDLED ends here. Otherwise a toast shows the server
        // message, or the generic failure text when that message is empty.
        com.velbedor.duck.baseutils.utils.ErrorHandleResult action = ErrorDialogHelper.showErrorTip(aiCreateResultActivity, str, str2, "本月次数已用完，请下个月再试", false);
        if (action != null && action != com.velbedor.duck.baseutils.utils.ErrorHandleResult.NOT_HANDLED) {
            return;
        }
        aiCreateResultActivity.showErrorToast(TextUtils.isEmpty(str2) ? "创作失败，请稍后重试" : str2);
    }

    @Override
    public final void onCloseRequested() {
        // Login opens first and then the owner finishes, so pressing back from login does not
        // return to this screen.
        LoginUtils.startLoginActivity((android.app.Activity) this.owner);
        ((android.app.Activity) this.owner).finish();
    }

    @Override
    public final void onHidden() {
    }

    /** The download progress dialog's buttons (pay centre); nothing more is done here. */
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onRecordStopped() {
    }

    public final void showPrivacyPolicyDialog() {
        // The owner is an ActionRunnable whose owner is a SplashInitTask. The dialog is
        // posted to the UI thread because this callback may arrive on another thread.
        SplashActivity splashActivity = ((SplashInitTask) ((ActionRunnable) this.owner).owner).target;
        int i = SplashActivity.DEFAULT_FLAG;
        splashActivity.getClass();
        splashActivity.runOnUiThread(new SplashInitTask(splashActivity, 2));
    }

    @Override
    public final String getTag(int i) {
        if (i == 0) {
            return "\u68de\u4f79\u63b0\u6a85\u5b1a\u630b\u6238\u6f80\u666f\u946f\u743f" + AudioSelectActivity.tabTitles[i];
        } else if (1 == i) {
            AudioSelectFragment2 audioSelectFragment2 = AudioSelectFragment2.instance;
            return "\u6e8c\u930c\u5a73\u5137\u85d4\u582b\u6ef7\u9bfa\u94a0\u7e70\u9710\u5194" + AudioSelectActivity.tabTitles[i];
        } else if (2 == i) {
            return "\u5657\u8db1\u657c\u640d\u54f3" + AudioSelectActivity.tabTitles[i];
        } else if (3 == i) {
            return "\u8034\u9c55" + AudioSelectActivity.tabTitles[i];
        } else if (4 == i) {
            return "\u9f3e\u89db\u9879\u5858\u7045\u8369\u94ad\u8638\u70de\u612f\u5823" + AudioSelectActivity.tabTitles[i];
        } else {
            int i6 = LocalMusicFragment.DEFAULT_POSITION;
            return "\u5b4e\u9246\u885a\u650f\u85fd\u8bb6" + AudioSelectActivity.tabTitles[i];
        }
    }

    /**
     * modelList is replaced by the loaded list, and then the default selection is chosen from it.
     */
    @Override
    public final void onModelListLoaded(List list) {
        AiCreateActivity aiCreateActivity = (AiCreateActivity) this.owner;
        aiCreateActivity.modelList.clear();
        aiCreateActivity.modelList.addAll(list);
        ArrayList arrayList = aiCreateActivity.modelList;
        if (!arrayList.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            List selected = arrayList2;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AiChatContracts.ModelItem modelItem = (AiChatContracts.ModelItem) it.next();
                // Items from the two preferred model families are kept in list order, matched by
                // exact name or by case-insensitive code.
                if ("DeepSeek".equals(modelItem.getName()) || "deepseek".equalsIgnoreCase(modelItem.getCode())) {
                    arrayList2.add(modelItem);
                } else if ("文心一言".equals(modelItem.getName()) || "文心".equals(modelItem.getName()) || "baidu".equalsIgnoreCase(modelItem.getCode())) {
                    arrayList2.add(modelItem);
                }
            }
            // If nothing matches, the first loaded model becomes the default; if more than two
            // match, only the first two are kept. Example: for [A, X, B, Y] where X and Y match,
            // ModelSet becomes the codes of X and Y; if none match, it becomes A's code.
            if (arrayList2.isEmpty()) {
                arrayList2.add((AiChatContracts.ModelItem) arrayList.get(0));
            } else if (arrayList2.size() > 2) {
                selected = arrayList2.subList(0, 2);
            }
            // ModelSet holds codes, not items, and is rebuilt only for a non-empty list, so an
            // empty load keeps the previous codes.
            ArrayList arrayList3 = aiCreateActivity.ModelSet;
            arrayList3.clear();
            Iterator it2 = selected.iterator();
            while (it2.hasNext()) {
                arrayList3.add(((AiChatContracts.ModelItem) it2.next()).getCode());
            }
        }
        // The summary is refreshed even when the loaded list is empty.
        aiCreateActivity.refreshSelectedSummary();
    }

    /** The More screen's rename dialog: a saved title refreshes the lists and closes More. */
    @Override
    public final void onRecordStop() {
        // Refreshing and closing happen in the shared method below.
        finishWithRefresh();
    }

    @Override
    public final void onRecordCancel() {
    }

    @Override
    public final void onRecordStart() {
    }

    @Override
    public final void finishWithRefresh() {
        // The owner is a MoreItemClickListener, and its activity field holds the MoreActivity that
        // is closed after the refresh key is sent.
        cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", AppUtils.getInstance().bus, "refresh");
        ((MoreActivity) ((MoreItemClickListener) this.owner).activity).finish();
    }

    /**
     * Chunks are keyed by model code str: thinking text str2 and answer text str3 are appended to
     * that model's builders. Empty parts and codes with no builder are skipped.
     */
    public final void appendStreamText(String str, String str2, String str3) {
        StringBuilder sb;
        if (!TextUtils.isEmpty(str2) && (sb = (StringBuilder) ((AiCreateResultActivity) this.owner).thinkingBuilders.get(str)) != null) {
            sb.append(str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            StringBuilder sb2 = (StringBuilder) ((AiCreateResultActivity) this.owner).answerBuilders.get(str);
            if (sb2 != null) {
                sb2.append(str3);
            }
        }
        AiCreateResultActivity aiCreateResultActivity = (AiCreateResultActivity) this.owner;
        // updateResultText gets true only when the chunk's code matches the model at
        // selectedIndex; with no platforms it gets false and the index is never read.
        aiCreateResultActivity.updateResultText(!aiCreateResultActivity.platforms.isEmpty() && TextUtils.equals(((AiChatContracts.ModelItem) aiCreateResultActivity.platforms.get(aiCreateResultActivity.selectedIndex)).getCode(), str));
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onCleared() {
    }

    /**
     * z true pauses the shared player if it is playing and does nothing when there is no player. z
     * false plays path str, passing the activity as both the second and third arguments.
     */
    public final void controlPlayback(String str, boolean z) {
        if (!z) {
            AddMediaActivity addMediaActivity = (AddMediaActivity) this.owner;
            int i = AddMediaActivity.RESERVED;
            addMediaActivity.getClass();
            AppState.play(str, addMediaActivity, addMediaActivity);
            return;
        }
        MediaPlayer mediaPlayer = AppState.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            AppState.mediaPlayer.pause();
        }
    }

    @Override
    public final Fragment getFragment(int i) {
        // Every branch puts the tab title under "extra_text" and the activity's actionType under
        // "actionType" as fragment arguments, except index 1, which is built through newInstance
        // with the title only.
        Object obj = this.owner;
        // The index branches must stay in the same order as getTag and within getCount. Index 5
        // and above fall through to the last branch.
        if (i == 0) {
            String str = AudioSelectActivity.tabTitles[0];
            int i2 = ((AudioSelectActivity) obj).actionType;
            Fragment fragment = new AudioSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_text", str);
            bundle.putInt("actionType", i2);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (1 == i) {
            // Tab 1 gets no actionType, unlike every other tab.
            return AudioSelectFragment2.newInstance(AudioSelectActivity.tabTitles[1]);
        }
        if (2 == i) {
            String str = AudioSelectActivity.tabTitles[2];
            int i2 = ((AudioSelectActivity) obj).actionType;
            Fragment fragment = new AudioPickerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_text", str);
            bundle.putInt("actionType", i2);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (3 == i) {
            String str = AudioSelectActivity.tabTitles[3];
            int i2 = ((AudioSelectActivity) obj).actionType;
            Fragment fragment = new AudioSelectFragment3();
            Bundle bundle = new Bundle();
            bundle.putString("extra_text", str);
            bundle.putInt("actionType", i2);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (4 == i) {
            String str = AudioSelectActivity.tabTitles[3];
            int i2 = ((AudioSelectActivity) obj).actionType;
            Fragment fragment = new AudioSelectFragment4();
            Bundle bundle = new Bundle();
            bundle.putString("extra_text", str);
            bundle.putInt("actionType", i2);
            fragment.setArguments(bundle);
            return fragment;
        }
        String str = AudioSelectActivity.tabTitles[4];
        int i2 = ((AudioSelectActivity) obj).actionType;
        Fragment fragment = new LocalMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_text", str);
        bundle.putInt("actionType", i2);
        fragment.setArguments(bundle);
        return fragment;
    }
}
