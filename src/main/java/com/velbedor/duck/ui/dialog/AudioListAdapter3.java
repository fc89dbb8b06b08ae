/*
 * Acts as a click listener with two behaviours, picked by which constructor built it. Mode 0
 * renames a saved record from a dialog's text field. It validates the name, finds a free file
 * name, moves the record's files and its segments JSON, saves the record, updates the matching
 * work entry, then closes the dialog and notifies the listener. Mode 1 toggles a video between
 * playing and paused, swapping the button icon and posting or removing a progress runnable on a
 * handler. The five generic fields hold different types per mode, and onClick casts them back, so
 * the mode must match the constructor that filled them.
 */
package com.velbedor.duck.ui.dialog;

import app.model.AudioData;
import app.model.WorkData;
import app.model.RecordInfo;
import app.login.DefaultWorkRecordSeeder;
import app.data.AppDataManager;
import app.session.StoragePaths;
import app.file.FileUtils;
import app.util2.StringUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import android.widget.VideoView;

import app.util2.TimeFormatHolder;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.view.ClearEditText;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.VideoProgressUpdater;

import java.util.Iterator;
import java.util.List;

public class AudioListAdapter3 implements View.OnClickListener {
    /**
     * 0 is set by the rename constructor and 1 by the playback constructor; onClick treats 0 as
     * rename and any other value as playback.
     */
    public final int mode;
    public final Object owner;
    public final Object target;
    public final View view;
    public final Object host;
    public final Object dialogOrTask;

    /**
     * The owner is the listener told onRecordStop after a successful rename; the dialog is
     * dismissed only on that path.
     */
    public AudioListAdapter3(RecordInfo recordInfo, ClearEditText clearEditText, Context context, AlertDialog alertDialog, SegmentActionListener segmentActionListener) {
        this.mode = 0;
        this.target = recordInfo;
        this.view = clearEditText;
        this.host = context;
        this.dialogOrTask = alertDialog;
        this.owner = segmentActionListener;
    }

