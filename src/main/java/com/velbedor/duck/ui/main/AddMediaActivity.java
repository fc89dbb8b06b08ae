/*
 * Lets the user pick an audio file from the device's audio store, or a video through
 * PickerActivity. onCreate reads the "type" and "onlyVideo" extras and queries MediaStore when
 * storage permission is granted. It keeps music entries that are .mp3 or .wav files longer than
 * one second and hands them to PlaylistAdapter. Confirming posts a MediaSelectedEvent on the
 * message bus and finishes. A picked video goes through onActivityResult to a TempoTask that
 * writes temp.mp3 for an AudioWorker. Playback callbacks start the player when prepared and, on
 * completion, do the same cleanup as onDestroy.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bus.MessageBus;
import app.upload.AudioWorker;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.DialogButtonListener;
import com.velbedor.duck.ui.adapter.PlaylistAdapter;
import com.velbedor.duck.ui.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import app.ai.model.MediaSelectedEvent;
import app.callback2.TempoTask;
import util.FileUtil;
import app.file.AppState;
import app.util2.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class AddMediaActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final int RESERVED;

    public TextView titleView, selectHint, audioButton;
    public ListView audioListView;
    public TextView mTitleTv;
    public TextView mRightTv;
    public TextView mNextTv;
    public PlaylistAdapter audioAdapter;
    /**
     * These are the rows given to the adapter; onCreate replaces this list with the query result,
     * which may be null.
     */
    public ArrayList<Mp3Info> audioList = new ArrayList<>();
    /**
     * The confirm path uses this list instead of audioList while the search box holds text; it is
     * final, so filtering must change its contents rather than replace it.
     */
    public final ArrayList<Mp3Info> filteredList = new ArrayList<>();
    /**
     * "video" and "media" show the pick-video hint, and "media" is posted as "audio" on confirm.
     */
    public String mediaType = "video";
    public EditText searchInput;
    /**
     * When true, the audio list and confirm button are hidden and the picker opens at once;
     * cancelling or picking nothing then finishes the activity.
     */
    public boolean onlyVideo;

    static {
        RESERVED = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "page_visit", "添加媒体");
        setContentView(R.layout.activity_add_media);
        titleView = findViewById(R.id.title);
        selectHint = findViewById(R.id.process);
        audioListView = findViewById(R.id.audio_list);
        audioButton = findViewById(R.id.confirm_text);
        searchInput = findViewById(R.id.search_input);
        findViewById(R.id.iv_back).setOnClickListener(new AddMediaClickListener(this, 0));
        findViewById(R.id.process).setOnClickListener(new AddMediaClickListener(this, 1));
        findViewById(R.id.confirm_text).setOnClickListener(new AddMediaClickListener(this, 2));
        View top = findViewById(R.id.nav_top_layout);
        hideStatusBar(top);
        mediaType = getIntent().getStringExtra("type");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either
        // falls back to "video".
        if (TextUtils.isEmpty(mediaType)) {
            mediaType = "video";
        }
        onlyVideo = getIntent().getBooleanExtra("onlyVideo", false);
        titleView.setText("video".equals(mediaType) ? "导入视频" : "导入音频");

        selectHint.setText("选择视频");
        selectHint.setTextColor(ContextCompat.getColor(this, R.color.gray_5_color));
        // The hint is visible only for "video" and "media"; for example, type "audio" hides it.
        selectHint.setVisibility("video".equals(mediaType) || "media".equals(mediaType) ? View.VISIBLE : View.GONE);
        // stays null when the storage permission is missing or the query fails
        ArrayList<Mp3Info> mp3Infos = null;
        if (AppState.hasManageStoragePermission(this)) {
            // The null projection returns all columns, with rows sorted by title key.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            if (cursor != null) {
                int idCol = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int titleCol = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int artistCol = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int albumCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int albumIdCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int durationCol = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int sizeCol = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int pathCol = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int isMusicCol = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
                mp3Infos = new ArrayList<>();
                for (int i = 0, count = cursor.getCount(); i < count; ++i) {
                    // moveToNext runs before any continue, so skipped rows still advance the
                    // cursor and the loop stays aligned with count.
                    cursor.moveToNext();
                    Mp3Info mp3Info = new Mp3Info();
                    long id = cursor.getLong(idCol);
                    String title = cursor.getString(titleCol);
                    String artist = cursor.getString(artistCol);
                    String album = cursor.getString(albumCol);
                    long albumId = cursor.getInt(albumIdCol);
                    long duration = cursor.getLong(durationCol);
                    long size = cursor.getLong(sizeCol);
                    String url = cursor.getString(pathCol);
                    // Entries whose path FileUtil.isFile2 rejects are dropped without further
                    // checks.
                    if (FileUtil.isFile2(url)) {
                        // Paths that contain both substrings are skipped before the music check.
                        if (url.contains("qqmusic") && url.contains("mgg")) {
                            continue;
                        }
                        // An entry is kept only if it is flagged as music, ends in .mp3 or .wav,
                        // and lasts more than 1000 ms. The match is case-sensitive, so "song.MP3"
                        // is dropped, and so is a 0.8 s wav.
                        if (cursor.getInt(isMusicCol) != 0 &&
                                (url.matches(".*\\.mp3$") || url.matches(".*\\.wav$")) && duration > 1000) {
                            mp3Info.fileName = FileUtil.getFileName(url);
                            mp3Info.createTime = FileUtil.getFileModifiedTime(url);
                            mp3Info.id = id;
                            mp3Info.title = title;
                            mp3Info.artist = artist;
                            mp3Info.album = album;
                            mp3Info.albumId = albumId;
                            mp3Info.duration = duration;
                            mp3Info.size = size;
                            mp3Info.url = url;
                            // The index counts only kept entries, so it stays dense: if rows 0 and
                            // 2 pass, they get indexes 0 and 1.
                            mp3Info.index = mp3Infos.size();
                            mp3Infos.add(mp3Info);
                        }
                    }
                }
                cursor.close();
            }
        }
        // This can be null here when the permission is missing or the query returned no cursor;
        // the confirm path checks the adapter's items for null.
        audioList = mp3Infos;
        audioAdapter = new PlaylistAdapter(this);
        audioAdapter.items = audioList;
        audioAdapter.names = new DialogClickListener(0, this);
        audioListView.setAdapter(audioAdapter);
        searchInput.addTextChangedListener(new ActivityTextWatcher(this, 1));
        // The picker opens with the same extras and request code 66 as the process button, so both
        // paths end in onActivityResult.
        if (onlyVideo) {
            audioListView.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
            searchInput.setHint("请选择一个视频文件");
            Intent newIntent = new Intent(this, PickerActivity.class);
            newIntent.putExtra("select_mode", 102);
            newIntent.putExtra("max_select_count", 1);
            startActivityForResult(newIntent, 66);
        }
    }

    public ArrayList selectedMedia;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result without data, finishes the activity in onlyVideo
        // mode, since nothing else is shown then.
        if (requestCode == 66 && data != null) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia != null && !selectedMedia.isEmpty()) {
                Media media = (Media) selectedMedia.get(0);
                String uri = media.path;
                showDialog("解析中...");
                // The file name is fixed, so each conversion writes to the same temp.mp3 path.
                String path = app.session.StoragePaths.getExternalTmpDir() + "temp.mp3";
                // The Long duration is unboxed and widened to float, the type TempoTask takes next
                // to 0f.
                float dur = MediaUtil.getDurationByPlayer(uri).longValue();
                final AudioWorker worker = new AudioWorker(this, uri, path, 14);
                // converts the picked media into temp.mp3; the worker receives the result
                new TempoTask(uri, path, 0f, dur, worker);
            } else {
                if (onlyVideo) {
                    finish();
                }
            }
        } else {
            if (onlyVideo) {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This releases the player state held by AppState and clears the adapter's host, so rows
        // redraw without it.
        AppState.releaseMediaPlayer();
        if (audioAdapter != null) {
            audioAdapter.host = null;
            audioAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm_text:
                // position of the adapter's selected path in its list, or -1
                List items = (List) audioAdapter.items;
                int index = -1;
                // An empty selected path or an empty list leaves index at -1, which leads to the
                // prompt dialog.
                if (items != null && !items.isEmpty() && !TextUtils.isEmpty((String) audioAdapter.selectedPath)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals((String) audioAdapter.selectedPath, ((Mp3Info) items.get(i)).url)) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index == -1) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.title = "提示";
                    dialog.message = "请先选择一个音频文件，再继续下一步。";
                    dialog.setButton("知道了", 0, 0, new DialogButtonListener(dialog, 0));
                    dialog.show();
                    break;
                }
                // The index was found in the adapter's items, so it picks the same entry only when
                // this list has the same order as those items.
                List<Mp3Info> list = TextUtils.isEmpty(searchInput.getText().toString()) ? audioList : filteredList;
                if (list.isEmpty()) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.title = "提示";
                    dialog.message = "未找到匹配的音频文件，请重新搜索。";
                    dialog.setButton("知道了", 0, 0, null);
                    dialog.show();
                    break;
                }
                // This guards an index past the end of the list; for example, index 5 with 3
                // filtered entries shows the dialog instead of throwing.
                if (index >= list.size()) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.title = "提示";
                    dialog.message = "选择的音频不存在，请重新选择。";
                    dialog.setButton("知道了", 0, 0, null);
                    dialog.show();
                    break;
                }
                Mp3Info info = list.get(index);
                // An untitled entry takes its file name without the extension as its title.
                if (TextUtils.isEmpty(info.title)) {
                    info.title = FileUtil.removeExtension(info.fileName);
                }
                MediaSelectedEvent event = new MediaSelectedEvent("update_audio");
                event.info = info;
                // "media" is mapped to "audio", while "video" and "audio" pass through unchanged.
                event.mediaType = "media".equals(mediaType) ? "audio" : mediaType;
                // The event is posted under the "refresh" tag before finish, so listeners get the
                // entry while this page is closing.
                MessageBus.getInstance().post(event, "refresh");
                finish();
                break;
            case R.id.process:
                Intent intent = new Intent(this, PickerActivity.class);
                intent.putExtra("select_mode", 102);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 66);
                break;
            default:
                break;
        }
        // This runs for every click, including back and the dialog branches that break early.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as preparation completes, with no further user action.
        mediaPlayer.start();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // This is the same cleanup as onDestroy, so the adapter drops its host when a track ends.
        AppState.releaseMediaPlayer();
        if (audioAdapter != null) {
            audioAdapter.host = null;
            audioAdapter.notifyDataSetChanged();
        }
    }
}
