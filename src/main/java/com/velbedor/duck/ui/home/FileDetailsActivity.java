/*
 * Shows one recording: its title, its editable transcript and a playback bar driven by the shared
 * PlaybackManager singleton, which the activity listens to. It opens either with a RecordInfo
 * passed as "record", or with a "filePath" to import, in which case audioListController stays null
 * and most actions answer with a toast. Before polish, minutes, translate, save or export runs,
 * any edited text is written back into the record, to a fresh text file and to AppDataManager.
 * Playback state is kept in isPlaying and currentPosition, which player callbacks, seeking and the
 * play button all update.
 */
package com.velbedor.duck.ui.home;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.common.MultiTypeHelper;
import media.ApiConfig;
import app.data.AppDataManager;
import app.file.FileUtils;
import app.handler.MessageDispatcher;
import app.plugin.source.FileNameUtil;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.model.RecordInfo;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.util2.StringUtils;
import app.callback2.AudioTask;
import app.callback2.DownloadListener;

import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.home.creater.CreaterActivity;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.ExportRecordActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 文件详情
 */
public class FileDetailsActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        PlaybackListener {

    // PlaybackListener's onStart/onStop defaults would narrow the activity's own callbacks.
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public TextView titleText;

    public EditText editText;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public View playButton;
    public View rewindButton;
    public View forwardButton;
    public ImageView playIcon;
    public View backButton;
    public TextView polishButton;
    public TextView minutesButton;
    public TextView moreButton;
    public View translateButton;
    public View cutButton;

    /**
     * The record being shown; it is null when the screen was opened to import a file, and every
     * action checks for that before using it.
     */
    public RecordInfo audioListController;
    /**
     * Last known playback position in milliseconds, set by onProgress and seekBy; seekBy adds its
     * offset to this value.
     */
    public int currentPosition = 0;

    /**
     * Whether this screen's own audio is playing; refreshPlayState recomputes it from the player,
     * and resetPlayback clears it.
     */
    public boolean isPlaying;

    /**
     * Its messages are handled by MessageDispatcher; onStateChanged and onDestroy clear anything
     * still queued.
     */
    public final Handler handler = new Handler(new MessageDispatcher(6,this));

