/*
 * Dispatches Handler messages for many screens and services through one Handler.Callback. The
 * constructor fixes a kind selector and a target object, and handleMessage switches on kind to
 * choose the class that target is cast to, then on message.what to choose the action. Each
 * instance therefore serves one owner, and every message must carry the what code and obj type
 * that owner's branch expects, or the cast throws ClassCastException. Several branches repost
 * their own what code through the owner's handler, which forms timed loops for player progress,
 * details refresh and the recording timer.
 */
package app.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.Outline;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belnoro.android.AlertCallback;
import cn.belnoro.engine.TaskRunner;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.circleprogress.CircleProgress;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.service.PlayerService;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.RefreshHintDialog;
import com.velbedor.duck.ui.home.FileDetailsActivity;
import com.velbedor.duck.ui.home.FileDetailsActivity2;
import com.velbedor.duck.ui.home.FilePlayActivity;
import com.velbedor.duck.ui.home.FilePlayActivity2;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.ui.home.SeekBarListener;
import com.velbedor.duck.ui.login.LoginActivity;
import com.velbedor.duck.ui.main.usercenter.BillsActivity;
import com.velbedor.duck.ui.main.usercenter.EvaActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackResActivity;
import com.velbedor.duck.ui.main.usercenter.UnregisterActivity;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;
import com.velbedor.duck.ui.tools.Audio2Mp4Activity;
import com.velbedor.duck.ui.tools.RecordActivity;

import app.account.AccountState;
import bus.MessageBus;
import app.callback2.BannerHost;
import app.callback2.DownloadListener;
import app.callback3.LoginHelper;
import app.data.AppDataManager;
import app.data.UserProfile;
import app.file.AppUtils;
import app.file.ConvertUtils;
import app.file.PermissionChecker;
import logging.Logger;
import app.media.fragment.WatermarkRemoveFragment;
import app.media2.RecordState;
import app.model.TranslationRecord;
import app.model.WorkData;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.player.PlayerEvent;
import app.session.SettingsStore;
import app.recording.RecordEvent;
import app.session.StoragePaths;
import app.session.SessionManager;
import app.task.MessageToaster;
import app.util2.StringUtils;
import app.util2.TimeFormatHolder;
import media.ApiConfigHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds nothing but the two final fields. The pairing of kind and target is checked only when a
 * branch casts target, so a mismatched pair fails at the first message rather than at
 * construction.
 */
public class AudioRecord2 implements Handler.Callback {
    /**
     * Selects the switch case: 0 to 18 have their own branches, and any other value falls to
     * default, which treats target as a RecordActivity.
     */
    public final int kind;
    /**
     * The owner whose fields and methods the chosen branch reads and updates; each branch casts it
     * to its own type.
     */
    public final Object target;

