package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.ui.main.MusicPlayerActivity;

import java.io.File;

import app.export.ExportSupport;
import app.model.WorkData;

/** Plays or shares an audio file picked on the smart-action screen. */
public final class PreviewAudioHost {

    public static final class AppUtils {

        /** Opens the work player on the media's file; the player reads the file from the work's path. */
        public static void openAudioPlayer(Activity activity, Media media, int mode) {
            if (activity == null || media == null || TextUtils.isEmpty(media.path)) {
                return;
            }
            WorkData work = new WorkData();
            work.setPath(media.path);
            work.setName("");
            work.setFormat("");
            Intent intent = new Intent(activity, MusicPlayerActivity.class);
            intent.putExtra("music_data", work);
            activity.startActivity(intent);
        }

        /** Shares the audio file through the system chooser. */
        public static void shareCreatedAudio(Activity activity, String path, String fileName) {
            if (activity == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
                return;
            }
            ExportSupport exporter = new ExportSupport() {
            };
            exporter.context = activity;
            exporter.shareFile(path, "audio/*");
        }
    }
}
