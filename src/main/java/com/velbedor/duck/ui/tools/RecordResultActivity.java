/*
 * Shows one saved recording passed in the intent under "record" and drives its playback through
 * the shared PlaybackManager. onCreate first checks the record and its audio file and finishes
 * early if either is missing; otherwise it registers as a playback listener. The listener
 * callbacks and updatePlaybackUi then keep the play button, turntable, seek bar and time labels in
 * step with the player, ignoring progress reported for any other URL. position holds the last
 * known offset in milliseconds, and seekBy moves from it. onDestroy pauses the player and
 * unregisters.
 */
package com.velbedor.duck.ui.tools;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.home.SeekBarListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.view.RecordTurntableView;

import app.model.RecordInfo;
import app.file.FileUtils;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.media2.RecordResultClickListener;
import app.player.PlaybackListener;
import app.player.PlaybackManager;

public class RecordResultActivity extends BaseActivity implements PlaybackListener {

    public static final int DEFAULT_VALUE = 0;
    public RecordInfo recordInfo;
    public TextView titleView;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public ImageView playButton;
    public RecordTurntableView turntableView;
    public PlaybackManager player;
    public int position;
    /**
     * Mirrors the last value passed to setPlaying, which is whether the shared player is currently
     * playing this record.
     */
    public boolean playing;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velbedor.duck.R.layout.activity_record_result);

        titleView= findViewById(com.velbedor.duck.R.id.progress_text);
        currentTimeView=findViewById(com.velbedor.duck.R.id.current_time_view);
        totalTimeView=findViewById(com.velbedor.duck.R.id.total_time_view);
        seekBar=findViewById(com.velbedor.duck.R.id.seek_bar_2);
        playButton=findViewById(com.velbedor.duck.R.id.icon_view_3);
        turntableView=findViewById(com.velbedor.duck.R.id.turntable_view);
        ImageView  backIcon=  findViewById(com.velbedor.duck.R.id.back_icon);
        ImageView  menuIcon=  findViewById(com.velbedor.duck.R.id.menu_icon);

        View statusBar= findViewById(com.velbedor.duck.R.id.layout);

        hideStatusBar(statusBar);
        initTitleDrawable();

        findViewById(com.velbedor.duck.R.id.iv_back).setOnClickListener(new RecordResultClickListener(this, 0));
        titleView.setOnClickListener(new RecordResultClickListener(this, 2));
        playButton.setOnClickListener(new RecordResultClickListener(this, 3));
        backIcon.setOnClickListener(new RecordResultClickListener(this, 4));
        menuIcon.setOnClickListener(new RecordResultClickListener(this, 5));
        findViewById(com.velbedor.duck.R.id.record_result_activity_id_6).setOnClickListener(new RecordResultClickListener(this, 6));
        findViewById(com.velbedor.duck.R.id.record_result_activity_id_3).setOnClickListener(new RecordResultClickListener(this, 7));
        findViewById(com.velbedor.duck.R.id.record_result_activity_id).setOnClickListener(new RecordResultClickListener(this, 8));
        findViewById(com.velbedor.duck.R.id.record_result_activity_id_4).setOnClickListener(new RecordResultClickListener(this, 9));
        findViewById(com.velbedor.duck.R.id.record_result_activity_id_2).setOnClickListener(new RecordResultClickListener(this, 10));
        findViewById(com.velbedor.duck.R.id.record_result_activity_id_5).setOnClickListener(new RecordResultClickListener(this, 1));

        //首先获取数据
        recordInfo = (RecordInfo) getIntent().getSerializableExtra("record");
        // Validation runs before the player is fetched, so an early finish leaves player null;
        // onDestroy and updatePlaybackUi both check for that.
        if (recordInfo==null||TextUtils.isEmpty(recordInfo.getAudioName())){
            showErrorToast("录音数据错误");
            finish();
            return;
        }

        if (!FileUtils.isFile2(getAudioPath())){
            showErrorToast("音频文件不存在");
            finish();
            return;
        }

        //初始化播放器
        player = PlaybackManager.getInstance();
        player.addListener(this);

        titleView.setText(getDisplayTitle());
        //<!--进度条-->
        int total= (int) Math.max(0,recordInfo.getDuration());
        seekBar.setMax(total);
        seekBar.setProgress(0);
        currentTimeView.setText(formatTime(0));
        totalTimeView.setText(formatTime(total));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(13, this));

        updatePlaybackUi();
    }

    @Override
    public final void onDestroy() {
        // player is null when onCreate finished early; removing the listener stops the shared
        // player from calling back into a destroyed activity.
        if (player!=null) {
            player.pause();
            player.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updatePlaybackUi();
    }

    /**
     * url is set to getAudioPath, so once this track is loaded, updatePlaybackUi and
     * onPlaybackProgress recognise player.currentUrl as this record.
     */
    public final Mp3Info buildMp3Info(){
        Mp3Info info=new Mp3Info();
        info.fileName=recordInfo.getAudioName();
        info.coverUrl= StoragePaths.getExternalWorksDir();
        info.title=getDisplayTitle();
        info.artist= SessionManager.getCurrentUser().getName();
        info.duration=recordInfo.getDuration();
        info.url=getAudioPath();
        return info;
    }

    public final String getAudioPath(){
        return  StoragePaths.getExternalWorksDir()+recordInfo.getAudioName();
    }

    /**
     * Falls back to the audio file name and drops a trailing .mp3 or .wav in any letter case, so
     * "Song.MP3" becomes "Song"; if both names are empty, the empty value is returned unchanged.
     */
    public final String getDisplayTitle(){
        String title=recordInfo.getTitle();
        if (TextUtils.isEmpty(title)){
            title=recordInfo.getAudioName();
        }
        if (!TextUtils.isEmpty(title)){
            String lower=title.toLowerCase();
            if (lower.endsWith(".mp3")||lower.endsWith(".wav")){
                title=title.substring(0,title.length()-4);
            }
        }
        return title;
    }

    public final void updatePlaybackUi(){
        if (player==null){
            setPlaying(false);
            return;
        }
        // The screen shows as playing only when the shared player is playing and its URL is this
        // record's file, not merely when something is playing.
        boolean samePlaying=player.isPlaying()&&!TextUtils.isEmpty(getAudioPath())
                &&getAudioPath().equals(player.currentUrl);
        setPlaying(samePlaying);
        // While the player is paused, the shown position is kept so that the view still matches
        // where playback would resume; in every other non-playing state, the progress is reset to
        // zero.
        if (!samePlaying&&!player.paused){
            position=0;
            if (seekBar!=null) seekBar.setProgress(0);
            if (currentTimeView!=null) currentTimeView.setText(formatTime(0));
        }
    }

    /**
     * The null checks allow this to run before the views are bound or after an early finish.
     */
    public final void setPlaying(boolean value){
        playing=value;
        if (playButton!=null){
            playButton.setImageResource(playing?com.velbedor.duck.R.mipmap.radio_start:com.velbedor.duck.R.mipmap.radio_resume);
        }
        if (turntableView!=null){
            turntableView.setPlaying(playing);
        }
    }

    /**
     * Converts milliseconds to whole seconds and splits them into hours, minutes and seconds; for
     * example 3725000 ms gives 3725 s, which is shown as 01:02:05, and negative input shows
     * 00:00:00.
     */
    public final String formatTime(long millis){
        long total=Math.max(0,millis)/1000;
        long h=total/3600;
        long m=total%3600/60;
        long s=total%60;
        return String.format("%02d:%02d:%02d",h,m,s);
    }

    @Override
    public final void onPlaybackPrepared(){
    }

    @Override
    public final void onPlaybackStarted(){
        setPlaying(true);
    }

    @Override
    public final void onPlaybackPaused(){
        setPlaying(false);
    }

    @Override
    public final void onPlaybackStopped(){
        setPlaying(false);
    }

    @Override
    public final void onPlaybackReset(){
        position=0;
        seekBar.setProgress(0);
        currentTimeView.setText(formatTime(0));
        setPlaying(false);
    }

    @Override
    public final void onPlaybackProgress(int position,int duration){
        // Progress from another track on the shared player does not belong to this record.
        if (player==null||!getAudioPath().equals(player.currentUrl)) return;
        this.position=position;
        if (seekBar!=null){
            // When the player reports a positive duration that differs from the bar's maximum, the
            // player's duration wins and is written back to recordInfo, so seekBy clamps against
            // the real length.
            if (duration>0&&seekBar.getMax()!=duration){
                seekBar.setMax(duration);
                recordInfo.setDuration(duration);
                totalTimeView.setText(formatTime(duration));
            }
            seekBar.setProgress(position);
        }
        if (currentTimeView!=null){
            currentTimeView.setText(formatTime(position));
        }
    }

    @Override
    public final void onSongChanged(String previousUrl,String currentUrl){
    }

    @Override
    public final void onPlayStateChanged(){
        updatePlaybackUi();
    }

    /**
     * Clamps the target to the range from zero to the duration; at position 55000 with delta 10000
     * and a duration of 60000 it lands on 60000, and at 5000 with delta -10000 it lands on 0.
     */
    public final void seekBy(int delta){
        if (player==null||recordInfo==null) return;
        int total= (int) Math.max(0,recordInfo.getDuration());
        int target=Math.max(0,Math.min(total,position+delta));
        position=target;
        // The bar and label are moved before seekTo, so the UI jumps at once rather than waiting
        // for the next progress callback.
        seekBar.setProgress(position);
        currentTimeView.setText(formatTime(position));
        player.seekTo(position);
    }

    public final void initTitleDrawable(){
        if (titleView==null) return;
        Resources res= getResources();
        Drawable arrow= res.getDrawable(com.velbedor.duck.R.mipmap.icon_edit_white);
        // Scales a 16 dp icon and 6 dp padding to pixels; at density 3 that is 48 px and 18 px.
        // setCompoundDrawables draws with the bounds exactly as set, so the setBounds call is
        // required.
        int size=Math.round(16*res.getDisplayMetrics().density);
        arrow.setBounds(0,0,size,size);
        titleView.setCompoundDrawables(null,null,arrow,null);
        titleView.setCompoundDrawablePadding(Math.round(6*res.getDisplayMetrics().density));
    }

}
