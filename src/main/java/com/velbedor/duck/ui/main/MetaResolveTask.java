package com.velbedor.duck.ui.main;

import android.media.MediaMetadataRetriever;
import android.widget.Toast;

import java.util.ArrayList;

import app.audio.picker.AudioPickerFragment;
import app.audio.picker.TextInputFragment;
import app.upload.AudioData;

/**
 * Small follow-up work of the audio screens; kind picks it and the owner's type:
 * 1 runs the speech screen's delayed preview step (owner TextToSpeechActivity, value the step),
 * 2 puts a text into a text-input page (owner TextInputFragment, value the text),
 * 3 reports an extracted audio to that page (owner the extraction callback, value the path),
 * 4 reads the durations the media store lacked, then refreshes the audio list
 *   (owner AudioPickerFragment, value the items; runs on a worker thread).
 */
public final class MetaResolveTask implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;

    public MetaResolveTask(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                TextToSpeechActivity activity = (TextToSpeechActivity) owner;
                activity.delayedRunnable = null;
                ((Runnable) value).run();
                return;
            }
            case 2: {
                TextInputFragment fragment = (TextInputFragment) owner;
                if (fragment.getActivity() == null || fragment.textInput == null) {
                    return;
                }
                String text = (String) value;
                fragment.textInput.setText(text);
                fragment.textInput.setSelection(text == null ? 0 : text.length());
                return;
            }
            case 3: {
                TextInputFragment fragment = (TextInputFragment) ((AudioData) owner).value;
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), "音频已提取: " + value, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                AudioPickerFragment fragment = (AudioPickerFragment) owner;
                for (Object o : (ArrayList) value) {
                    media.VideoItem item = (media.VideoItem) o;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(item.path);
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null) {
                            item.duration = Long.parseLong(duration);
                        }
                    } catch (RuntimeException ignored) {
                        // An unreadable file keeps a duration of 0.
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                }
                fragment.mainHandler.post(fragment::refreshList);
                return;
            }
        }
    }
}
