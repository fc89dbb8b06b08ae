/*
 * Lets the user pick one audio track and a cover image, edit the tags, and then preview or save a
 * copy of the audio carrying that cover and those tags. The track arrives either in the launching
 * intent or through onActivityResult; the cover arrives through onActivityResult with request code
 * 66. tryPlay checks both inputs and prepares a temporary output path. It then converts the source
 * if needed before startMixing hands everything to MetadataTask. State shared with
 * AudioBaseActivity (mp3Info, busy, sourcePath, outputPath, audioProcessor) links these steps, so
 * the picks must happen before tryPlay.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belnoro.android.utils.InfoFormatter;

import com.dmcbig.mediapicker.entity.Media;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.media2.CoverCommandCallback;
import click.ActionClickListener2;
import app.util2.MediaUtil;
import app.util2.StringUtils;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.callback2.MetadataTask;
import app.callback2.TempoTask;
import app.file.FileUtils;
import app.file.PermissionChecker;

public class AudioAddCoverActivity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;
    public EditText mTitleEt;
    public EditText mArtistEt;
    public EditText mAlbumEt;
    public EditText mDateEt;
    public EditText mCommentEt;
    public ImageView mCoverImg;
    public TextView nameView2;
    public TextView authorView;
    public TextView durationView;
    public ImageView placeholderImage;
    public static final int mixProgress = 0;
    /**
     * 设置监听
     */
    public final ActionClickListener2 clickListener = new ActionClickListener2(12, this);
    /**
     * Path of the chosen cover image; onCreate seeds it with a generated, not-yet-picked file
     * name, so tryPlay's file check fails until a real image exists there.
     */
    public String coverPath;

    public EditText artistEdit;
    public EditText titleEdit;
    public EditText albumEdit2;
    public EditText durationEdit;
    public EditText noteEdit;
    public ImageView coverImage;
    public VipPayDialog processingDialog;
    /**
     * Result list from the media picker; only its first entry is used as the cover.
     */
    public ArrayList selectedMedia;
    //标题
    public String pageTitle;
    //时长
    public int durationMs;

    /**
     * Reads the current text of every tag field at call time, so edits made after the track was
     * loaded are what get written, and passes them with sourcePath, outputPath and coverPath to
     * MetadataTask.
     */
    public final void startMixing(boolean isPreview) {
        String source = sourcePath; // 源背景音频文件。
        String output = outputPath; // 增加封面后的新音频的文件路径。

        String artist = artistEdit.getText().toString();
        String title = titleEdit.getText().toString();
        String album = albumEdit2.getText().toString();
        String duration = durationEdit.getText().toString();
        String note = noteEdit.getText().toString();

        // The task object is not kept; this callback, built with flag 1 where the m4a branch of
        // tryPlay uses 0, is the only link back to this activity.
        CoverCommandCallback callback = new CoverCommandCallback(this, isPreview, 1);
        new MetadataTask(source, output, coverPath, artist, title, album, duration, note, callback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 66) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // An empty selection leaves the previous cover and busy state untouched.
                if (selectedMedia.size() > 0) {
                    String path = ((Media) selectedMedia.get(0)).path;
                    coverPath = path;
                    // A new cover makes the next play or save tag the audio anew.
                    busy = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    coverImage.setImageBitmap(bitmap);
                }
            } else if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> mp3Infos = bundle.getParcelableArrayList("audios");
                mp3Info = mp3Infos.get(0);
                nameView2.setText(mp3Info.fileName);
                InfoFormatter.appendInfo(new StringBuilder("作者："), mp3Info.artist, authorView);
                durationView.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
                placeholderImage.setImageResource(R.drawable.graph_7c0c4db519201bc7a7d0541f14e3f3f7);
                String path = mp3Info.url;

                // Tags embedded in the file take priority; each empty one falls back to the
                // matching Mp3Info value from the picker.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                // The year tag is what fills the duration edit field.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
                if (StringUtils.isEmpty(title)) {
                    title = mp3Info.title;
                }
                if (StringUtils.isEmpty(album)) {
                    album = mp3Info.album;
                }
                if (StringUtils.isEmpty(artist)) {
                    artist = mp3Info.artist;
                }

                // With no year tag, the field gets the track length as hh:mm:ss, e.g. 3725000 ms
                // gives 3725 s, sec 5, min 62 % 60 = 2, hour 1, so "01:02:05".
                if (StringUtils.isEmpty(duration)) {
                    long millis = mp3Info.duration;
                    long msec = millis % 1000;
                    int second = (int) (millis / 1000);
                    int sec = second % 60;
                    int min = (second / 60) % 60;
                    int hour = (second / 60 / 60);
                    duration = String.format("%02d:%02d:%02d", Integer.valueOf(hour),
                            Integer.valueOf(min), Integer.valueOf(sec));
                }
                titleEdit.setText(title);
                albumEdit2.setText(album);
                artistEdit.setText(artist);
                durationEdit.setText(duration);
                durationMs = (int) mp3Info.duration;

                // Hides the audio-pick button and reveals the editing area once a track is loaded.
                findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
                findViewById(R.id.show_area).setVisibility(View.VISIBLE);

            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_audio_cover);


        nameView2 = findViewById(R.id.name);

        authorView = findViewById(R.id.author);
        durationView = findViewById(R.id.duration);
        placeholderImage = findViewById(R.id.placeholder);


        titleEdit = findViewById(R.id.ed_title);
        artistEdit = findViewById(R.id.ed_artist);
        albumEdit2 = findViewById(R.id.ed_album);
        durationEdit = findViewById(R.id.ed_duration);
        noteEdit = findViewById(R.id.ed_note);
        coverImage = findViewById(R.id.action_click_listener2_id_2);

        // A caller-supplied title replaces the default, and the same string is used as the
        // analytics event label.
        pageTitle = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(pageTitle)) {
            setTitle(getString(R.string.music_cover_name));
            MobclickAgent.onEvent(this, "page_visit", "音乐封面");
        } else {
            setTitle(pageTitle);
            MobclickAgent.onEvent(this, "page_visit", pageTitle);
        }
        hideStatusBar(findViewById(R.id.top_view));
        initViews();

        coverPath = StoragePaths.getExternalImageDir() + FileNameUtil.generateName() + ".jpg";


        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        double f = durationMs / 1000.0;
        String time = decimalFormat.format(f);

        // Stored count of past saves under this activity's key, starting at 0; tryPlay increments
        // and writes it back on each save.
        retryCount = (Integer) PermissionChecker.getRetryCount(this, "AudioAddCoverActivity", 0);

        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_3).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_2).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_10).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickListener);


        // Same display setup as the result-code-1000 branch, but the tag fields are left empty
        // rather than filled from the file.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> mp3Infos = bundle.getParcelableArrayList("audios");
            mp3Info = mp3Infos.get(0);
            nameView2.setText(mp3Info.fileName);
            InfoFormatter.appendInfo(new StringBuilder("作者："), mp3Info.artist, authorView);
            durationView.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
            placeholderImage.setImageResource(R.drawable.graph_7c0c4db519201bc7a7d0541f14e3f3f7);
            durationMs = (int) mp3Info.duration;
            findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
            findViewById(R.id.show_area).setVisibility(View.VISIBLE);
        }

    }


    @Override
    public final void tryPlay(boolean isPreview) {
        super.tryPlay(isPreview);
        // canPlay is decided by the base class call just above, so this guard must follow it.
        if (!canPlay) return;
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择背景音频文件！");
            return;
        }
        // The cover must name an existing file, not just a non-empty path.
        if (coverPath == null || StringUtils.isEmpty(coverPath) || !FileUtils.isFile2(coverPath)) {
            showErrorToast("请选择封面图片！");
            return;
        }
        if (busy) {
            if (isPreview) {
                loadAudio(outputPath);
            } else {
                // Each save increments and persists the counter and consumes VIP quota before the
                // dialog opens.
                PermissionChecker.recordRetry(this, "AudioAddCoverActivity", ++retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
            return;
        }
        showDialog("处理中...");
        audioProcessor.setName(FileNameUtil.generateName());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(13);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        // The output name comes from the same generated name given to audioProcessor, so both
        // point at one temporary file.
        outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
        sourcePath = mp3Info.url;

        // Extensions containing "pcm" are first copied to a .wav beside the output and tagged from
        // that copy.
        if (FileUtils.getFileExtension(sourcePath).contains("pcm")) {
            sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
            copyFileAsWav(mp3Info.url, sourcePath);
            // Set on the pcm and m4a branches, which both replace sourcePath with a temporary
            // file.
            initialized = true;
            startMixing(isPreview);

        } else if (FileUtils.getFileExtension(sourcePath).contains("m4a")) {
            // m4a input is converted into a fixed temp file, so each run overwrites the previous
            // conversion; tagging then continues from the callback rather than here.
            sourcePath = StoragePaths.getExternalTmpDir() + "tomp3.mp3";
            initialized = true;
            showDialog("处理中...");
            CoverCommandCallback callback = new CoverCommandCallback(this, isPreview, 0);
            new TempoTask(mp3Info.url, sourcePath, callback);
        } else {
            // Any other format is tagged directly from the picked file.
            showDialog("处理中...");
            startMixing(isPreview);
        }

    }
}
