/*
 * Shows audio files from the media store that lie under a recorder folder chosen by device brand,
 * lets the user pick some, and returns them to the hosting activity as an activity result.
 * loadAudios queries the store and appends matches to selectedAudios. refreshList clears that
 * list, reloads it and hands a copy to the adapter; it runs when the views are set up and on every
 * resume. The fragment registers with the shared PlaybackManager in initViews and unregisters in
 * onDestroy, and uses the player callbacks to clear or restore the adapter's highlighted row. The
 * confirm button sends the chosen items back, and the cancel button finishes with a bare result
 * code.
 */
package app.audio.picker2;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import base.BaseFragment;
import app.util2.MediaUtil;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.file.AppState;
import app.file.AppUtils;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.adapter.MusicListAdapter;
import com.velbedor.duck.ui.dialog.RttHost;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioPickerFragment extends BaseFragment
        implements View.OnClickListener, PlaybackListener {
    public ListView listView;
    public MusicListAdapter adapter;
    public int selectionMode = 1;

    /**
     * Despite its name, this holds every loaded audio that passed the filters in loadAudios, not
     * the user's choice; the user's choice is read from the adapter.
     */
    public final ArrayList selectedAudios = new ArrayList();
    public PlaybackManager playerHelper;
    /**
     * Row whose playback highlight onSelectionChanged may restore; -1 means none.
     */
    public int selectedPosition = -1;
    public static final int defaultSelection;

    /**
     * Picks a recorder folder by device brand, compared after upper-casing so the match ignores
     * the case the brand is reported in. Any brand not listed falls back to the external storage
     * root itself. The result is used as a substring filter on file paths in loadAudios.
     */
    public static String getRecordDirectory() {
        File getRootPath = Environment.getExternalStorageDirectory();
        String phone = Build.BRAND;
        File finalPath;
        switch (phone.toUpperCase()) {
            case "XIAOMI":
                finalPath = new File(getRootPath, "MIUI/sound_recorder/");
                break;
            case "HUAWEI":
            case "SAMSUNG":
                finalPath = new File(getRootPath, "Sounds/");
                break;
            case "OPPO":
                finalPath = new File(getRootPath, "Recordings/");
                break;
            case "VIVO":
                finalPath = new File(getRootPath, "Record/");
                break;
            case "MEIZU":
                finalPath = new File(getRootPath, "Recorder/");
                break;
            default:
                finalPath = new File(getRootPath, "");
                break;
        }
        return finalPath.getPath();
    }


    /**
     * Does nothing while the activity is gone or finishing. The list is cleared first because
     * loadAudios only appends, so each resume would otherwise duplicate every entry.
     */
    public final void refreshList() {
        if (getActivity() != null &&
                !getActivity().isFinishing()) {
            selectedAudios.clear();
            loadAudios(getRecordDirectory());
            if (adapter != null) {
                // The adapter gets its own copy, so a later clear of selectedAudios does not empty
                // the visible list until the next refresh.
                adapter.items = new ArrayList(selectedAudios);
                adapter.listener = this;
                adapter.mode = selectionMode;
                // Positions past the end of the new list are reset to -1: with 3 items, a
                // playingPosition of 5 becomes -1 while 2 is kept.
                if (adapter.playingPosition >= adapter.items.size()) {
                    adapter.playingPosition = -1;
                }
                if (adapter.checkedPosition >= adapter.items.size()) {
                    adapter.checkedPosition = -1;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public final void onStatusChanged(String oldStatus, String newStatus) {

    }

    @Override
    public final void onProgressUpdate(int position, int duration) {

    }


    @Override
    public final void onStateChanged() {
        // Player state changes, play completion and reset each clear the highlight by passing -1.
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onPlayComplete() {
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onSelectionChanged() {
        // The highlight is restored only when selectedPosition is in range and its file is the one
        // the player currently holds; every other case clears it.
        if (selectedPosition >= 0 && selectedPosition < selectedAudios.size()) {
            Mp3Info audio = (Mp3Info) selectedAudios.get(selectedPosition);
            if (audio.url.equals(playerHelper.currentUrl)) {
                adapter.setSelectedPosition(selectedPosition);
                return;
            }
        }
        adapter.setSelectedPosition(-1);
    }

    @Override
    public final void onReset() {
        adapter.setSelectedPosition(-1);
    }


    @Override
    public final void onPrepared() {

    }

    public int actionType;

    public Button cancelButton;

    @Override
    public final void initViews() {
        if (getArguments() != null) {
            // actionType 16 is the only value that shows the cancel button; without arguments it
            // stays 0 and the button is hidden.
            actionType = getArguments().getInt("actionType");
        }
        // rootView is the root view set in onCreateView, so initViews must run after it.
        rootView.findViewById(R.id.keep_playing_button).setOnClickListener(this);
        this.cancelButton = rootView.findViewById(R.id.pause_button);
        if (actionType == 16) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(this);
        selectionMode = 1;
        // This registration with the shared player is undone in onDestroy.
        playerHelper = PlaybackManager.getInstance();
        playerHelper.addListener(this);
        this.listView = rootView.findViewById(R.id.rv_main_chat);
        this.adapter = new MusicListAdapter(getContext(), 2);
        // The list is filled before the adapter is attached, so the first layout already shows the
        // loaded audios.
        refreshList();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new com.dmcbig.mediapicker.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(6, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated view in rootView, which initViews reads.
        return rootView = inflater.inflate(R.layout.fragment_music_selector, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String directory = getRecordDirectory();
        // Fills selectedAudios early; refreshList later clears and reloads it.
        loadAudios(directory);
    }

    /**
     * Returns without change unless storage permission is granted. A row is kept only if
     * AppUtils.isFile2 accepts its path, the path ends in .mp3, .wav or .m4a, and the duration is
     * over 1000 ms, so a 5000 ms .m4a is kept and an 800 ms .mp3 is dropped. Rows whose path
     * contains keyword are appended to selectedAudios, which is not cleared here.
     */
    public final void loadAudios(String keyword) {
        boolean isG = AppState.isGranted(MyApplication.getInstance());
        if (!isG) {
            return;
        }
        int defaultValue = MediaUtil.DEFAULT_VALUE;
        List<Mp3Info> audios = null;
        if (AppState.isGranted(getContext())) {
            ContentResolver resolver = getContext().getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = resolver.query(uri, null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            int idInd = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int nameInd = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistInd = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumInd = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumIdInd = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int durationInd = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int sizeInd = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
            int urlInd = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int isMusicInd = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
            int count = cursor.getCount();
            audios = new ArrayList<Mp3Info>();
            for (int i = 0; i < count; ++i) {
                // The cursor starts before the first row, so moving before each read visits
                // exactly count rows.
                cursor.moveToNext();
                Mp3Info audio = new Mp3Info();
                long id = cursor.getLong(idInd); // 音乐id
                String name = cursor.getString(nameInd); // 音乐标题
                String artist = cursor.getString(artistInd); // 艺术家
                String album = cursor.getString(albumInd); // 专辑
                // The album id is read as an int and widened to long.
                long albumId = cursor.getInt(albumIdInd);
                long duration = cursor.getLong(durationInd); // 时长
                long size = cursor.getLong(sizeInd); // 文件大小
                String url = cursor.getString(urlInd); // 文件路径
                if (AppUtils.isFile2(url)&&
                 (url.matches(".*\\.mp3$")||url.matches(".*\\.wav$")||url.matches(".*\\.m4a$")) && duration > 1000) {
                    String fil = AppUtils.getFileName(url);
                    String fileModifiedTime = AppUtils.getFileModifiedTime(url);
                    audio.fileName = fil;
                    audio.createTime = fileModifiedTime;
                    audio.id = id;
                    audio.title = name;
                    audio.artist = artist;
                    audio.album = album;
                    audio.albumId = albumId;
                    audio.duration = duration;
                    audio.size = size;
                    audio.url = url;
                    // index is the position among accepted rows, not the cursor row: if rows 0 and
                    // 1 are dropped, row 2 gets index 0.
                    audio.index = audios.size();
                    audios.add(audio);
                }
            }
            cursor.close();
        }

        if(audios != null && audios.size() > 0) {
            for(Mp3Info ii:audios){
                if (ii.url.contains(keyword)) {
                    selectedAudios.add(ii);
                }
            }
        }
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.keep_playing_button:
                // The chosen items come from the adapter, not from selectedAudios.
                List<Mp3Info> selectedItems = adapter.getSelectedItems();
                if (selectedItems.isEmpty()) {
                    // With nothing chosen, an error dialog asks the user to select audio first,
                    // and the activity stays open.
                    RttHost builder = new RttHost(getActivity());
                    builder.titleText = "出错了";
                    builder.messageText = "请先选择音频，然后才可以进入下一步！";
                    builder.confirmText = "知道了";
                    builder.setCancelable(Boolean.TRUE);
                    builder.show();
                } else {
                    Intent intent =  new Intent();
                    Bundle bundle = new Bundle();
                    // The cast requires the adapter to return an ArrayList, the type
                    // putParcelableArrayList takes.
                    ArrayList<Mp3Info> filelist = (ArrayList<Mp3Info>) selectedItems;
                    bundle.putParcelableArrayList("audios", filelist);
                    intent.putExtra("audio_bundle", bundle);
                    // The result code mirrors the request code when the host is
                    // AudioSelectActivity, and is 1000 otherwise.
                    int resultCode = getActivity() instanceof AudioSelectActivity
                            ? ((AudioSelectActivity) getActivity()).getRequestCode() : 1000;
                    getActivity().setResult(resultCode, intent);
                    getActivity().finish();
                }
                break;
            case R.id.pause_button:
                // Cancel returns result code 2000 with an empty intent and no audios.
                Intent intent =  new Intent();
                getActivity().setResult(2000, intent);
                getActivity().finish();
                break;
        }
        // Every click, whichever branch ran, is reported to the tracking helper after the switch.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Playback is paused if it is running, before the listener is removed from the shared
        // player.
        if (playerHelper.isPlaying()) {
            playerHelper.pause();
        }
        playerHelper.removeListener(this);
    }


    static {
        defaultSelection = 0;
    }

    @Override
    public final void onReady() {
    }
}