    public PlaybackManager player;
    public static final int PLAYER_STATE_IDLE=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duck_activity_record_details);
        hideStatusBar(findViewById(R.id.ll_top_bar));
        editText = findViewById(R.id.et_text);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.currentTimeText);
        durationText = findViewById(R.id.durationText);
        playButton = findViewById(R.id.playButton);
        polishButton = findViewById(R.id.tv_polish);
        minutesButton = findViewById(R.id.tv_minutes);
        moreButton = findViewById(R.id.tv_more);
        rewindButton = findViewById(R.id.rewind_button);
        forwardButton = findViewById(R.id.forward_button);
        playIcon = findViewById(R.id.play_icon);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        translateButton = findViewById(R.id.translate_button);  //翻译
        cutButton = findViewById(R.id.cut_button);      //音频裁剪
        // Each clickable view gets its own FileDetailsClickListener2, with a different index for
        // each view.
        findViewById(R.id.back).setOnClickListener(new FileDetailsClickListener2(this, 0));
        findViewById(R.id.save_button).setOnClickListener(new FileDetailsClickListener2(this, 2));
        findViewById(R.id.playButton).setOnClickListener(new FileDetailsClickListener2(this, 3));
        findViewById(R.id.file_details_activity_id).setOnClickListener(new FileDetailsClickListener2(this, 4));
        findViewById(R.id.rewind_button).setOnClickListener(new FileDetailsClickListener2(this, 5));
        findViewById(R.id.forward_button).setOnClickListener(new FileDetailsClickListener2(this, 6));
        findViewById(R.id.tv_polish).setOnClickListener(new FileDetailsClickListener2(this, 7));
        findViewById(R.id.tv_minutes).setOnClickListener(new FileDetailsClickListener2(this, 8));
        findViewById(R.id.tv_more).setOnClickListener(new FileDetailsClickListener2(this, 9));
        findViewById(R.id.translate_button).setOnClickListener(new FileDetailsClickListener2(this, 10));
        findViewById(R.id.cut_button).setOnClickListener(new FileDetailsClickListener2(this, 1));


        // The manager is a singleton that other screens can also drive, so callbacks may concern
        // another source; onProgress and refreshPlayState compare player.currentUrl with this
        // record's path.
        player = PlaybackManager.getInstance();
        player.addListener(this);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());

        audioListController =  (RecordInfo)getIntent().getSerializableExtra("record");
        if (audioListController == null){
            String filePath = getIntent().getStringExtra("filePath");
            if (FileUtils.isFile2(filePath)){
                // Import output is named from the current time in seconds, passed through
                // FileNameUtil.formatName, with an .mp3 suffix, and placed in the external works
                // directory.
                String filename = FileNameUtil.formatName(System.currentTimeMillis()/1000+"")+".mp3";
                showDialog("文件导入中...");

                String outputPath= StoragePaths.getExternalWorksDir()+filename;

                MultiTypeHelper audioRecordLitener=new MultiTypeHelper(FileDetailsActivity.this,filename,19,0);

                // The task object is not kept; the source path, the output path and the
                // MultiTypeHelper listener are passed to its constructor.
                new AudioTask(filePath,outputPath,audioRecordLitener);
            }else {
                showErrorToast("文件不存在，请重新选择其它文件！");
            }
        }else {
            titleText.setText(audioListController.getTitle());
            if (StringUtils.isEmpty(audioListController.getText())){
                editText.setText("--");
            }else {
                editText.setText(audioListController.getText());
            }
            String audioFilePath = StoragePaths.getExternalWorksDir()+audioListController.getAudioName();

            // The duration is in milliseconds, matching formatTime and seekBy; the seek bar's
            // maximum uses the same units, so onProgress positions can be used directly as
            // progress.
            int cureentDuration = (int) audioListController.getDuration();
            durationText.setText(formatTime(Long.parseLong(cureentDuration+"")));
            seekBar.setMax(cureentDuration);
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(1,this));

            // For a record whose status is "1", a request is sent with the record's task id, and
            // the response goes to a DownloadListener.
            if (audioListController.getStatus().equals("1")) {
                new ApiServices(ApiConfig.getConfig()).getAcsResponse(audioListController.getTaskId(), new DownloadListener(16,FileDetailsActivity.this));
            }

        }
        // Runs in both modes; with no record the path is null, so the play icon shows as stopped.
        refreshPlayState();

        MobclickAgent.onEvent(FileDetailsActivity.this, "page_visit", "录音实时转写");
    }

    @Override
    public final void onDestroy() {
        // The player is shared, so it is paused and this listener removed before the activity is
        // torn down; otherwise the singleton would keep calling into a destroyed screen.
        player.pause();
       player.removeListener(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Another screen may have started or stopped the shared player while this one was hidden,
        // so the icon is recomputed here.
        refreshPlayState();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.back:
             finish();
            break;
        case R.id.playButton:
            if (isPlaying){
                // Passing true also pauses the player, because the user asked to stop; when the
                // player itself reports an end, false is passed and only the icon changes.
                resetPlayback(true);

            }else{
                isPlaying=true;
                playIcon.setImageResource(R.drawable.duck_pause);
                String path = getAudioFilePath();
                // isPlaying is set here before the player reports anything; refreshPlayState later
                // brings it back in line with the player's real state.
                player.setSource(path);
            }
            break;
        case R.id.rewind_button:
            //快退5s
            seekBy(-5000);
            break;
        case R.id.forward_button:
            //快进5s
            seekBy( 5000);
            break;
        //保存编辑
        case R.id.save_button:
            // Saving requires a logged-in user; checkLoginOrPrompt returns false to stop the
            // action.
            if (!com.velbedor.duck.baseutils.utils.VipQuotaUtils.checkLoginOrPrompt(FileDetailsActivity.this)) {
                return;
            }
            // In import mode audioListController is null, and save stops here with a message, as
            // it does for a record with no text.
            if (audioListController == null || TextUtils.isEmpty(audioListController.getText())){
                showErrorToast("无文本！");
                break;
            }


            String text = editText.getText().toString();
            // Only edited text is written back. The old text file must be deleted before
            // setTxtFileName replaces its name, or the old file could no longer be found. The
            // export case and handleAction repeat these same steps.
            if (!audioListController.getText().equals(text)){
                //删除原有缓存
                FileUtils.deleteFileIfExists(StoragePaths.getExternalWorksDir()+(audioListController).getTxtFileName());
                //缓存至本地，重新生成文本文件
                audioListController.setText(text);
                audioListController.setTxtFileName(FileNameUtil.getBaseName()+".txt");
                FileUtils.writeFile(StoragePaths.getExternalWorksDir()+audioListController.getTxtFileName(),audioListController.getText());
                audioListController.setTextLength((audioListController).getText().length());
                //重新保存记录
                AppDataManager.getInstance().addRecord(audioListController);
            }
            // The saved text, edited or not, is passed on for the clipboard step.
            ConfirmDialogListener.getInstance(this).checkClipboardPermission(FileDetailsActivity.this,audioListController.getText());
            break;
        //导出
        case R.id.file_details_activity_id: {
            // Export checks only for a missing record, not for empty text.
            if (audioListController == null){
                showErrorToast("无文本！");
                break;
            }
            String exportText = editText.getText().toString();
            if (!audioListController.getText().equals(exportText)){
                //删除原有缓存
                FileUtils.deleteFileIfExists(StoragePaths.getExternalWorksDir()+(audioListController).getTxtFileName());
                //缓存至本地，重新生成文本文件
                audioListController.setText(exportText);
                audioListController.setTxtFileName(FileNameUtil.getBaseName()+".txt");
                FileUtils.writeFile(StoragePaths.getExternalWorksDir()+audioListController.getTxtFileName(),audioListController.getText());
                audioListController.setTextLength((audioListController).getText().length());
                //重新保存记录
                AppDataManager.getInstance().addRecord(audioListController);
            }
            ExportRecordActivity.launch(FileDetailsActivity.this, audioListController);
            break;
        }
        case R.id.tv_polish:
            //AI润色
            handleAction("11062");
            break;
        case R.id.tv_minutes:
            handleAction("11486");
            break;
        case R.id.tv_more:
            new com.velbedor.duck.ui.dialog.VipDialog(FileDetailsActivity.this).show();
            break;
        //翻译功能
        case R.id.translate_button:
            handleAction("11045");
            break;
        case R.id.cut_button:
            if (audioListController==null){
                showErrorToast("无法获取音频文件");
                break;
            }
            // The audio file lives in the external works directory under the record's audio name;
            // the cutter opens only if that file exists.
            String audioFilePath = StoragePaths.getExternalWorksDir()+audioListController.getAudioName();
            if (FileUtils.isFile2(audioFilePath)) {
                // Playback is stopped before the cutter opens, so that the audio is not playing
                // while it is being edited.
                resetPlayback(true);
                String title = audioListController.getTitle();
                // Only the last extension is removed, so "talk.mp3" becomes "talk" and "a.b.mp3"
                // becomes "a.b"; mp3Info.title keeps the full title.
                if(!TextUtils.isEmpty(title) && title.contains(".")) {
                    title = title.substring(0, title.lastIndexOf("."));
                }
                Mp3Info mp3Info = new Mp3Info();
                mp3Info.fileName = audioListController.getAudioName();
                mp3Info.title = audioListController.getTitle();
                mp3Info.artist = SessionManager.getCurrentUser().getName();
                mp3Info.duration = audioListController.getDuration();
                mp3Info.url = audioFilePath;
                // A null title gets a default; an empty title is passed on as it is.
                if(title==null){
                    title="音频裁剪";
                }
                AudioCutActivity.launchWithInfo(FileDetailsActivity.this, mp3Info, title);
            }else {
                showErrorToast("音频文件不存在");
            }

            break;
        default:
            break;
        }
    }

    /**
     * Runs the polish, minutes and translate actions, which the buttons pass as 11062, 11486 and
     * 11045. With no record or no text, each of these three shows its own toast; any other type
     * returns without a message.
     */
    public final void handleAction(String type) {
        if (audioListController==null||TextUtils.isEmpty(audioListController.getText())){
            if ("11062".equals(type)){
                showErrorToast("暂无转写内容可进行AI润色");
            }else if ("11486".equals(type)){
                showErrorToast("暂无转写内容可生成会议纪要");
            }else if ("11045".equals(type)){
                showErrorToast("暂无转写内容可进行翻译");
            }
            return;
        }
        // The transcript is read from the editor, so unsaved edits are synced into the record
        // first and then passed on to CreaterActivity.
        String content = editText.getText().toString();
        if (!audioListController.getText().equals(content)){
            //删除原有缓存
            FileUtils.deleteFileIfExists(StoragePaths.getExternalWorksDir()+(audioListController).getTxtFileName());
            //缓存至本地，重新生成文本文件
            audioListController.setText(content);
            audioListController.setTxtFileName(FileNameUtil.getBaseName()+".txt");
            FileUtils.writeFile(StoragePaths.getExternalWorksDir()+audioListController.getTxtFileName(),audioListController.getText());
            audioListController.setTextLength((audioListController).getText().length());
            //重新保存记录
            AppDataManager.getInstance().addRecord(audioListController);
        }
        boolean flowActive = com.velbedor.duck.baseutils.utils.VipQuotaUtils.sPermStarted;
        if (!StringUtils.isEmpty(type)) {
            // The listed types skip quota accounting. Any other type counts one use against its
            // quota key, and only when a key is found for it.
            switch (type) {
                // 这些功能代码不走额度处理
                case "178":
                case "11033":
                case "11045":
                case "11062":
                case "11194":
                case "11486":
                    break;
                default: {
                    String quotaKey = com.velbedor.duck.baseutils.utils.VipQuotaUtils.getQuotaKeyByFunctionId(type);
                    if (StringUtils.isEmpty(quotaKey)) {
                        break;
                    }
                    com.velbedor.duck.baseutils.utils.VipQuotaUtils.recordUsage(1, quotaKey);
                    break;
                }
            }
        }
        // Quota usage is recorded before this login check.
        if (!com.velbedor.duck.baseutils.utils.VipQuotaUtils.checkLoginOrPrompt(FileDetailsActivity.this)) {
            return;
        }

        CreaterActivity.startThis(FileDetailsActivity.this,type,content);
    }

    @Override
    public final void onLoading() {

    }

    @Override
    public final void onPlayStateChanged() {
        refreshPlayState();
    }

    @Override
    public final void onProgress(int position, int duration) {
        String audioPath = getAudioFilePath();
        // Progress for another source on the shared player is ignored, so this screen's seek bar
        // shows only its own audio.
        if (audioPath == null || !audioPath.equals(player.currentUrl)) return;
        currentPosition = position;
        final String positionTime = formatTime(position);
        if (!TextUtils.isEmpty(positionTime) && currentTimeText != null) {
            currentTimeText.setText(positionTime);
        }
        // The time label follows every event, while the seek bar and icon follow only while
        // playing, so that a paused position remains shown.
        if (player.isPlaying()) {
            refreshPlayState();
            seekBar.setProgress(position);
        }

    }

    @Override
    public final void onSeekComplete() {

    }

    @Override
    public final void onCompleted() {
        resetPlayback(false);
    }

    @Override
    public final void onError(String code, String msg) {

    }

    @Override
    public final void onStateChanged() {
        // A state change drops queued messages and returns the display to the start without
        // pausing the player, since the player has already changed state by itself.
        handler.removeCallbacksAndMessages(null);
        currentTimeText.setText("00:00");
        seekBar.setProgress(0);
        resetPlayback(false);
    }

    @Override
    public final void onDismissed() {
        resetPlayback(false);
    }

    /**
     * Turns milliseconds into minutes and seconds without wrapping the hours: 125000 gives 125 s,
     * then "02:05"; 3725000 gives "62:05". Fractions of a second are dropped.
     */
    public final String formatTime(long duration) {
        long second = duration / 1000;
        long minute = second / 60;
        long currentSecond = second%60;
        String timeFormat = String.format("%02d:%02d", minute, currentSecond);
        return timeFormat;
    }

    /**
     * 按偏移量跳转播放位置，限制在 0 到音频时长之间
     * @param deltaMs 毫秒
     */
    public final void seekBy(int deltaMs) {
        if (null == audioListController) {
            return;
        }
        // The target is clamped to the range from 0 to the duration. For example, with a 60000 ms
        // record at 58000, +5000 gives 63000, clamped to 60000; at 3000, -5000 gives -2000,
        // clamped to 0.
        int duration = (int) audioListController.getDuration();
        int target = currentPosition + deltaMs;
        if (target < 0) {
            target = 0;
        }
        int maxTarget = duration;
        if (target > maxTarget) {
            target = maxTarget;
        }
        // The seek bar, label and currentPosition are set at once, without waiting for a progress
        // callback, so repeated taps add up from the new position.
        player.seekTo(target);
        seekBar.setProgress((int) target);
        currentTimeText.setText(formatTime((long) target));
        currentPosition = target;

    }
    public final String getAudioFilePath() {
        // Returns null in import mode or when the record has no audio name, so that callers can
        // tell "no audio" apart from a real path.
        if (audioListController != null && !TextUtils.isEmpty(audioListController.getAudioName())) {
            return StoragePaths.getExternalWorksDir()+audioListController.getAudioName();
        }
        return null;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {


    }

    @Override
    public final void onCompletion(MediaPlayer mp) {//播放结束

    }
    /**
     * Whatever the flag, the icon and isPlaying are always reset; only with stopPlayer true is the
     * shared player paused as well.
     */
    public final void resetPlayback(boolean stopPlayer) {
        isPlaying = false;
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.duck_play);
        }
        if (stopPlayer && player != null) {
            player.pause();
        }
    }

    public final void refreshPlayState() {
        String currentPath = getAudioFilePath();
        // isPlaying is true only when the player is playing and its current URL matches this
        // record's path; audio from another screen leaves the icon showing play.
        isPlaying = player != null
                && player.isPlaying()
                && !TextUtils.isEmpty(currentPath)
                && currentPath.equals(player.currentUrl);
        if (playIcon != null) {
            playIcon.setImageResource(isPlaying ? R.drawable.duck_pause : R.drawable.duck_play);
        }
    }

}
