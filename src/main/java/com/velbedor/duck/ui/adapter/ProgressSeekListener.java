/*
 * Binds one AudioListAdapter row's SeekBar to that row's Mp3Info. Each progress change rewrites
 * the row's seconds label and stores the value in the item's duration. Releasing the bar is
 * reported to the tracking helper.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.SeekBar;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.my.mylib.player.bean.Mp3Info;

/**
 * 进度拖动监听器
 * 拖动时更新秒数文本并写回列表项的时长，停止拖动时触发埋点
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioListAdapter owner;
    public final AudioRowViewHolder timeHolder;
    public final int index;

    /**
     * 创建进度拖动监听器
     */
    public ProgressSeekListener(AudioListAdapter parent, AudioRowViewHolder holder, int i) {
        this.owner = parent;
        this.timeHolder = holder;
        this.index = i;
    }

    /**
     * Progress counts seconds while duration is kept in milliseconds: progress 12 shows "12秒" and
     * stores 12000. fromUser is ignored, so changes set from code write back as well.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 实时更新时长文本与数据
        timeHolder.nameText.setText(progress + "秒");
        ((Mp3Info) owner.items.get(index)).duration = progress * 1000;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Tracking fires once per drag, when the touch ends, rather than on every progress change.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
    }
}