    public AudioRecord2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only case 0 with what 1 returns true, which stops the Handler before its own handleMessage.
     * Every other path that returns gives false, so the Handler's own handleMessage still runs
     * afterwards.
     */
    @Override
    public final boolean handleMessage(Message message) {
        String string;
        boolean z = false;
        switch (this.kind) {
            case 0:
                int i = message.what;
                Object obj = this.target;
                // what 1 passes the DocumentInfo to handleFile and consumes the message; what 2
                // forwards it to the listener's onResult but still returns false; any other code
                // is left unhandled.
                if (i == 1) {
                    ((ClickListener2) obj).handleFile((DocumentInfo) message.obj);
                    return true;
                } else if (i != 2) {
                    return false;
                } else {
                    ((ClickListener2) obj).listener.onResult((DocumentInfo) message.obj);
                    return false;
                }
            case 1:
                // Only what 0 is processed in this case; any other code returns false at once.
                if (message.what != 0) {
                    return false;
                }
                AlertCallback alertCallback = (AlertCallback) this.target;
                Outline.touch(message.obj);
                synchronized (alertCallback.lock) {
                    Outline.touch(alertCallback.text);
                    throw null;
                }
            case 2:
                int i2 = message.what;
                Object obj2 = this.target;
                // PlaybackManager codes: 1 notifies progress; 2 and 3 carry a Boolean in obj that
                // picks the start or the stop callback for every listener; 4 clears paused and
                // reports a stop; 5 clears paused and reports a state change. Unknown codes do
                // nothing.
                if (i2 == 1) {
                    ((PlaybackManager) obj2).notifyProgress();
                } else if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            if (i2 == 5) {
                                PlaybackManager playbackManager = (PlaybackManager) obj2;
                                // paused is cleared before the listeners run, so any listener that
                                // reads it inside onStateChanged already sees false.
                                playbackManager.paused = false;
                                Iterator<PlaybackListener> it = playbackManager.listeners.iterator();
                                while (it.hasNext()) {
                                    it.next().onStateChanged();
                                }
                            }
                        } else {
                            PlaybackManager playbackManager2 = (PlaybackManager) obj2;
                            // Cleared before notifying, as in code 5, so onPlaybackStop handlers
                            // never observe a paused manager.
                            playbackManager2.paused = false;
                            Iterator<PlaybackListener> it2 = playbackManager2.listeners.iterator();
                            while (it2.hasNext()) {
                                it2.next().onPlaybackStop();
                            }
                        }
                    } else {
                        PlaybackManager playbackManager3 = (PlaybackManager) obj2;
                        // obj must be a non-null Boolean; unboxing null in the next test would
                        // throw NullPointerException out of handleMessage.
                        Boolean bool = (Boolean) message.obj;
                        playbackManager3.getClass();
                        if (bool.booleanValue()) {
                            Iterator<PlaybackListener> it3 = playbackManager3.listeners.iterator();
                            while (it3.hasNext()) {
                                it3.next().onPlaybackStart();
                            }
                        } else {
                            Iterator<PlaybackListener> it4 = playbackManager3.listeners.iterator();
                            while (it4.hasNext()) {
                                it4.next().onPlaybackStop();
                            }
                        }
                    }
                } else {
                    PlaybackManager playbackManager4 = (PlaybackManager) obj2;
                    playbackManager4.getClass();
                    // Same contract as code 3: true fires onPlaybackStart on each listener in list
                    // order, false fires onPlaybackStop.
                    Boolean bool2 = (Boolean) message.obj;
                    if (bool2.booleanValue()) {
                        Iterator<PlaybackListener> it5 = playbackManager4.listeners.iterator();
                        while (it5.hasNext()) {
                            it5.next().onPlaybackStart();
                        }
                    } else {
                        Iterator<PlaybackListener> it6 = playbackManager4.listeners.iterator();
                        while (it6.hasNext()) {
                            it6.next().onPlaybackStop();
                        }
                    }
                }
                return false;
            case 3:
                // The seekbar (1) and duration (2) updates re-post themselves, every 200 ms and
                // 500 ms, so once started each loop keeps running until those what codes are
                // removed from playerService.messageHandler.
                int i3 = message.what;
                Object obj3 = this.target;
                if (i3 == 1) {
                    PlayerService playerService = (PlayerService) obj3;
                    PlayerEvent event = new PlayerEvent("update_seekbar");
                    // While the audio thread plays, the position comes from that thread rather than
                    // the MediaPlayer, so both events report the same source as the seekbar.
                    if (playerService.useAudioThread) {
                        event.position = playerService.playerThread.position;
                    } else {
                        event.position = playerService.mediaPlayer.getCurrentPosition();
                    }
                    // Both loops post to the "music" tag of the shared MessageBus, so seekbar and
                    // duration subscribers receive the events on the same tag and tell them apart
                    // by the event name.
                    MessageBus.getInstance().post(event, "music");
                    Message obtainMessage = playerService.messageHandler.obtainMessage(1);
                    // The two intervals give five seekbar updates and two duration updates per
                    // second while both loops run.
                    playerService.messageHandler.sendMessageDelayed(obtainMessage, 200L);
                } else if (i3 == 2) {
                    PlayerService playerService2 = (PlayerService) obj3;
                    PlayerEvent event2 = new PlayerEvent("update_dur");
                    if (playerService2.useAudioThread) {
                        event2.position = playerService2.playerThread.position;
                    } else {
                        event2.position = playerService2.mediaPlayer.getCurrentPosition();
                    }
                    MessageBus.getInstance().post(event2, "music");
                    Message obtainMessage2 = playerService2.messageHandler.obtainMessage(2);
                    playerService2.messageHandler.sendMessageDelayed(obtainMessage2, 500L);
                }
                return false;
            case 4:
                WatermarkRemoveFragment watermarkRemoveFragment = (WatermarkRemoveFragment) this.target;
                // The text is copied before the check, so an empty text also clears the copy field
                // before the warning toast appears.
                watermarkRemoveFragment.editTextCopy.setText(watermarkRemoveFragment.text);
                if (StringUtils.isEmpty(watermarkRemoveFragment.text)) {
                    ConvertUtils.showToast(watermarkRemoveFragment.getActivity(), "无效文案");
                }
                return false;
            case 5:
                app.media.fragment.AudioRecord2 linkFragment = (app.media.fragment.AudioRecord2) this.target;
                // The loading dialog is dismissed for every message, including codes other than 1000 and 2000.
                linkFragment.hideLoading();
                int i4 = message.what;
                // what 1000 carries the link string in obj and looks it up; what 2000 only puts
                // the saved inputText back into the edit field.
                if (i4 == 1000) {
                    String currentLink = (String) message.obj;
                    // The cached link list is read from settings with "[]" as the default, so a
                    // missing entry parses as an empty array and the lookup below finds nothing.
                    linkFragment.jsonArray = (String) SettingsStore.get("[]", "link_data", "AUDIO_LINK_DATA");
                    try {
                        Logger.log(2, "linkJsonData", "content: " + linkFragment.jsonArray);
                        JSONArray jSONArray = new JSONArray(linkFragment.jsonArray);
                        JSONObject jSONObject = null;
                        // Linear scan in which the first entry whose trimmed "link" equals the
                        // trimmed current link wins, so duplicate links resolve to the earliest
                        // entry; for example " a.mp3" matches a stored "a.mp3 ".
                        for (int i5 = 0; i5 < jSONArray.length(); i5++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i5);
                            if (currentLink.trim().equals(jSONObject2.getString("link").trim())) {
                                jSONObject = jSONObject2;
                                break;
                            }
                        }
                        // A cached hit shows the stored content directly and skips the file check,
                        // the quota check and parsing.
                        if (jSONObject != null) {
                            linkFragment.editText.setText(jSONObject.getString("content"));
                            return false;
                        }
                        String link = currentLink;
                        // An uncached link must pass the supported-file check and then a quota
                        // check for one use of vip_quota_copy_extraction; failing either returns
                        // before any loading is shown.
                        if (!AppUtils.isSupportedFile(link)) {
                            MessageToaster.showToast("文件不存在，或不支持");
                            return false;
                        }
                        if (!VipQuotaUtils.checkQuota(linkFragment.requireActivity(), "vip_quota_copy_extraction", 1, false)) {
                            return false;
                        }
                        // Loading is shown again only on this path, since hideLoading already ran
                        // at the top; handleSource then parses the link with its second argument
                        // set to true.
                        linkFragment.showLoading("解析中...");
                        linkFragment.recordAdapter.handleSource(link, true);
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i4 == 2000) {
                    linkFragment.editText.setText(linkFragment.inputText);
                }
                return false;
            case 6:
                int i6 = message.what;
                Object obj4 = this.target;
                // FileDetailsActivity codes: 3 fills the screen from audioListController, and 2000
                // reposts itself on the activity's handler once a second, so that loop runs until
                // 2000 is removed from that handler.
                if (i6 == 2) {
                    FileDetailsActivity fileDetailsActivity = (FileDetailsActivity) obj4;
                    int detailsState = FileDetailsActivity.PLAYER_STATE_IDLE;
                    fileDetailsActivity.getClass();
                } else if (i6 == 3) {
                    FileDetailsActivity fileDetailsActivity2 = (FileDetailsActivity) obj4;
                    fileDetailsActivity2.titleText.setText(fileDetailsActivity2.audioListController.getTitle());
                    // An empty transcript shows the placeholder "--" instead of a blank field.
                    if (StringUtils.isEmpty(fileDetailsActivity2.audioListController.getText())) {
                        fileDetailsActivity2.editText.setText("--");
                    } else {
                        fileDetailsActivity2.editText.setText(fileDetailsActivity2.audioListController.getText());
                    }
                    StoragePaths.getExternalWorksDir();
                    fileDetailsActivity2.audioListController.getAudioName();
                    // The duration is truncated to int and used both as the displayed time and as
                    // the seek bar maximum, so seek positions share the units of getDuration.
                    int duration = (int) fileDetailsActivity2.audioListController.getDuration();
                    fileDetailsActivity2.durationText.setText(fileDetailsActivity2.formatTime(duration));
                    fileDetailsActivity2.seekBar.setMax(duration);
                    fileDetailsActivity2.seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));
                    // Status "1" triggers a remote query by task id; its response goes to a
                    // DownloadListener built with 16 and the activity.
                    if (fileDetailsActivity2.audioListController.getStatus().equals("1")) {
                        new ApiServices(ApiConfigHolder.getConfig()).getAcsResponse(fileDetailsActivity2.audioListController.getTaskId(), new DownloadListener(16, fileDetailsActivity2));
                    }
                } else if (i6 == 2000) {
                    ((FileDetailsActivity) obj4).handler.sendEmptyMessageDelayed(2000, 1000L);
                }
                return false;
            case 7:
                String str = "";
                int i7 = message.what;
                Object obj5 = this.target;
                // FileDetailsActivity2 codes: 0 shows the refresh hint dialog, 1 shows obj as an
                // error toast, 3 fills the details view, and 2000 reposts itself once a second on
                // networkReceiver.
                if (i7 == 0) {
                    RefreshHintDialog refreshHintDialog = new RefreshHintDialog((FileDetailsActivity2) obj5);
                    refreshHintDialog.message = "进入文件库页面，在音频选项卡里面\n可以查看正在转写中的文件，\n点击刷新按钮，可以查看转写结果";
                    // The message field is set and the hint view is also updated only if it
                    // already exists, so the text is correct whether or not the dialog's views
                    // have been created.
                    TextView textView = refreshHintDialog.hintView;
                    if (textView != null) {
                        textView.setText("进入文件库页面，在音频选项卡里面\n可以查看正在转写中的文件，\n点击刷新按钮，可以查看转写结果");
                    }
                    refreshHintDialog.highlight = true;
                    refreshHintDialog.owner = new BannerHost(19, this);
                    refreshHintDialog.show();
                } else if (i7 == 1) {
                    FileDetailsActivity2 fileDetailsActivity22 = (FileDetailsActivity2) obj5;
                    String str2 = (String) message.obj;
                    int details2State = FileDetailsActivity2.recordDialog;
                    fileDetailsActivity22.showErrorToast(str2);
                } else if (i7 == 2) {
                    FileDetailsActivity2 fileDetailsActivity23 = (FileDetailsActivity2) obj5;
                    int details2StateOnPause = FileDetailsActivity2.recordDialog;
                    fileDetailsActivity23.getClass();
                } else if (i7 == 3) {
                    FileDetailsActivity2 fileDetailsActivity24 = (FileDetailsActivity2) obj5;
                    // titleView is null-checked, whereas durationText, prevButton, nameView and
                    // infoView are used without a check and must already be bound.
                    TextView textView2 = fileDetailsActivity24.titleView;
                    if (textView2 != null) {
                        textView2.setText(fileDetailsActivity24.recordInfo.getTitle());
                    }
                    int duration2 = (int) fileDetailsActivity24.recordInfo.getDuration();
                    // One formatted string feeds both durationText and prevButton, so the two
                    // always show the same duration.
                    String formatSeconds = TimeFormatHolder.formatSeconds(duration2);
                    fileDetailsActivity24.durationText.setText(formatSeconds);
                    fileDetailsActivity24.prevButton.setText(formatSeconds);
                    Logger.log(2, "FileDetails", new Gson().toJson(fileDetailsActivity24.recordInfo));
                    TextView textView3 = fileDetailsActivity24.nameView;
                    // The audio path is a plain concatenation of the works directory and the
                    // stored audio name.
                    String audioPath = StoragePaths.getExternalWorksDir() + fileDetailsActivity24.recordInfo.getAudioName();
                    int i8 = AppUtils.STATE_IDLE;
                    File file = new File(audioPath);
                    // A missing file counts as zero bytes and is shown as "0" without any unit.
                    long length = !file.exists() ? 0L : file.length();
                    if (length <= 0) {
                        str = "0";
                    } else {
                        String[] strArr = {"B", "kB", "MB", "GB", "TB"};
                        // The unit index is floor(log base 1024 of the size). For example,
                        // 1,536,000 bytes gives log10 6.19 / 3.01, about 2.06, so index 2 (MB),
                        // and 1,536,000 / 1,048,576 = 1.46 formats as "1.5 MB"; 500 bytes gives
                        // index 0 and "500 B".
                        int log10 = (int) (Math.log10(length) / Math.log10(1024.0d));
                        str = new DecimalFormat("#,##0.#").format(length / Math.pow(1024.0d, log10)) + " " + strArr[log10];
                    }
                    textView3.setText(str);
                    // The extension of the audio name is shown in upper case as the format label.
                    fileDetailsActivity24.infoView.setText(AppUtils.getFileExtension(fileDetailsActivity24.recordInfo.getAudioName()).toUpperCase());
                    // The maximum uses the same truncated seconds value that is shown as text, so
                    // the bar and the label agree.
                    fileDetailsActivity24.target.setMax(duration2);
                    fileDetailsActivity24.updateStatus(fileDetailsActivity24.recordInfo.getStatus());
                    fileDetailsActivity24.recordInfo.getStatus().equals("1");
                } else if (i7 == 2000) {
                    ((FileDetailsActivity2) obj5).networkReceiver.sendEmptyMessageDelayed(2000, 1000L);
                }
                return false;
            case 8:
                if (message.what == 2) {
                    FilePlayActivity filePlayActivity = (FilePlayActivity) this.target;
                    int playState = FilePlayActivity.STATE_IDLE;
                    filePlayActivity.getClass();
                }
                return false;
            case 9:
                if (message.what == 2) {
                    FilePlayActivity2 filePlayActivity2 = (FilePlayActivity2) this.target;
                    int play2State = FilePlayActivity2.STATE_IDLE;
                    filePlayActivity2.getClass();
                }
                return false;
            case 10:
                int i9 = message.what;
                Object obj6 = this.target;
                // what 1 is a timer tick; what 2 rebuilds the history list, and arg1 equal to 1
                // asks for the TaskRunner to be posted once the list is shown.
                if (i9 != 1) {
                    if (i9 == 2) {
                        if (message.arg1 == 1) {
                            z = true;
                        }
                        SameSpeakActivity sameSpeakActivity = (SameSpeakActivity) obj6;
                        int[] iArr = SameSpeakActivity.gradientColors;
                        List<TranslationRecord> translateList = AppDataManager.getInstance().getTranslateList();
                        if (sameSpeakActivity.selectedItem != null) {
                            // When set, the selected item is inserted at index 0 so that it is
                            // listed before the stored translations.
                            translateList.add(0, sameSpeakActivity.selectedItem);
                        }
                        sameSpeakActivity.historyList = translateList;
                        sameSpeakActivity.resultAdapter.setDataList(translateList);
                        sameSpeakActivity.resultAdapter.notifyDataSetChanged();
                        // 0 and 8 are View.VISIBLE and View.GONE: exactly one of the list and the
                        // empty view is visible.
                        if (sameSpeakActivity.historyList.size() > 0) {
                            sameSpeakActivity.resultList.setVisibility(0);
                            sameSpeakActivity.emptyView.setVisibility(8);
                            View view = sameSpeakActivity.resultList;
                            if (view != null && z) {
                                // The post is made only when the list is non-empty and arg1 asked
                                // for it; post queues the TaskRunner on the view's thread, so it
                                // runs after this message finishes.
                                view.post(new TaskRunner(16, sameSpeakActivity));
                            }
                        } else {
                            sameSpeakActivity.resultList.setVisibility(8);
                            sameSpeakActivity.emptyView.setVisibility(0);
                        }
                        sameSpeakActivity.updatePauseButton();
                    }
                } else {
                    SameSpeakActivity sameSpeakActivity2 = (SameSpeakActivity) obj6;
                    // recordSeconds grows by 2 per tick and is halved for display. Starting from
                    // 0, tick n gives 2n, so after three ticks the timer shows 3, and the loop
                    // stops at the 51st tick, when the value 102 exceeds 100.
                    sameSpeakActivity2.recordSeconds += 2;
                    sameSpeakActivity2.updateTimer(sameSpeakActivity2.recordSeconds / 2);
                    View findViewById = sameSpeakActivity2.findViewById(R.id.recipe_channel_recycler_view);
                    // The instanceof test also rejects null; each tick sets the progress view to
                    // the full value of 100.
                    if (findViewById != null && (findViewById instanceof CircleProgress)) {
                        ((CircleProgress) findViewById).setValue(100.0f);
                    }
                    if (sameSpeakActivity2.recordSeconds > 100) {
                        // Removing what 1 drops any pending tick, so the loop ends even if another
                        // tick was queued.
                        sameSpeakActivity2.timerHandler.removeMessages(1);
                    } else {
                        sameSpeakActivity2.timerHandler.sendEmptyMessageDelayed(1, 1000L);
                    }
                }
                return false;
            case 11:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Nothing runs once the activity is finishing, so no dialog is touched and finish
                // is not called a second time.
                if (!loginActivity.isFinishing()) {
                    int i10 = message.what;
                    // 0 means login succeeded: dismiss and finish. 1 carries an error string:
                    // dismiss, toast it, finish. 2000 shows progress and starts a mobile login
                    // with the token, passing the activity as the callback.
                    if (i10 == 0) {
                        Dialog dialog = loginActivity.progressDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loginActivity.finish();
                    } else if (i10 == 1) {
                        String str3 = (String) message.obj;
                        Dialog dialog2 = loginActivity.progressDialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        ConvertUtils.showToast(loginActivity, str3);
                        loginActivity.finish();
                    } else if (i10 == 2000) {
                        int loginState = LoginActivity.state;
                        loginActivity.showProgress("登录中...");
                        LoginHelper.getInstance(loginActivity).loginByMobile(loginActivity.token, false, loginActivity);
                    }
                }
                return false;
            case 12:
                int i11 = message.what;
                Object obj7 = this.target;
                if (i11 == 0) {
                    BillsActivity billsActivity = (BillsActivity) obj7;
                    // A null billData gives the adapter an empty list instead of calling
                    // getHistory.
                    if (billsActivity.billData == null) {
                        billsActivity.billAdapter.data = new ArrayList();
                    } else {
                        billsActivity.billAdapter.data = billsActivity.billData.getHistory();
                    }
                    billsActivity.billList.setAdapter(billsActivity.billAdapter);
                    billsActivity.billList.setEmptyView(billsActivity.contentLayout);
                    billsActivity.contentLayout.setVisibility(8);
                    billsActivity.billList.setVisibility(0);
                } else if (i11 == 1) {
                    BillsActivity billsActivity2 = (BillsActivity) obj7;
                    // what 1 reverses the visibility of code 0, showing contentLayout and hiding
                    // the list.
                    billsActivity2.contentLayout.setVisibility(0);
                    billsActivity2.billList.setVisibility(8);
                }
                return false;
            case 13:
                if (message.what == 1000) {
                    String str4 = (String) message.obj;
                    EvaActivity evaActivity = (EvaActivity) this.target;
                    // Text is appended, so repeated 1000 messages accumulate in textBuilder, and
                    // the input is replaced with the whole builder each time.
                    evaActivity.textBuilder.append("" + str4);
                    evaActivity.commentInput.setText(evaActivity.textBuilder.toString());
                }
                return false;
            case 14:
                int i12 = message.what;
                Object obj8 = this.target;
                // 1000 means the feedback was submitted: dismiss the dialog, toast, finish. 2000
                // carries an error string and makes the submit button clickable again so the user
                // can retry.
                if (i12 == 1000) {
                    FeedBackActivity feedBackActivity = (FeedBackActivity) obj8;
                    feedBackActivity.dismissDialog();
                    ConvertUtils.showToast(feedBackActivity, "反馈已提交");
                    feedBackActivity.finish();
                } else if (i12 == 2000) {
                    String str5 = (String) message.obj;
                    FeedBackActivity feedBackActivity2 = (FeedBackActivity) obj8;
                    ConvertUtils.showToast(feedBackActivity2, str5);
                    feedBackActivity2.submitButton.setClickable(true);
                }
                return false;
            case 15:
                int i13 = message.what;
                Object obj9 = this.target;
                if (i13 == 1000) {
                    FeedBackDetailActivity feedBackDetailActivity = (FeedBackDetailActivity) obj9;
                    feedBackDetailActivity.dismissDialog();
                    // On success the result screen is started before this one finishes, so the
                    // user lands there directly.
                    feedBackDetailActivity.startActivity(new Intent(feedBackDetailActivity, FeedBackResActivity.class));
                    feedBackDetailActivity.finish();
                } else if (i13 == 2000) {
                    String str6 = (String) message.obj;
                    FeedBackDetailActivity feedBackDetailActivity2 = (FeedBackDetailActivity) obj9;
                    ConvertUtils.showToast(feedBackDetailActivity2, str6);
                    // The submit button becomes clickable again only on the failure path, allowing
                    // a resubmission.
                    feedBackDetailActivity2.submitButton.setClickable(true);
                }
                return false;
            case 16:
                int i14 = message.what;
                Object obj10 = this.target;
                // what 1 is a successful account removal and runs the local teardown; what 2 is a
                // failure that re-enables the check control and shows an error.
                if (i14 == 1) {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText((UnregisterActivity) obj10, "注销成功！", 1).show();
                    Activity unregisterActivity = (UnregisterActivity) obj10;
                    // Teardown order: flag the logout, delete each work's local file, clear stored
                    // data, reset the session and save it, log out the profile, broadcast, then
                    // finish.
                    PermissionChecker.saveValue(MyApplication.getInstance(), "onLogout", Boolean.TRUE);
                    AccountState.loggedOut = true;
                    // Remove the local audio files of every stored work
                    for (WorkData workData : AppDataManager.getInstance().getWorkList()) {
                        if (workData.getPath() != null) {
                            AppUtils.deleteFile(workData.getPath());
                        }
                    }
                    // Stored data is cleared only when MANAGE_EXTERNAL_STORAGE is reported as
                    // granted; the per-work file deletion above runs either way.
                    if (PermissionChecker.hasPermission(unregisterActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        AppDataManager.getInstance().clearAllData();
                    }
                    SessionManager.currentUser = null;
                    SessionManager.currentWallet = null;
                    SessionManager.userId = "";
                    // The session fields are reset before saveToFile, so the saved state holds no
                    // user, wallet or id.
                    SessionManager.saveToFile();
                    UserProfile.getInstance().logout();
                    Intent intent = new Intent();
                    // Receivers registered for this action are told about the unregistration
                    // through the application context, even after this activity has finished.
                    intent.setAction("mp3ypzh_user_unregister");
                    MyApplication.getInstance().sendBroadcast(intent);
                    unregisterActivity.finish();
                } else if (i14 == 2) {
                    ((UnregisterActivity) obj10).findViewById(R.id.tv_check).setClickable(true);
                    Object obj11 = message.obj;
                    String str7 = "";
                    // Any non-String obj, null included, leaves the message empty, which then
                    // falls back to the default error text.
                    if (obj11 instanceof String) {
                        str7 = (String) obj11;
                    }
                    if (str7.length() <= 0) {
                        string = "认证出错，请退出后重新登录，然后再试一次，或者联系客服进行删除！";
                    } else {
                        string = str7;
                    }
                    MessageToaster.errorTip((UnregisterActivity) obj10, string);
                }
                return false;
            case 17:
                if (!((UserInfoActivity) this.target).isFinishing()) {
                    int i15 = message.what;
                }
                return false;
            case 18:
                if (message.what == 1000) {
                    Audio2Mp4Activity audio2Mp4Activity = (Audio2Mp4Activity) this.target;
                    // what 1000 scrolls the scroll view smoothly to the y offset given by its own
                    // getBottom.
                    audio2Mp4Activity.scrollView.smoothScrollTo(0, audio2Mp4Activity.scrollView.getBottom());
                }
                return false;
            default:
                int i16 = message.what;
                Object obj12 = this.target;
                // RecordActivity codes: 2 carries a Short amplitude in obj for the wave view, and
                // 3 switches the screen into active recording.
                if (i16 == 2) {
                    RecordActivity recordActivity = (RecordActivity) obj12;
                    recordActivity.waveView.addAmplitude((Short) message.obj);
                } else if (i16 == 3) {
                    RecordActivity recordActivity2 = (RecordActivity) obj12;
                    // Skipped once the recorder is released or the activity is finishing, so no
                    // timer or bus event starts after teardown.
                    if (!recordActivity2.released && !recordActivity2.isFinishing()) {
                        recordActivity2.updateUi();
                        recordActivity2.resetTimer();
                        // In mode 1 no start event is posted and startTimer is not called; every
                        // other mode posts a RecordEvent with the segment index and the pending
                        // prompt to the "record" tag before starting the timer.
                        if (recordActivity2.currentMode != 1) {
                            MessageBus.getInstance().post(new RecordEvent(1, recordActivity2.segmentIndex, recordActivity2.pendingRecordPrompt()), "record");
                            recordActivity2.startTimer();
                        }
                        recordActivity2.startTime = SystemClock.elapsedRealtime();
                        long elapsedRealtime = ((SystemClock.elapsedRealtime() - recordActivity2.timer.getBase()) / 1000) / 60;
                        // Resetting the base makes the chronometer count from zero, and the "00:"
                        // prefix in the format turns a chronometer text of 01:05 into "00:01:05".
                        recordActivity2.timer.setBase(SystemClock.elapsedRealtime());
                        recordActivity2.timer.setFormat("00:%s");
                        recordActivity2.timer.start();
                        recordActivity2.state = RecordState.pause;
                        recordActivity2.recording = true;
                    }
                }
                return false;
        }
    }
}
