/*
 * Shows a full-width tool menu pinned to the bottom of the screen for one audio work that the
 * launching intent supplies, laid out as a grid of icon-and-title cells. onCreate reads the work,
 * sizes the window, builds the grid rows from two parallel arrays and wires the click handlers.
 * Grid taps go to MoreItemClickListener, while the delete and cancel buttons are handled in
 * onClick. The RxBus registration made in onCreate is undone in onDestroy, so the two calls must
 * stay paired.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import app.plugin.source.FileNameUtil;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SimpleAdapter;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.callback2.AudioTask;
import app.session.StoragePaths;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.hwangjr.rxbus.annotation.Subscribe;
import events.RefreshEvent;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreToolsActivity extends Activity implements View.OnClickListener {

    public Mp3Info mp3Info;

    public MYGridView gridView;// 网格视图
    // 存放图片的id
    public final int[] iconIds = {
        R.mipmap.tools_format, R.mipmap.tools_cut,
        R.mipmap.tools_fade, R.mipmap.tools_volume,
        R.mipmap.tools_speed, R.mipmap.tools_sound,
        R.mipmap.menu_del
    };
    // 文字描述
    public final String[] itemTitles = {
            "格式转换", "音频裁剪", "淡入淡出", "音量调整",
            "速度调整", "声道调整", "删除作品"
    };
    /**
     * Holds only the single work read in onCreate.
     */
    public final ArrayList infoList = new ArrayList();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.hwangjr.rxbus.RxBus.get().register(this);

        // The launching intent must carry a "work_data" bundle with an "audio" parcelable; a
        // missing bundle makes the next line throw.
        final Bundle bundle = getIntent().getBundleExtra("work_data");
        mp3Info = bundle.getParcelable("audio");
        infoList.add(mp3Info);
        setContentView(R.layout.activity_more_tools);
        // The width is set to the display width and the height to wrap content, then gravity is
        // set to bottom, so the window sits along the bottom edge; setAttributes applies the
        // edited copy.
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = display.getWidth();
        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.BOTTOM);

        gridView = (MYGridView) findViewById(R.id.gird_tools);
        final int size = itemTitles.length;
        final ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        int i = 0;
        // Each map uses the same keys as from, so SimpleAdapter can bind it; for example i = 1
        // produces the tools_cut icon with "音频裁剪".
        while (i < size) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImageView", iconIds[i]);
            map.put("ItemTextView", itemTitles[i]);
            data_list.add(map);
            i++;
        }

        findViewById(R.id.tool_delete).setOnClickListener(this);
        findViewById(R.id.tool_cancel).setOnClickListener(this);

        // 新建适配器
        final String[] from = {"ItemImageView", "ItemTextView"};
        // from[k] binds to to[k]: the icon resource goes into item_img and the title into
        // item_text.
        final int[] to = {R.id.item_img, R.id.item_text};
        final SimpleAdapter simpleAdapter = new SimpleAdapter(this, data_list, R.layout.item_menu,
                from, to);
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(new MoreItemClickListener(this, 1));


        MobclickAgent.onEvent(this, "page_visit", "更多工具");
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.tool_cancel) {
            finish();
        } else if (id == R.id.tool_delete) {

            // The name is derived from epoch seconds, so two deletes within the same second
            // produce the same base string for formatName.
            final String fileName = FileNameUtil.formatName("" + System.currentTimeMillis() / 1000)
                    + ".mp3";

            // A clock of 12345678 ms gives the string "12345" through integer division, and
            // formatName's result gets ".mp3" appended.
            final String inputPath = mp3Info.url;// 音频原路径
            // The directory and the file name are joined directly, with no separator added here.
            final String outPutPath = StoragePaths.getExternalWorksDir()
                    + fileName;// 音频输出路径

            final ExportTaskCallback callback = new ExportTaskCallback(this, fileName);
            // The task gets the source path, the target path and a callback that holds this
            // activity and the file name; finish follows at once, so the menu closes without
            // waiting for the task.
            new AudioTask(inputPath, outPutPath, callback);

            finish();
        }
        // This runs for every click, including ids that match neither branch.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(final RefreshEvent true1) {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the bus stops delivering to this destroyed
        // activity.
        com.hwangjr.rxbus.RxBus.get().unregister(this);
    }
}
