/*
 * Handles clicks on rows of a BitrateListAdapter. It reads the url of the item at index, stores it
 * as selectedPath, asks the CallbackHandler held in host.names to control playback, and then
 * redraws the list. Mode 0 toggles playback, and every other mode always starts playback.
 */
package com.velbedor.duck.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.CallbackHandler;

import java.util.List;

public final class Mp3ItemClickListener implements View.OnClickListener {

    public final int mode;

    public final BitrateListAdapter host;

    public final int index;

    public Mp3ItemClickListener(BitrateListAdapter host, int index, int mode) {
        this.mode = mode;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                String url = ((List<Mp3Info>) host.items).get(index).url;
                host.selectedPath = url;
                // A second click on the same item toggles playback
                if (TextUtils.equals((String) host.host, url)) {
                    ((CallbackHandler) host.names).controlPlayback(url, true);
                    host.host = null;
                } else {
                    host.host = url;
                    ((CallbackHandler) host.names).controlPlayback(url, false);
                }
                host.notifyDataSetChanged();
                break;
            default:
                // Other modes skip the toggle: they always store the url and pass false.
                String url2 = ((List<Mp3Info>) host.items).get(index).url;
                host.selectedPath = url2;
                host.host = url2;
                ((CallbackHandler) host.names).controlPlayback(url2, false);
                host.notifyDataSetChanged();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
