/*
 * Runs one action on a single work item for a transcribe fragment, chosen by the code fixed at
 * construction. Codes 0 to 4 open a cut, format, vocal split, mix or compress screen from the
 * fragment's activity. Most of these first convert the item with
 * BaseTranscribeFragment.fileToMp3InfoList. Code 5 opens a rename dialog, and 6 opens export after
 * a login check. Code 7 only asks for confirmation and hands the fragment a new task with code 8,
 * which falls to the default branch and deletes the item; any other code outside 0 to 7 also
 * deletes.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.callback2.DownloadListener;
import app.login.DefaultWorkRecordSeeder;
import app.model.WorkData;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.ExportActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.tools.AudioCompressActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;

import java.util.ArrayList;

public final class HomeItemTask implements Runnable {
    /**
     * The three values are final and set only here, so one task always repeats the same action on
     * the same item each time it runs.
     */
    public HomeItemTask(TranscribeFragment baseTranscribeFragment, WorkData workData, int i) {
        this.action = i;
        this.fragment = baseTranscribeFragment;
        this.workData = workData;
    }

    public final int action;
    public final TranscribeFragment fragment;
    public final WorkData workData;

    @Override
    public final void run() {
        int sort;
        int exportType;
        switch (this.action) {
            case 0: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                AudioCutActivity.launchWithList(baseTranscribeFragment.getActivity(), BaseTranscribeFragment.fileToMp3InfoList(workData));
                return;
            }
            case 1: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                AudioFormatActivity.launch(baseTranscribeFragment.getActivity(), BaseTranscribeFragment.fileToMp3InfoList(workData));
                return;
            }
            case 2: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                // Unlike the list-based tools, vocal split gets the raw full path plus the
                // fragment's own check of whether the item is a video.
                VocalSplitActivity.launch(baseTranscribeFragment.getActivity(), workData.getFullPath(),
                        baseTranscribeFragment.isVideoFile(workData));
                return;
            }
            case 3: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                // Only the first entry of the converted list is passed on, so the mix screen
                // starts from one track; the list must hold at least one entry or get(0) throws.
                AudioMixActivity.start(baseTranscribeFragment.getActivity(), (Mp3Info) BaseTranscribeFragment.fileToMp3InfoList(workData).get(0));
                return;
            }
            case 4: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                ComponentActivity activity = baseTranscribeFragment.getActivity();
                ArrayList list = BaseTranscribeFragment.fileToMp3InfoList(workData);
                int[] optionValues = AudioCompressActivity.OPTION_VALUES;
                // The compress screen is started by hand: the list goes into a Bundle under
                // "audios", that bundle goes into the intent under "audio_bundle", and the
                // receiving screen has to read both keys in that nesting.
                Intent intent = new Intent(activity, AudioCompressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("audios", list);
                intent.putExtra("audio_bundle", bundle);
                // Started from the activity with request code 1000, so the result reaches the
                // activity's onActivityResult rather than the fragment's.
                activity.startActivityForResult(intent, 1000);
                return;
            }
            case 5: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                // The activity is checked before the dialog is shown, since a dialog cannot be
                // attached to a null or finishing activity; in that case the action silently does
                // nothing.
                if (baseTranscribeFragment.getActivity() != null && !baseTranscribeFragment.getActivity().isFinishing()) {
                    DefaultWorkRecordSeeder.showRenameDialog(baseTranscribeFragment.getActivity(), workData, true, workData.getName(),
                            new DownloadListener(21, baseTranscribeFragment));
                    return;
                }
                return;
            }
            case 6: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                FragmentActivity activity = baseTranscribeFragment.getActivity();
                exportType = ExportActivity.DEFAULT_TYPE;
                try {
                    // Export goes on only when this check returns true; otherwise nothing more
                    // happens here.
                    if (VipQuotaUtils.checkLoginOrPrompt(activity)) {
                        Intent intent = new Intent(activity, ExportActivity.class);
                        intent.putExtra("data", workData);
                        activity.startActivityForResult(intent, 1000);
                        activity.overridePendingTransition(2130772015, 0);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 7: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                // confirmDelete only receives the new code 8 task; the delete happens when that
                // task's run is called.
                baseTranscribeFragment.confirmDelete(new HomeItemTask(baseTranscribeFragment, workData, 8), "\u662f\u5426\u786e\u8ba4\u5220\u9664\uff1f");
                return;
            }
            default: {
                TranscribeFragment baseTranscribeFragment = this.fragment;
                WorkData workData = this.workData;
                sort = BaseTranscribeFragment.DEFAULT_SORT;
                baseTranscribeFragment.deleteWork(workData, true);
                return;
            }
        }
    }
}
