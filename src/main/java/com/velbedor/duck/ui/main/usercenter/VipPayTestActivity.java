/*
 * Lets a tester switch between two membership-prompt states and open VipPayDialog in the chosen
 * state. isFree and speakerTag hold the shared state: the two state buttons set them, refreshState
 * displays them, and the dialog button passes them to VipPayDialog.newInstance along with false.
 * onCreate must bind every view before its first refreshState call, because refreshState writes to
 * both text views and both state buttons.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.main.BaseActivity;

public class VipPayTestActivity extends BaseActivity implements View.OnClickListener {

    public static final int RESERVED = 0;
    
    // ── 状态 ─────────────────────────────────────────────────────────────
    public boolean isFree = true;
    /**
     * Empty while the state is free. The limited button sets it to 区分说话人, and refreshState then
     * quotes it in the detail text.
     */
    public String  speakerTag = "";
    
    // ── 视图 ─────────────────────────────────────────────────────────────
    public TextView statusTitle, statusDetail;
    /**
     * The two state buttons swap between the same pair of backgrounds to show which state is
     * active. payDialogButton is never restyled.
     */
    public Button   freeButton, limitedButton, payDialogButton;
    
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_test_layout);
        setTitle("会员弹窗测试");
        hideStatusBar(findViewById(R.id.navi_layout));
        findViewById(R.id.back_button).setOnClickListener(new ActivityClickListener(16, VipPayTestActivity.this));
        statusTitle   = findViewById(R.id.tv_status_title);
        statusDetail  = findViewById(R.id.tv_status_detail);
        freeButton    = findViewById(R.id.btn_free);
        limitedButton = findViewById(R.id.btn_limited);
        payDialogButton = findViewById(R.id.btn_open_pay_dialog);
        
        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        freeButton.setOnClickListener(this);
        limitedButton.setOnClickListener(this);
        payDialogButton.setOnClickListener(this);
        
        // Shows the default state, free with an empty tag, before any button is pressed.
        refreshState();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_free) {
            isFree = true;
            speakerTag = "";
            refreshState();
        } else if (id == R.id.btn_limited) {
            isFree = false;
            speakerTag = "区分说话人";
            refreshState();
        } else if (id == R.id.btn_open_pay_dialog) {
            // Passes the current tag and free flag, plus false as the third argument, then shows
            // the dialog through showSafely on this activity's fragment manager.
            VipPayDialog.newInstance(speakerTag, isFree, false)
                    .showSafely(getSupportFragmentManager());
        }
        // Runs for every click on the three buttons, after that button's branch, with an empty
        // string as the second argument.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
    
    // ── 刷新按钮选中状态 + 状态描述 ─────────────────────────────────────
    public final void refreshState() {
        if (isFree) {
            statusTitle.setText("免费试用");
            statusDetail.setText("当前：免费试用 - bg_vip_mianfei");
            freeButton.setBackgroundResource(R.drawable.btn_vip_mian_bg);
            limitedButton.setBackgroundResource(R.drawable.btn_quxingtexian_bg);
        } else {
            statusTitle.setText("功能限制");
            // Through the buttons in this class, isFree false always comes with speakerTag 区分说话人,
            // so the bracket reads 区分说话人仅限会员.
            statusDetail.setText("当前：功能限制 - bg_vip_fun（" + speakerTag + "仅限会员）");
            freeButton.setBackgroundResource(R.drawable.btn_quxingtexian_bg);
            limitedButton.setBackgroundResource(R.drawable.btn_vip_mian_bg);
        }
    }
}