    @Override
    public final void onClick(View clickedView) {
        int i = this.mode;
        Object dialogOrTaskRef = this.dialogOrTask;
        Object hostRef = this.host;
        View boundView = this.view;
        Object targetRef = this.target;
        switch (i) {
            case 0:
                RecordInfo recordInfo = (RecordInfo) targetRef;
                // The old audio name is captured before any rename, so it can later find the old
                // segments file and the work entry that still uses it.
                String audioName = recordInfo.getAudioName();
                ClearEditText clearEditText = (ClearEditText) boundView;
                String newName = StringUtils.removePunctuation(clearEditText.getText().toString());
                // cleanName stays fixed as the suffix base, so each retry is cleanName_n rather
                // than a growing chain of suffixes.
                String cleanName = newName;
                // Empty or invalid input only shows a toast and returns; the dialog stays open and
                // no file is touched.
                if (StringUtils.isEmpty(newName)) {
                    Toast.makeText((Context) hostRef, "请输入文件名", 0).show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(clickedView, "");
                } else if (!FileUtils.isValidText(newName)) {
                    Toast.makeText((Context) hostRef, "请输入正确的文件名", 0).show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(clickedView, "");
                } else {
                    // For export type "3" only the text file is moved and the audio name is left
                    // as it was; every other type renames the mp3 and any text file alongside it.
                    if (recordInfo.getExportType().equals("3")) {
                        // append a numeric suffix until the name is free
                        int suffix = 0;
                        // The loop retries until no file with that name exists. Each retry builds
                        // from the cleaned name, so "my.rec" retries as "myrec_1", "myrec_2", and
                        // so on.
                        while (FileUtils.isFile2(StoragePaths.getExternalWorksDir() + newName + ".txt")) {
                            suffix++;
                            newName = String.format("%s_%s", new Object[]{cleanName, Integer.valueOf(suffix)});
                        }
                        // A record with no text file still gets its title changed to the new .txt
                        // name.
                        if (!StringUtils.isEmpty(recordInfo.getTxtFileName())) {
                            FileUtils.moveFile(StoragePaths.getExternalWorksDir() + recordInfo.getTxtFileName(), StoragePaths.getExternalWorksDir() + newName + ".txt");
                            recordInfo.setTxtFileName(newName + ".txt");
                        }
                        recordInfo.setTitle(newName + ".txt");
                    } else {
                        int suffix = 0;
                        // Here a name counts as free when no .mp3 with that name exists; .txt
                        // names are not checked in this branch.
                        while (FileUtils.isFile2(StoragePaths.getExternalWorksDir() + newName + ".mp3")) {
                            suffix++;
                            newName = String.format("%s_%s", new Object[]{cleanName, Integer.valueOf(suffix)});
                        }
                        // This reads the audio name before setAudioName below replaces it, so the
                        // source path is still the old file.
                        FileUtils.moveFile(StoragePaths.getExternalWorksDir() + recordInfo.getAudioName(), StoragePaths.getExternalWorksDir() + newName + ".mp3");
                        if (!StringUtils.isEmpty(recordInfo.getTxtFileName())) {
                            FileUtils.moveFile(StoragePaths.getExternalWorksDir() + recordInfo.getTxtFileName(), StoragePaths.getExternalWorksDir() + newName + ".txt");
                            recordInfo.setTxtFileName(newName + ".txt");
                        }
                        recordInfo.setAudioName(newName + ".mp3");
                        recordInfo.setTitle(newName + ".mp3");
                    }
                    // The record is saved only after all its names point at the new files.
                    AppDataManager.getInstance().addRecord(recordInfo);
                    String audioName2 = recordInfo.getAudioName();
                    // The segments file follows the audio base name. In the "3" branch the audio
                    // name is unchanged, so both base names are equal and nothing is moved.
                    if (!TextUtils.isEmpty(audioName) && !TextUtils.isEmpty(audioName2)) {
                        String baseName = DefaultWorkRecordSeeder.baseName(audioName);
                        String baseName2 = DefaultWorkRecordSeeder.baseName(audioName2);
                        if (!TextUtils.isEmpty(baseName) && !TextUtils.isEmpty(baseName2) && !TextUtils.equals(baseName, baseName2)) {
                            String oldSegmentsPath = StoragePaths.getExternalWorksDir() + baseName + "_rtt_segments.json";
                            String newSegmentsPath = StoragePaths.getExternalWorksDir() + baseName2 + "_rtt_segments.json";
                            // The old segments file is optional; if it is absent the rename still
                            // succeeds.
                            if (FileUtils.isFile2(oldSegmentsPath)) {
                                FileUtils.moveFile(oldSegmentsPath, newSegmentsPath);
                            }
                        }
                    }
                    String audioName3 = recordInfo.getAudioName();
                    // newName passed the empty check and later only gains suffixes, so this test
                    // holds on every path that reaches it.
                    if (!TextUtils.isEmpty(newName)) {
                        List<WorkData> workList = AppDataManager.getInstance().getWorkList();
                        if (workList != null && !workList.isEmpty()) {
                            Iterator<WorkData> it = workList.iterator();
                            while (it.hasNext()) {
                                WorkData workData = it.next();
                                if (workData != null) {
                                    String fileName = workData.getFileName();
                                    // A work entry matches on either the old or the new audio file
                                    // name; break stops after the first match, so at most one
                                    // entry is renamed.
                                    if (TextUtils.equals(audioName, fileName) || TextUtils.equals(audioName3, fileName)) {
                                        workData.setName(newName);
                                        List<AudioData> audioData = workData.getAudioData();
                                        // The audio entry is updated only when the work has
                                        // exactly one; works with several audio entries keep their
                                        // old mp3 name and title.
                                        if (audioData != null && audioData.size() == 1 && audioData.get(0) != null) {
                                            audioData.get(0).setMp3Name(audioName3);
                                            audioData.get(0).setTitle(newName);
                                        }
                                        AppDataManager.getInstance().addWork(workData);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    ((AlertDialog) dialogOrTaskRef).dismiss();
                    ((SegmentActionListener) this.owner).onRecordStop();
                    // The click is tracked on every exit path, including both validation failures.
                    GravityEngineAutoTrackHelper.trackViewOnClick(clickedView, "");
                }
                return;
            default:
                // A playing video is paused and the progress runnable is removed so it stops
                // firing. Starting posts the runnable once on the handler.
                VideoView videoView = (VideoView) targetRef;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ((ImageView) boundView).setImageResource(R.drawable.listen_zan_bofang_btn);
                    ((Handler) hostRef).removeCallbacks((Runnable) dialogOrTaskRef);
                } else {
                    videoView.start();
                    ((ImageView) boundView).setImageResource(R.drawable.listen_zan_zanting_btn);
                    ((Handler) hostRef).post((Runnable) dialogOrTaskRef);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(clickedView, "");
                return;
        }
    }

    /**
     * The activity is stored as owner, but the playback branch of onClick never reads it.
     */
    public AudioListAdapter3(RttActivity rttActivity, VideoView videoView, ImageView imageView, Handler handler, VideoProgressUpdater videoProgressUpdater) {
        this.mode = 1;
        this.owner = rttActivity;
        this.target = videoView;
        this.view = imageView;
        this.host = handler;
        this.dialogOrTask = videoProgressUpdater;
    }
}
