/*
 * Shows a tool grid for one recording in a window docked to the bottom of the screen at full
 * display width. onCreate reads the RecordInfo from the "record" extra and wraps its audio file in
 * a single Mp3Info kept in mediaInfos. It fills a SimpleAdapter-backed grid from the parallel
 * toolIcons and toolNames arrays. Item clicks go to MoreItemClickListener and the close button
 * finishes the activity. The activity is registered with AppUtils from onCreate until onDestroy.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.SimpleAdapter;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import events.RefreshEvent;
import app.audio.AppUtils;
import app.session.StoragePaths;
import app.model.RecordInfo;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreActivity extends Activity implements View.OnClickListener {
    public RecordInfo record;
    public MYGridView gridView;
    /**
     * Icons and names are parallel arrays, so index i of one goes with index i of the other; the
     * first two entries are the only ones shown in the two-column layout.
     */
    public final int[] toolIcons = {R.mipmap.tool_rename, R.mipmap.tool_delete, R.mipmap.tool_format, R.mipmap.tool_clip};
    public final String[] toolNames = {"重命名", "删除", "转格式", "裁剪"};
    /**
     * Holds exactly one Mp3Info, the one built from the record in onCreate.
     */
    public ArrayList<Mp3Info> mediaInfos;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        }
        // Tracking runs for every click, including a close click after finish has been called.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.getInstance().register(this);
        // The "record" extra is required: its getters are called right away, so a missing extra
        // throws a NullPointerException on the next line.
        this.record = (RecordInfo) getIntent().getSerializableExtra("record");
        
        Mp3Info mp3Info = new Mp3Info();
        mp3Info.fileName = this.record.getAudioName();
        mp3Info.dirPath = StoragePaths.getExternalWorksDir();
        mp3Info.title = this.record.getTitle();
        mp3Info.duration = this.record.getDuration();
        // The full path is the works directory string followed directly by the audio name, with no
        // separator added between them.
        mp3Info.filePath = StoragePaths.getExternalWorksDir() + this.record.getAudioName();
        
        ArrayList<Mp3Info> arrayList = new ArrayList<>();
        this.mediaInfos = arrayList;
        arrayList.add(mp3Info);

        setContentView(R.layout.activity_more);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -2 is WRAP_CONTENT and 80 is Gravity.BOTTOM, so the window wraps its content height,
        // spans the display width and sits at the bottom.
        attributes.height = -2;
        attributes.width = defaultDisplay.getWidth();
        getWindow().setAttributes(attributes);
        getWindow().setGravity(80);
        
        this.gridView = (MYGridView) findViewById(R.id.grid_view);
        ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<>();
        String[] strArr = this.toolNames;
        int length = strArr.length;
        
        // Export type "3" shows only the first two tools, rename and delete, in two columns. Any
        // other type shows all four tools in three columns, which gives one full row and one cell
        // on a second row. getExportType must not return null here.
        if (this.record.getExportType().equals("3")) {
            this.gridView.setNumColumns(2);
            length = 2;
        } else {
            this.gridView.setNumColumns(3);
        }
        
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ItemImageView", this.toolIcons[i]);
            hashMap.put("ItemTextView", strArr[i]);
            arrayList2.add(hashMap);
        }
        
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Keys and view ids pair by position, so the icon goes to tv2 and the name to tv3.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, arrayList2, R.layout.item_more, new String[]{"ItemImageView", "ItemTextView"}, new int[]{R.id.tv2, R.id.tv3});
        this.gridView.setAdapter(simpleAdapter);
        this.gridView.setOnItemClickListener(new MoreItemClickListener(this, 0));
        MobclickAgent.onEvent(this, "page_visit", "更多功能");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the AppUtils registration made in onCreate.
        AppUtils.getInstance().unregister(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent refreshEvent) {
    }
}
