/*
 * Handles a MessageDialog photo choice chosen by the action code: 1 starts a camera capture into a
 * new file, 2 opens the image picker, and 0 or any other value only closes the dialog. Every
 * branch dismisses first. The camera and picker branches take the activity from the dialog's host
 * and start it for result, with code 100 for capture and 101 for picking. The activity's result
 * handling must match these codes.
 */
package com.velbedor.duck.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.RttActivityListener;

import java.io.File;
import java.io.IOException;

import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.audio.AppUtils;

public final class PhotoActionListener implements View.OnClickListener {

    public final int action;
    public final MessageDialog dialog;

    public PhotoActionListener(MessageDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                // The host must be an RttActivityListener or null; any other type makes this cast
                // throw.
                RttActivityListener listener = (RttActivityListener) dialog.host;
                if (listener != null) {
                    RttActivity activity = listener.activity;
                    try {
                        // The path is stored on the activity before launching so its result
                        // handling can find the captured photo.
                        String path = activity.photoPath = StoragePaths.getExternalImageDir()
                                + FileNameUtil.generate()
                                + ".jpg";
                        File file = new File(path);
                        // Any old file is replaced by an empty one; a createNewFile failure is
                        // only logged and the capture still starts.
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        Uri uri;
                        // From API 24 a file URI cannot be handed to another app, so a
                        // FileProvider URI is used and flag 2 grants the camera write access to
                        // it.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(2);
                            uri = FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".fileprovider",
                                    new File(activity.photoPath));
                        } else {
                            uri = Uri.fromFile(new File(activity.photoPath));
                        }
                        // "output" is the MediaStore output extra, so the camera writes the full
                        // image to this URI.
                        intent.putExtra("output", uri);
                        activity.startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while building the path or launching the camera shows a
                        // toast instead of crashing.
                        AppUtils.showToast(activity, "\u62cd\u7167\u5931\u8d25");
                    }
                }
                break;
            }
            case 2: {
                dialog.dismiss();
                RttActivityListener listener = (RttActivityListener) dialog.host;
                if (listener != null) {
                    ComponentActivity activity = listener.activity;
                    // Picks from external images, and the result comes back under request code
                    // 101.
                    Intent intent = new Intent("android.intent.action.PICK", null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 101);
                }
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
