/*
 * A bottom-anchored, full-width settings screen that edits one volume multiplier. It reads the
 * "volume" float extra into speed and uses that value to position a seek bar and a two-decimal "X"
 * label. On save it posts a "speed" MediaSelectedEvent tagged "refresh" and returns speed as
 * "volume" with result code 1045.
 */
package com.velbedor.duck.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ai.model.MediaSelectedEvent;
import bus.MessageBus;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class MixSettingActivity extends Activity implements View.OnClickListener {

    public SeekBar speedSeekBar;
    public TextView speedText;
    public int progress = 50;
    /**
     * Holds the volume value despite its name, and it is the value the save click returns.
     */
    public float speed = 1.0f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mix_setting);

        Display d =  getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高  
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        p.width = (int) d.getWidth();    //宽度设置为屏幕宽度  
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM); //设置靠底部对齐

        speedSeekBar = (SeekBar) findViewById(R.id.speedSeekBar);
        speedText = (TextView) findViewById(R.id.speedText);
        speed = getIntent().getFloatExtra("volume",1.0f);
        findViewById(R.id.save).setOnClickListener(this);

        // 音量映射到进度条，1.0 对应 50
        if (speed > 1f){
            // Above 1, each 0.06 of volume is one progress step, e.g. 2.2 gives 50 + 1.2/0.06 =
            // 70.
            progress = (int) (50 + (speed - 1f)/0.06);
        }else {
            // At or below 1, each 0.02 of volume is one step, e.g. 0.5 gives 50 - 25 = 25 and 0
            // gives 0.
            progress = 50 - (int) ((1f - speed) * 50);
        }
        speedSeekBar.setProgress(progress);
        DecimalFormat df = new DecimalFormat("0.00");
        speedText.setText(df.format(speed) + "X");
        speedSeekBar.setOnSeekBarChangeListener(new com.velbedor.duck.ui.home.SeekBarListener(12, this));

        MobclickAgent.onEvent(this, "page_visit", "混音设置");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            MessageBus.getInstance().post(new MediaSelectedEvent("speed"), "refresh");
            Intent data = new Intent();
            data.putExtra("volume", speed);
            setResult(1045, data);
            finish();
        }
        // Runs for every click, including on save after finish() has been called.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

}
