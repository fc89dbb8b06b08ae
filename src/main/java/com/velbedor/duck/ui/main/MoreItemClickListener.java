/*
 * Dispatches list item taps by a kind fixed at construction, casting the stored Activity to the
 * matching host class, so a kind that does not match the host throws ClassCastException. Each
 * branch reads the host's own fields (record, mediaInfos, infoList, mp3Info, history) and either
 * opens another screen or changes stored data. Every branch ends by reporting the tap to the list
 * tracking helper.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.data.AppDataManager;
import app.audio.AppUtils;
import app.login.DefaultWorkRecordSeeder;
import app.ai.model.MediaSelectedEvent;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.efs.sdk.base.core.util.Log;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFifoActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;

/**
 * Item click handler for MoreActivity (kind 0), MoreToolsActivity (kind 1)
 * and SplitHistoryActivity (any other kind).
 */
public final class MoreItemClickListener implements AdapterView.OnItemClickListener {

    public final Activity activity;
    /**
     * 0 and 1 are tested explicitly; every other value takes the split history branch.
     */
    public final int kind;

    public MoreItemClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                MoreActivity more = (MoreActivity) activity;
                if (position == 0) {
                    // The dialog listener is built with code 7 and a reference back to this
                    // listener.
                    DefaultWorkRecordSeeder.showEditTitleDialog(more, more.record, new DialogClickListener(7, this));
                } else if (position == 1) {
                    // The record is deleted before the refresh_list event is posted under the
                    // refresh tag, so any listener sees the deletion done. The menu then closes.
                    AppDataManager.getInstance().deleteRecord(more.record);
                    AppUtils.getInstance()
                            .postEvent(new MediaSelectedEvent("refresh_list"), "refresh");
                    more.finish();
                } else if (position == 2) {
                    AudioFormatActivity.launch(more, more.mediaInfos);
                    more.finish();
                } else if (position == 3) {
                    AudioCutActivity.launchWithList(more, more.mediaInfos);
                    more.finish();
                }
                // Positions above 3 perform no action here but are still tracked.
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
                return;
            case 1:
                MoreToolsActivity tools = (MoreToolsActivity) activity;
                if (position == 0) {
                    AudioFormatActivity.launch(tools, tools.infoList);
                } else if (position == 1) {
                    AudioCutActivity.launchWithList(tools, tools.infoList);
                } else if (position == 2) {
                    // Positions 2 to 5 build the same bundle (the info list under audios, wrapped
                    // in audio_bundle) and differ only in the target activity. All use request
                    // code 1000, so the code alone does not tell which tool returned.
                    ArrayList<?> audios = tools.infoList;
                    Intent intent = new Intent(tools, AudioFifoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("audios", audios);
                    intent.putExtra("audio_bundle", bundle);
                    tools.startActivityForResult(intent, 1000);
                } else if (position == 3) {
                    ArrayList<?> audios = tools.infoList;
                    Intent intent = new Intent(tools, AudioVolumeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("audios", audios);
                    intent.putExtra("audio_bundle", bundle);
                    tools.startActivityForResult(intent, 1000);
                } else if (position == 4) {
                    ArrayList<?> audios = tools.infoList;
                    Intent intent = new Intent(tools, AudioSpeedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("audios", audios);
                    intent.putExtra("audio_bundle", bundle);
                    tools.startActivityForResult(intent, 1000);
                } else if (position == 5) {
                    ArrayList<?> audios = tools.infoList;
                    Intent intent = new Intent(tools, AudioTrackActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("audios", audios);
                    intent.putExtra("audio_bundle", bundle);
                    tools.startActivityForResult(intent, 1000);
                } else if (position == 6) {
                    AppDataManager manager = AppDataManager.getInstance();
                    // The work id is read from mp3Info.id; deleteByKey removes the row with that
                    // key.
                    Long workId = tools.mp3Info.id;
                    AbstractDao dao = manager.workDataDao;
                    // When the DAO is null the delete is skipped with only a log line, but the
                    // switch_tab broadcast below is still sent.
                    if (dao == null) {
                        Log.e("\u5a61\u9509\u7aa6", "delWorkDb: workDataDao is null, skip");
                    } else {
                        dao.deleteByKey(workId);
                    }
                    Intent intent = new Intent();
                    // The switch_tab action carries page=1 and page2=2 as extras for whichever
                    // receiver handles it.
                    intent.putExtra("page", 1);
                    intent.putExtra("page2", 2);
                    intent.setAction("com.velbedor.duck.switch_tab");
                    tools.sendBroadcast(intent);
                    tools.finish();
                }
                // Every tools position, including out-of-range ones, finishes the menu here;
                // position 6 has already called finish once above.
                tools.finish();
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
                return;
            default:
                SplitHistoryActivity split = (SplitHistoryActivity) activity;
                // The adapter is refreshed before the entry at the tapped position is cast to
                // Serializable and sent with history=true and source_page=1. A position outside
                // history throws from get.
                split.adapter.notifyDataSetChanged();
                Intent intent = new Intent(split, SplitResultActivity.class);
                intent.putExtra("history", true);
                intent.putExtra("source_page", 1);
                intent.putExtra("vocaldata", (Serializable) split.history.get(position));
                split.startActivity(intent);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
                return;
        }
    }
}
