/*
 * Turns a chosen audio track and a chosen background photo into an MP4 video, with an optional
 * text caption stamped onto the photo first. The audio comes from the launching intent or from a
 * picker, and the photo comes from a second picker; both pickers return through onActivityResult.
 * tryPlay checks both inputs and prepares a tmp-dir output path. It turns PCM audio into WAV,
 * draws the caption at the chosen grid position, and hands audio, image and size to an FfmpegTask.
 * The busy flag ties the steps together: once a video exists, tryPlay plays or saves it instead of
 * rebuilding it, and picking a new background clears the flag. onDestroy removes the screen's own
 * temporary image files and pending handler messages.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.callback.AudioCommandResultHandler;
import click.ActionClickListener2;
import app.callback2.FfmpegTask;
import app.plugin.source.FileNameUtil;
import app.handler.AudioRecord2;
import app.touch.ViewTouchListener;
import app.session.StoragePaths;
import app.util2.MediaUtil;
import app.util2.StringUtils;
import app.file.AppState;
import app.file.BillsAdapter;
import app.file.FileUtils;
import app.file.PermissionChecker;

import cn.belnoro.android.utils.InfoFormatter;

import com.dmcbig.mediapicker.entity.Media;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.SelectionAdapter;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Audio2Mp4Activity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;
    public EditText mWaterMaskEt;
    public ImageView mCoverImg;
    public MYGridView mPositionGirdView;
    public ScrollView scrollview;
    public MYGridView mColorGirdView;
    public SeekBar mTextSizeBar;

    /**
     * Initial selection value handed to the colour SelectionAdapter.
     */
    public static final int DEFAULT_VALUE = 0;
    public TextView textTil;
    public TextView textArt;
    public TextView textDur;
    public ImageView imageMusic;
    public EditText editText3;
    public ImageView imageViewBg;
    public SelectionAdapter gridAdapter;
    public SelectionAdapter colorAdapter;
    /**
     * Length of the loaded track in milliseconds, cut to int from mp3Info.duration.
     */
    public int audioDuration;
    public MYGridView gridView2;
    public MYGridView gridPickerView;
    /**
     * Image actually sent to FFmpeg: the picked photo, or the caption-stamped PNG in the tmp dir
     * when text was entered.
     */
    public String bitmaptmpPath;

    public VipPayDialog dialog3;
    public ScrollView scrollView;
    public SeekBar seekBar;
    /**
     * 选中的文件列表
     */
    public ArrayList<Media> mSelectPath;
    /**
     * 背景图片路径
     */
    public String bmpFilePath;

    /**
     * Handles two results: request 66 brings back picked photos, and result code 1000 brings back
     * a picked audio track.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 66) {
                mSelectPath = data.getParcelableArrayListExtra("select_result");
                // Only the first picked photo is used as the background.
                if (mSelectPath.size() > 0) {
                    bmpFilePath = mSelectPath.get(0).path;
                    // A new background makes the next play or save build the video anew.
                    busy = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(bmpFilePath);
                    imageViewBg.setImageBitmap(bitmap);
                }
            } else {
                // An audio pick fills the info labels and swaps the empty player placeholder for
                // the editor panel.
                if (resultCode == 1000) {
                    ArrayList<Mp3Info> result = data.getBundleExtra("audio_bundle").getParcelableArrayList("audios");
                    mp3Info = result.get(0);
                    textTil.setText(mp3Info.fileName);
                    // Puts the artist after the "作者：" label in textArt.
                    InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, textArt);
                    textDur.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
                    // 替换封面
                    imageMusic.setImageResource(R.mipmap.ic_music_note_small);
                    DecimalFormat df = new DecimalFormat("##0.0");
                    String duration = df.format(mp3Info.duration / 1000.0);
                    audioDuration = (int) mp3Info.duration;
                    findViewById(R.id.player_background).setVisibility(View.GONE);
                    findViewById(R.id.ll_editor).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final ActionClickListener2 clickListener = new ActionClickListener2(11,this);

    /**
     * Binds the views, sets up the layout and colour grids, and loads a track at once when the
     * intent carries an "audio_bundle".
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_textbg_layout);
        textTil = (TextView) findViewById(R.id.text_title);
        textArt = (TextView) findViewById(R.id.text_artist);
        textDur = (TextView) findViewById(R.id.text_duration);
        imageMusic = (ImageView) findViewById(R.id.image_music);
        imageViewBg = (ImageView) findViewById(R.id.image_view_bg);
        gridPickerView = (MYGridView)findViewById(R.id.grid_picker);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        gridView2 = (MYGridView)findViewById(R.id.gridView2);
        seekBar = (SeekBar)findViewById(R.id.textSeekBar);

        MobclickAgent.onEvent(Audio2Mp4Activity.this,"page_visit","音频转视频");

        setTitle(getString(R.string.string_audio_2_mp4_title));

        hideStatusBar(findViewById(R.id.layoutRoot));

        initViews();

        // Gives the background a generated jpg name under the image dir; the shown code never
        // writes there, and onDestroy deletes it unless a picked photo replaced it.
        bmpFilePath = StoragePaths.getExternalImageDir()+FileNameUtil.generateFileName() + ".jpg";

        DecimalFormat df = new DecimalFormat("##0.0");
        String duration = df.format(audioDuration/1000.0);

        // Save counter stored under the key "Audio2Mp4Activity", defaulting to 0; tryPlay bumps
        // and stores it on each save.
        retryCount = (Integer) PermissionChecker.getRetryCount(this,"Audio2Mp4Activity",0);


        // Default caption size; the bar value is read as dp when the caption is drawn.
        seekBar.setProgress(28);

        findViewById(R.id.action_click_listener2_id_10).setOnClickListener(clickListener);
        findViewById(R.id.player_background).setOnClickListener(clickListener);
        findViewById(R.id.btnClose).setOnClickListener(clickListener);
        findViewById(R.id.image_view_bg).setOnClickListener(clickListener);
        findViewById(R.id.add_bg).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickListener);
        editText3 = (EditText)findViewById(R.id.editTextTxt);
        editText3.setOnTouchListener(new ViewTouchListener(2, Audio2Mp4Activity.this));
        //排版选择
        gridAdapter = new SelectionAdapter(this,1);
        gridPickerView.setAdapter(gridAdapter);
        //颜色选择
        colorAdapter = new SelectionAdapter(this,DEFAULT_VALUE);
        gridView2.setAdapter(colorAdapter);
        gridView2.setOnItemClickListener(new com.dmcbig.mediapicker.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(9,this));

        // Same handling as the audio branch of onActivityResult, so a launch that already carries
        // a track skips the picker.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            ArrayList<Mp3Info> result =
                    getIntent().getBundleExtra("audio_bundle").getParcelableArrayList("audios");
            mp3Info = result.get(0);
            textTil.setText(mp3Info.fileName);
            InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, textArt);
            textDur.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
            // 替换封面
            imageMusic.setImageResource(R.mipmap.ic_music_note_small);
            audioDuration = (int) mp3Info.duration;
            findViewById(R.id.player_background).setVisibility(View.GONE);
            findViewById(R.id.ll_editor).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onDestroy() {
        // True when bmpFilePath is the user's picked photo, which must survive the screen.
        boolean picked = mSelectPath != null && mSelectPath.size() > 0 && bmpFilePath != null && bmpFilePath.equals(mSelectPath.get(0).path);
        // Only the text-stamped PNG in the tmp dir is the screen's own; without text bitmaptmpPath
        // is a picked photo, perhaps one picked before the current background.
        if (bitmaptmpPath != null && bitmaptmpPath.startsWith(StoragePaths.getExternalTmpDir()))
            FileUtils.deleteFileIfExists(bitmaptmpPath);
        // Removes the file at bmpFilePath only when it is not the user's photo, for example the
        // generated name from onCreate.
        if (!picked)
            FileUtils.deleteFileIfExists(bmpFilePath);
        // Drops queued messages so none reach this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Messages posted here are handled by the AudioRecord2 callback; onDestroy clears them.
     */
    public final Handler handler = new Handler(new AudioRecord2(18,this));

    /**
     * The super call decides canPlay; isDispatchEvent true means play, false means save.
     */
    @Override
    public final void tryPlay(boolean isDispatchEvent) {
        super.tryPlay(isDispatchEvent);
        if (!canPlay)
            return;

        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)){
            showErrorToast("请选择背景音频文件!");
            return;
        }
        // Rejects a null or empty path, or one that FileUtils.isFile2 turns down.
        if (bmpFilePath ==null || StringUtils.isEmpty(bmpFilePath) || !FileUtils.isFile2(bmpFilePath)){
            showErrorToast("请选择背景图片!");
            return;
        }
        // 已生成过视频：播放结果或弹出保存框
        if(busy){
            // Plays the finished video on a play request; on a save request it counts the save,
            // uses VIP quota and opens the save dialog.
            if (isDispatchEvent)
                loadAudio(outputPath);
            else {
                PermissionChecker.saveRetryCount(this,"Audio2Mp4Activity",++retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
            return;
        }
        showDialog("处理中...");
        // One generated name N is shared by the outputs: tmpDir/N.mp4, tmpDir/N.wav for PCM input,
        // and tmpDir/N plus ".png" for the caption image.
        audioProcessor.setName(FileNameUtil.generateFileName());
        audioProcessor.setFormat(".mp4");
        audioProcessor.setAction(14);

        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        outputPath = StoragePaths.getExternalTmpDir()+audioProcessor.getName()+audioProcessor.getFormat();
        String ext = FileUtils.getFileExtension(mp3Info.url);
        // A source whose extension contains "pcm" is first copied to a WAV in the tmp dir, and
        // FFmpeg reads that copy.
        if (ext.contains("pcm")){
            String wavpath = StoragePaths.getExternalTmpDir()+audioProcessor.getName()+".wav";
            sourcePath = wavpath;
            final String folderPath = wavpath;
            copyFileAsWav(mp3Info.url,folderPath);
            initialized = true;
        }else {
            sourcePath = mp3Info.url;
        }
        String txt_avatars =  StoragePaths.getExternalTmpDir()+audioProcessor.getName();
        Bitmap bitmap = BitmapFactory.decodeFile(bmpFilePath);
        // The size is taken before any drawing and passed to FfmpegTask with the image.
        final int bW = bitmap.getWidth();
        final int bH = bitmap.getHeight();
        // The margin is one thirtieth of each side, then scaled by dpToPx: for a 1200x900 photo,
        // 40 and 30 go into dpToPx.
        int paddingHMax = bW/30;
        int paddingVMax = bH/30;
        // With no caption, the picked photo goes to FFmpeg as it is.
        bitmaptmpPath = bmpFilePath;
        if (!StringUtils.isEmpty(editText3.getText().toString())){
            // Positions: 0 top-left, 1 bottom-left, 3 top-right, 4 bottom-right, and any other
            // value, including 2, centred.
            switch (gridAdapter.selectedPosition){
                case 0:
                    String text1 = editText3.getText().toString();
                    int text_size1 = seekBar.getProgress();
                    int color1 = colorAdapter.getSelectedColor();
                    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint1.setColor(color1);
                    //字体大小
                    paint1.setTextSize(BillsAdapter.dpToPx(this,text_size1));
                    Rect bounds1 = new Rect();
                    paint1.getTextBounds(text1, 0, text1.length(), bounds1);
                    int x1 = BillsAdapter.dpToPx(this,paddingHMax);
                    int y1 = BillsAdapter.dpToPx(this,paddingVMax);
                    // The y value is a text baseline, so adding the text height keeps the glyphs
                    // below the top margin instead of above the edge.
                    bitmap = AppState.drawText(bitmap, text1, paint1, x1,bounds1.height()+y1);
                    break;
                case 1:
                    String text2 = editText3.getText().toString();
                    int text_size2 = seekBar.getProgress();
                    int color2 = colorAdapter.getSelectedColor();
                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setColor(color2);
                    //字体大小
                    paint2.setTextSize(BillsAdapter.dpToPx(this,text_size2));
                    Rect bounds2 = new Rect();
                    paint2.getTextBounds(text2, 0, text2.length(), bounds2);
                    int x2 = BillsAdapter.dpToPx(this,paddingHMax);
                    // The baseline sits one scaled margin above the bottom edge.
                    int y2 = bitmap.getHeight()-BillsAdapter.dpToPx(this,paddingVMax);
                    bitmap = AppState.drawText(bitmap, text2, paint2, x2,y2);
                    break;
                case 3:
                    String text4 = editText3.getText().toString();
                    int text_size4 = seekBar.getProgress();
                    int color4 = colorAdapter.getSelectedColor();
                    Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint4.setColor(color4);
                    //字体大小
                    paint4.setTextSize(BillsAdapter.dpToPx(this,text_size4));
                    Rect bounds4 = new Rect();
                    paint4.getTextBounds(text4, 0, text4.length(), bounds4);
                    // Right-aligned: the text width and the scaled margin are taken off the image
                    // width.
                    int x4 = bitmap.getWidth()-bounds4.width()-BillsAdapter.dpToPx(this,paddingHMax);
                    int y4 = BillsAdapter.dpToPx(this,paddingVMax);
                    bitmap = AppState.drawText(bitmap, text4, paint4, x4,bounds4.height()+y4);
                    break;
                case 4:
                    String text3 = editText3.getText().toString();
                    int text_size3 = seekBar.getProgress();
                    int color3 = colorAdapter.getSelectedColor();
                    Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint3.setColor(color3);
                    //字体大小
                    paint3.setTextSize(BillsAdapter.dpToPx(this,text_size3));
                    Rect bounds3 = new Rect();
                    paint3.getTextBounds(text3, 0, text3.length(), bounds3);
                    int x3 = bitmap.getWidth()-bounds3.width()-BillsAdapter.dpToPx(this,paddingHMax);
                    int y3 = bitmap.getHeight()-BillsAdapter.dpToPx(this,paddingVMax);
                    bitmap = AppState.drawText(bitmap, text3, paint3, x3,y3);
                    break;
                default:
                    String text5 = editText3.getText().toString();
                    int text_size5 = seekBar.getProgress();
                    int color5 = colorAdapter.getSelectedColor();
                    Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint5.setColor(color5);
                    //字体大小
                    paint5.setTextSize(BillsAdapter.dpToPx(this,text_size5));
                    Rect bounds5 = new Rect();
                    paint5.getTextBounds(text5, 0, text5.length(), bounds5);
                    // Centred: a 1000 px wide image with 200 px of text gives x = 400, and the
                    // baseline is shifted down by half the text height.
                    int x5 = (bitmap.getWidth()-bounds5.width())/2;
                    int y5 = (bitmap.getHeight()+bounds5.height())/2;
                    bitmap = AppState.drawText(bitmap, text5, paint5, x5, y5);
                    break;
            }
            // Writes the stamped bitmap next to the other tmp outputs and points bitmaptmpPath at
            // it, which lets onDestroy know to delete it.
            BillsAdapter.saveBitmap(bitmaptmpPath = android.support.v4.media.StringHelpers.withSuffix(txt_avatars, ".png") ,bitmap);
        }
        // Hands isDispatchEvent on to the completion handler.
        AudioCommandResultHandler resultHandler = new AudioCommandResultHandler(2,Audio2Mp4Activity.this
                ,isDispatchEvent);
        //合并声音和背景图片
        new FfmpegTask(sourcePath, outputPath, bitmaptmpPath,bW,bH,resultHandler);
    }
}
