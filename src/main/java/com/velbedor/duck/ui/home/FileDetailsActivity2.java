/*
 * Shows one audio record on a screen: it plays the record through the shared PlaybackManager
 * singleton, tracks position on a SeekBar and time labels, shows transcription status and VIP
 * state, and passes the record on to WorkToTextActivity. onCreate first runs handleIntent, which
 * copies a viewed or shared file into the temp directory and stores its path in the "filePath"
 * extra. Without a "record" extra, that file is then imported by an AudioTask into the works
 * directory; with one, the record's duration and status fill the views. Playback updates arrive
 * through the PlaybackListener callbacks, mainly onProgress and onStopped. Every listener and
 * receiver registered in onCreate is removed again in onDestroy.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.BaseActivity;

import app.audio.FeatureGate;
import app.callback2.AudioTask;
import app.handler.MessageDispatcher;
import app.player.PlaybackListener;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.util2.StringUtils;
import app.text.TextFlags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class FileDetailsActivity2 extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, PlaybackListener {

    // PlaybackListener's onStart/onStop defaults would narrow the activity's own callbacks.
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public final static int recordDialog = 0;


    public SeekBar target;
    public TextView timeView;
    public TextView durationText;
    public ImageView playButton;
    public TextView prevButton;
    public TextView nameView;
    public TextView infoView;
    public TextView titleView;
    public LinearLayout vipContainer;
    public TextView vipStatusView;
    public TextView vipExpireView;
    public TextView statusView;
    public TextView toolbarTitle;

    public app.model.UserData audioListController;
    public app.player.PlaybackManager importListController;
    public boolean playing;

    public app.model.RecordInfo recordInfo;
    /**
     * Its messages go to a MessageDispatcher built with code 7 and this activity; pending messages
     * are dropped in both onStopped and onDestroy, so none reach a stopped or destroyed screen.
     */
    public final Handler networkReceiver = new Handler(new MessageDispatcher(7, FileDetailsActivity2.this));
    public final app.lifecycle.AppEventReceiver promptDialog = new app.lifecycle.AppEventReceiver(2, FileDetailsActivity2.this);//更新用户信息

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_details2);
        target = (SeekBar) findViewById(R.id.target);
        timeView = (TextView) findViewById(R.id.time);
        durationText = (TextView) findViewById(R.id.play);
        playButton = (ImageView) findViewById(R.id.play2);
        prevButton = (TextView) findViewById(R.id.play1);
        nameView = (TextView) findViewById(R.id.play3);
        infoView = (TextView) findViewById(R.id.play4);
        titleView = (TextView) findViewById(R.id.title_view_2);
        LinearLayout inputContainer = (LinearLayout) findViewById(R.id.input_container);
        vipStatusView = (TextView) findViewById(R.id.vip_status);
        vipExpireView = (TextView) findViewById(R.id.vip_expire);
        vipContainer = findViewById(R.id.vip_container);
        statusView = (TextView) findViewById(R.id.tv_status);
        toolbarTitle = (TextView) findViewById(R.id.title); // 获取标题 TextView

        // ===== 点击事件 =====
        findViewById(R.id.back).setOnClickListener(new FileDetailsClickListener(this, 0));
        findViewById(R.id.play2).setOnClickListener(new FileDetailsClickListener(this, 1));
        findViewById(R.id.input_container).setOnClickListener(new FileDetailsClickListener(this, 2));
        findViewById(R.id.tv_table).setOnClickListener(new FileDetailsClickListener(this, 3));

        // Registered here and removed in onDestroy, as is the user-info receiver registered below.
        FeatureGate.AppUtils.getInstance().registerListener(this);
        hideStatusBar(findViewById(R.id.drawer_content));

        IntentFilter filter = new IntentFilter();
        filter.addAction("mp3ypzh_user_info_update");//更新用户信息
        NotificationChannelHelper.registerAppReceiver(this, promptDialog, filter);
        logging.Logger.log(Log.WARN, "#############", "onCreate -----------");
        // handleIntent runs before recordInfo is read, so a shared or viewed file is copied into
        // the temp directory and its copy replaces the "filePath" extra, whatever the extras hold.
        handleIntent(getIntent());
        Handler handler = new Handler(Looper.getMainLooper());

        // HTTP client with long timeouts; the instance is not kept
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(300L, TimeUnit.SECONDS);
        builder.writeTimeout(300L, TimeUnit.SECONDS);
        builder.readTimeout(300L, TimeUnit.SECONDS);
        builder.connectionPool(new okhttp3.ConnectionPool(20, 20, TimeUnit.MINUTES));
        new okhttp3.OkHttpClient(builder);
        // The value is read from the shared AdConfigStore map by key, and the cast assumes it is
        // stored as a String.
        String extractCopyRequestNum = (String) app.session.AdConfigStore.getInstance().configMap.get("getMaxExtractCopyRequestNum");
        if (StringUtils.isNotEmpty(extractCopyRequestNum)) {
            // only validated; the parsed value is not used
            Integer.parseInt(extractCopyRequestNum);
        }

        importListController = app.player.PlaybackManager.getInstance();
        // From here on this activity receives playback callbacks from the singleton, until
        // onDestroy removes it.
        importListController.addListener(this);

        // A null record selects the import path; a present record skips import and only fills the
        // views.
        recordInfo = (app.model.RecordInfo) getIntent().getSerializableExtra("record");
        if (recordInfo == null) {
            String filePath = getIntent().getStringExtra("filePath");
            if (app.file.FileUtils.isFile2(filePath)) {
                // The id is the current time in whole seconds, e.g. 1234567890123 ms gives
                // "1234567890", and the file name adds ".mp3" to the name built from it.
                String audioId = "" + System.currentTimeMillis() / 1000;
                String audioName = FileNameUtil.buildFileName(audioId) + ".mp3";
                // The progress dialog is shown before the task is created, and the target path
                // lies in the same works directory that playback later reads from.
                showDialog("文件导入中...");
                String audioPath = StoragePaths.getExternalWorksDir() + audioName;
                AudioTask saveOuter = new AudioTask(filePath, audioPath, new app.ai.model.ImportCallbackHolder(FileDetailsActivity2.this, audioName, 20, 0));
            } else {
                showErrorToast("文件不存在，请重新选择其它文件！");
            }

        } else {
            if (toolbarTitle != null) {
                toolbarTitle.setText(recordInfo.getTitle()); // 设置动态标题
            }
            // The SeekBar max and the label come from the same int duration, and onProgress passes
            // its progress straight to setProgress, so both must use one unit for the bar to line
            // up.
            int duration = (int) recordInfo.getDuration();
            durationText.setText(FileNameUtil.formatDuration(duration));
            target.setMax(duration);
            updateStatus(recordInfo.getStatus());

            recordInfo.getStatus().equals("1");
        }

        // After this listener is set, dragging the bar is handled outside this class.
        target.setOnSeekBarChangeListener(new SeekBarListener(2, FileDetailsActivity2.this));
        // VIP views are filled once here, and again whenever refreshVipState is called.
        refreshVipState();
    }


    @Override
    public final void onDestroy() {
        // Playback is paused on the shared PlaybackManager singleton before this activity's
        // listener is removed from it, so it calls no more into a destroyed screen.
        importListController.pause();
        importListController.removeListener(this);
        // Cleanup mirrors onCreate: messages, feature listener and broadcast receiver are released
        // before super.onDestroy.
        networkReceiver.removeCallbacksAndMessages(null);
        FeatureGate.AppUtils.getInstance().unregisterListener(this);
        unregisterReceiver(promptDialog);
        super.onDestroy();
    }


    @Override
    public final void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        logging.Logger.log(Log.WARN, "#############", "onNewIntent -----------");
        setIntent(intent); // 关键：更新 Activity 的 Intent
        // Only handleIntent runs again here; the import and view setup in onCreate are not
        // repeated for the new intent.
        handleIntent(intent);
    }

    public void  onViewClicked(View v){
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.play2) {
            // The playing flag alone decides whether a tap pauses or resumes, and the icon is
            // switched to match it.
            if (playing) {
                playing = false;
                playButton.setImageResource(R.drawable.ic_refresh_play);
                importListController.pause();
            } else {
                // Without an imported record (the import failed or has not finished) there is
                // nothing to play.
                if (recordInfo == null) {
                    showErrorToast("音频文件无效，请重新导入！");
                    return;
                }
                playing = true;
                playButton.setImageResource(R.drawable.stop2);
                // The path is the works directory plus the record's audio name, the same place the
                // import writes to.
                String playUrl = StoragePaths.getExternalWorksDir() + recordInfo.getAudioName();
                importListController.resume(playUrl);
            }

        } else if (id == R.id.tv_table) {

            // A record with zero or negative duration is refused as well, so the next screen never
            // receives an empty audio.
            if (recordInfo == null || recordInfo.getDuration() <= 0) {
                showErrorToast("音频文件无效，请重新导入！");
                return;
            }
            app.model.RecordInfo rVal = recordInfo;
            if(rVal !=null){
                String origName = rVal.getAudioName();
                // Extension rules: an empty result becomes ".mp3", one without a leading dot gets
                // one, e.g. "m4a" becomes ".m4a", and ".wav" stays as is.
                String extension = app.file.FileUtils.getFileExtension(origName);
                if (TextUtils.isEmpty(extension)) {
                    extension = ".mp3";
                } else {
                    if (!extension.startsWith(".")) {
                        extension = "." + extension;
                    }
                }
                app.model.WorkData workData = new app.model.WorkData();
                // The name without its extension, plus the format and the works directory,
                // describe the same file the player uses.
                workData.setName(app.file.FileUtils.removeExtension(origName));
                workData.setFormat(extension);
                workData.setPath(StoragePaths.getExternalWorksDir());
                workData.setDuration((int) recordInfo.getDuration());
                workData.setType(2);
                Intent intent = new Intent(FileDetailsActivity2.this, WorkToTextActivity.class);
                intent.putExtra("workData", workData);
                intent.putExtra("recordData", rVal);
                startActivity(intent);
            }

        }
    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onPaused() {

    }

    @Override
    public final void onStopped() {
        // Resets the label to "00:00", the icon to play and the bar to 0; the playing flag is not
        // changed here.
        networkReceiver.removeCallbacksAndMessages(null);
        timeView.setText("00:00");
        playButton.setImageResource(R.drawable.ic_refresh_play);
        target.setProgress(0);
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onReady() {

    }

    @Override
    public final void onLoading() {

    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public final void onError(String type, String status) {

    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {

    }




    // ============================================
// 接收并处理文件打开的 Intent
// ============================================
    public final void handleIntent(Intent intent) {
        logging.Logger.log(Log.WARN, "################", "handleIntent----------");
        // A null intent changes nothing, so the "filePath" extra stays as it was.
        if (intent == null) return;

        Uri uri = null;
        String action = intent.getAction();

        // ACTION_VIEW carries the file as data, ACTION_SEND as the EXTRA_STREAM extra; any other
        // action leaves uri null and the extras untouched.
        if (Intent.ACTION_VIEW.equals(action)) {
            uri = intent.getData();
        } else if (Intent.ACTION_SEND.equals(action)) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }

        if (uri != null) {
            logging.Logger.log(Log.WARN, "################", "uri==" + uri.getPath());
            // copies the received file into the temp directory
            String recordName = (uri.getPath().endsWith("mp3"))
                    ? "received_" + System.currentTimeMillis() + "." + uri.getPath().substring(uri.getPath().lastIndexOf('.') + 1)
                    : "received_" + System.currentTimeMillis();
        String filePath = null;

            try {
                File tempFile = new File(StoragePaths.getExternalTmpDir());
                // The temp directory is created on demand, so the first received file does not
                // fail for lack of it.
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                File file = new File(tempFile, recordName);
                // try-with-resources closes both streams even when the copy throws.
                try (InputStream inputStream = getContentResolver().openInputStream(uri);
                     OutputStream outputStream = new FileOutputStream(file)) {
                    app.file.FileUtils.copyStream(inputStream, outputStream);
                }
                filePath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        logging.Logger.log(Log.WARN, "################", "filePath==" + filePath);
            // onCreate imports the file named by the "filePath" extra
            intent.putExtra("filePath", filePath);
        }
    }
    public final void refreshVipState() {
        // When the app is ready the user is loaded by the session's user id; any exception there,
        // or an app that is not ready, falls back to the session's current user.
        if (app.file.AppState.isAppReady(MyApplication.getInstance())) {
                try {
                    this.audioListController = app.data.AppDataManager.getInstance().getUser(app.session.SessionManager.getInstance().userId);
                } catch (Exception e) {
                    this.audioListController = app.session.SessionManager.getCurrentUser();
                }
        } else {
            this.audioListController = app.session.SessionManager.getCurrentUser();
        }
        // Only a valid user sees VIP details; otherwise the container is hidden and the status
        // shows the not-logged-in text.
        if (this.audioListController.isValid()) {
            String nowDate = app.session.SessionManager.getCurrentWallet().getVipEndTime();
            if (app.session.SessionManager.getCurrentWallet().getVipStatus() == 1) {
                vipStatusView.setText("是");
                vipContainer.setVisibility(View.VISIBLE);
                String[] time = nowDate.split(" ");
                // nowDate must start with a four-digit year, or parseInt throws; the difference is
                // in whole years, e.g. an end year 31 above the current one gives 31 and shows
                // lifetime membership, while 30 or less shows the date part before the first
                // space.
                int timeN = Integer.parseInt(nowDate.substring(0, 4)) - Integer.parseInt(app.file.AppState.formatDate(System.currentTimeMillis() / 1000 + "" ,"yyyy"));//vip时间to现在时间
                if (timeN > 30) {
                    vipExpireView.setText("终身会员");
                } else {
                    vipExpireView.setText(time[0]);
                }
                // An active VIP also resets the "mp3ypzh_vip_has_expired" preference to 0.
                app.file.PermissionChecker.writePreference(MyApplication.getInstance(), "mp3ypzh_vip_has_expired", 0);
            } else if (app.session.SessionManager.getCurrentWallet().getVipStatus() == 0 && StringUtils.isNotEmpty(nowDate)) {
                vipStatusView.setText("否");
                vipContainer.setVisibility(View.VISIBLE);
                String[] time = nowDate.split(" ");
                vipExpireView.setText(time[0] + " 到期");
            } else {
                vipStatusView.setText("否");
                vipContainer.setVisibility(View.GONE);
            }

        } else {
            vipContainer.setVisibility(View.GONE);
            vipStatusView.setText("未登录");
        }
    }

    @Override
    public final void onProgress(int progress, int total) {
        int flags = TextFlags.flags;
        // progress is taken as milliseconds, so h holds whole seconds: 125000 gives h=125, m=2,
        // s=5 and the label "02:05"; minutes are not capped, so 6000000 gives "100:00".
        int h = progress / 1000;
        int m = h / 60;
        int s = h % 60;
        StringBuilder trim = new StringBuilder();
        if (m < 10) {
            trim.append("0");
        }
        trim.append(m).append(":");
        StringBuilder trim2 = new StringBuilder(trim.toString());
        if (s < 10) {
            trim2.append("0");
        }
        trim2.append(s);
        String time = trim2.toString();
        if (!TextUtils.isEmpty(time)) {
            if (timeView != null) {
                timeView.setText(time);
            }
        }
        // 如果正在播放中，更新 SeekBar 进度
        if (importListController.isPlaying()) {
            target.setProgress(progress);
        }
    }

    public final void updateStatus(String status) {
        if (statusView == null) {
            return;
        }
        // A switch on a null String throws NullPointerException, so status must not be null; any
        // value other than "0", "1" or "2" falls back to the waiting style.
        switch (status) {
            case "0":
                statusView.setText("待转写");
                statusView.setBackgroundResource(R.drawable.bg_status_wait);
                break;
            case "1":
                statusView.setText("转写中");
                statusView.setBackgroundResource(R.drawable.bg_status_processing);
                break;
            case "2":
                statusView.setText("已完成");
                statusView.setBackgroundResource(R.drawable.bg_status_completed);
                break;
            default:
                statusView.setText("待转写");
                statusView.setBackgroundResource(R.drawable.bg_status_wait);
                break;
        }
    }

}
