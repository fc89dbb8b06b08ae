/*
 * Runs one tool action on a single record from the transcribe fragment, with the action chosen by
 * kind. Kinds 0 to 4 open audio tool screens and pass the record either as a converted Mp3Info
 * list or, for kind 2, as an audio key. Kind 5 opens an options dialog, kind 6 opens export, and
 * kind 7 asks for confirmation. Any other kind removes the record. Kind 7 hands confirmDelete a
 * new instance with kind 8 for the same fragment and record, so the deletion reaches the default
 * branch.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.ExportRecordActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.tools.AudioCompressActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;

import java.util.ArrayList;
import app.model.RecordInfo;

public final class ToolActionRunnable implements Runnable 
{
    public final int kind;
    public final TranscribeFragment fragment;
    public final RecordInfo record;

    public ToolActionRunnable(TranscribeFragment fragment,RecordInfo record,int kind){

        this.kind = kind;
        this.fragment = fragment;
        this.record = record;

    }

    @Override // java.lang.Runnable
    public final void run()
    {
        switch( kind)
        {
            case 0:
                AudioCutActivity.launchWithList(fragment.getActivity(), TranscribeFragment.recordToMp3InfoList(record));
                break;
            case 1:
                AudioFormatActivity.launch(fragment.getActivity(), TranscribeFragment.recordToMp3InfoList(record));
                break;
            case 2:
                VocalSplitActivity.launch(fragment.getActivity(), TranscribeFragment.getAudioKey(record), false);
                break;
            case 3:
                // Only the first converted entry is passed, so the list must hold at least one
                // element or get(0) throws.
                AudioMixActivity.start(fragment.getActivity(), (Mp3Info) TranscribeFragment.recordToMp3InfoList(record).get(0));
                break;
            case 4:
            {
                ComponentActivity activity = fragment.getActivity();
                ArrayList list = TranscribeFragment.recordToMp3InfoList(record);
                Intent intent = new Intent(activity, AudioCompressActivity.class);
                Bundle bundle = new Bundle();
                // The list is nested under "audios" inside a bundle stored as the "audio_bundle"
                // extra, so the receiver must read the bundle first and then the list.
                bundle.putParcelableArrayList("audios", list);
                intent.putExtra("audio_bundle", bundle);
                // The request is started on the activity, not the fragment, so the result with
                // code 1000 arrives in the activity's onActivityResult.
                activity.startActivityForResult(intent, 1000);
                break;
            }
            case 5:
                // This is the only branch that checks for a missing or finishing activity before
                // using it, so the dialog is not shown on a window that is going away.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    RecordDialogs.RecordOptionDialog.show(fragment.getActivity(), record,
                            new FragmentCallbacks.FragmentCallback(25, fragment));
                }
                break;
            case 6:
                ExportRecordActivity.start(fragment.getActivity(), record);
                break;
            case 7:
                // Ask for confirmation, then delete through kind 8
                fragment.confirmDelete(new ToolActionRunnable(fragment, record, 8), "\u662f\u5426\u786e\u8ba4\u5220\u9664\uff1f");
                break;
            // Kind 8 from the confirmation path lands here, as does any unlisted kind.
            default:
                fragment.removeWork(record, true);
                break;
        }


    }

}
