/*
 * Advanced audio settings screen where each of four option rows sets a header label and reveals
 * one shared grid panel. The panel always lists the same fixed bitrateOptions strings, whichever
 * row opened it. Tapping a grid cell stores its position in selectedIndex and asks the adapter to
 * redraw. The close control only hides the panel. Clicks and grid taps are both passed to the
 * analytics helper.
 */
package com.velbedor.duck.ui.tools;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.BitrateListAdapter;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AdvanceSettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;
    public BitrateListAdapter bitrateAdapter;
    /**
     * Grid positions map one to one onto this array, so position 0 is the first entry and position
     * 15 the last.
     */
    public final String[] bitrateOptions = {"默认", "320 kpbs", "256 kpbs", "224 kpbs", "192 kpbs", "160 kpbs", "144 kpbs", "128 kpbs", "112 kpbs", "96 kpbs", "80 kpbs", "65 kpbs", "56 kpbs", "48 kpbs", "40 kpbs", "32 kpbs"};
    public MYGridView gridView;
    /**
     * Starts at 0, the same value as DEFAULT_POSITION, so the first entry is the starting
     * selection.
     */
    public int selectedIndex = 0;
    public TextView valueTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_settings);
        hideStatusBar(findViewById(R.id.rl_root));
        setTitle(getString(R.string.advance_settings));
        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.advance_settings_activity_id_6).setOnClickListener(this);
        findViewById(R.id.sample_rate_layout).setOnClickListener(this);
        findViewById(R.id.bit_depth_layout).setOnClickListener(this);
        findViewById(R.id.bitrate_layout).setOnClickListener(this);
        findViewById(R.id.soundtrack_layout).setOnClickListener(this);
        MobclickAgent.onEvent(this, "page_visit", "高级设置");
        this.valueTextView = (TextView) findViewById(R.id.tv_value);
        this.gridView = (MYGridView) findViewById(R.id.gridview);
        MYGridView mYGridView = this.gridView;
        // A ColorDrawable with color 0 is fully transparent, which removes the grid's built-in
        // pressed highlight.
        mYGridView.setSelector(new ColorDrawable(0));
        this.bitrateAdapter = new BitrateListAdapter(this, this, this.bitrateOptions);
        mYGridView.setAdapter(this.bitrateAdapter);
        mYGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row case sets the header text, shows the panel and reloads the adapter. rl_close
        // only hides the panel, and ids with no case change nothing here.
        switch (v.getId()) {
            case R.id.rl_close /*2131296622*/:
                findViewById(R.id.rl_grid).setVisibility(View.GONE);
                break;
            case R.id.sample_rate_layout /*2131296476*/:
                this.valueTextView.setText("音频采样率");
                findViewById(R.id.rl_grid).setVisibility(View.VISIBLE);
                this.bitrateAdapter.reload();
                break;
            case R.id.bitrate_layout /*2131296474*/:
                this.valueTextView.setText("音频码率");
                findViewById(R.id.rl_grid).setVisibility(View.VISIBLE);
                this.bitrateAdapter.reload();
                break;
            case R.id.soundtrack_layout /*2131296480*/:
                this.valueTextView.setText("声道");
                findViewById(R.id.rl_grid).setVisibility(View.VISIBLE);
                this.bitrateAdapter.reload();
                break;
            case R.id.bit_depth_layout /*2131296467*/:
                this.valueTextView.setText("位深");
                findViewById(R.id.rl_grid).setVisibility(View.VISIBLE);
                this.bitrateAdapter.reload();
                break;
        }
        // Runs after the switch for every clicked view, including ids that have no case.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A single selectedIndex is shared by all four rows, so picking a cell overwrites the
        // choice made under whichever row was open before.
        this.selectedIndex = position;
        // Redraws the grid cells; the panel stays visible until rl_close is tapped.
        this.bitrateAdapter.notifyDataSetChanged();
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }
}
