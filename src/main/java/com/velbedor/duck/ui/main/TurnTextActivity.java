/*
 * Lets the user submit one recording, passed in the "record" intent extra, for speech-to-text
 * transcription. onCreate binds the views and gives each button a TurnTextClickListener with its
 * own code: kind (0) for back, 1–4 for the options and 5 for next. It also logs two analytics
 * events and, when the record's status is "1", requests a result by task id. onViewClicked routes
 * taps by view id: the options restyle the four rows, next opens login, opens the pay screen or
 * submits the file, and back asks for confirmation.
 */
package com.velbedor.duck.ui.main;

import com.velbedor.duck.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import media.ApiConfig;
import com.my.mylib.bizinterface.http.ApiServices;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.umeng.analytics.MobclickAgent;
import app.plugin.source.FileNameUtil;
import app.session.AdConfigStore;
import app.session.SessionManager;
import app.util2.StringUtils;
import app.model.RecordInfo;

public class TurnTextActivity extends BaseActivity {
    public static final int kind = 0;

    /**
     * Messages to this Handler are processed by an AudioMonitor built with this activity and code
     * 5.
     */
    public final Handler handler = new Handler(new AudioMonitor(this, 5));
    public RelativeLayout optionFour;
    public RecordInfo recordInfo;
    public RelativeLayout optionOne;
    public RelativeLayout optionThree;
    public RelativeLayout optionTwo;
    public TextView textDuration;
    public TextView textName;
    public TextView textTitle;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_turn_text);
        hideStatusBar(findViewById(R.id.rootLayout));
        this.optionOne = findViewById(R.id.optionOne);
        this.optionTwo = findViewById(R.id.optionTwo);
        this.optionThree = findViewById(R.id.optionThree);
        this.optionFour = findViewById(R.id.optionFour);
        this.textTitle = findViewById(R.id.textTitle);
        this.textDuration = findViewById(R.id.textDuration);
        this.textName = findViewById(R.id.textName);
        findViewById(R.id.back).setOnClickListener(new TurnTextClickListener(this, kind));
        findViewById(R.id.optionOne).setOnClickListener(new TurnTextClickListener(this, 1));
        findViewById(R.id.optionTwo).setOnClickListener(new TurnTextClickListener(this, 2));
        findViewById(R.id.optionThree).setOnClickListener(new TurnTextClickListener(this, 3));
        findViewById(R.id.optionFour).setOnClickListener(new TurnTextClickListener(this, 4));
        findViewById(R.id.btnNext).setOnClickListener(new TurnTextClickListener(this, 5));
        setTitle("转文字");
        this.recordInfo = (RecordInfo) getIntent().getSerializableExtra("record");
        MobclickAgent.onEvent(this, "page_visit", "转文字");
        MobclickAgent.onEvent(this, "speech_to_text", "语音转文字");
        this.recordInfo = (RecordInfo) getIntent().getSerializableExtra("record");
        this.textName.setText(FileNameUtil.getDefaultName());
        // A "record" extra must be present, with a non-null title and status, or these calls
        // throw. The title is shown with its extension removed.
        this.textTitle.setText(app.file.AppUtils.removeExtension(this.recordInfo.getTitle()));
        // Only the exact string "1" triggers the fetch. Its callback gets code 1, while the submit
        // in onViewClicked passes code kind (0), so the callback can tell the two requests apart.
        if (this.recordInfo.getStatus().equals("1")) {
            new ApiServices(ApiConfig.getBaseUrl()).getAcsResponse(this.recordInfo.getTaskId(), new RetrofitCallback(this, 1));
        }
    }

    /**
     * Checks back first, then next, then the four options, and ignores any other id. Next requires
     * a login, then either VIP status or a paid record; a logged-in user with neither is sent to
     * PayCenterActivity with the same record instead of submitting.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        boolean hasType = true;
        if (id != R.id.back) {
            if (id != R.id.btnNext) {
                switch (id) {
                    case R.id.optionFour:
                        selectOption(4);
                        return;
                    case R.id.optionOne:
                        selectOption(1);
                        return;
                    case R.id.optionThree:
                        selectOption(3);
                        return;
                    case R.id.optionTwo:
                        selectOption(2);
                        return;
                    default:
                        return;
                }
            } else if (HomeFragment2.isLoggedIn()) {
                if (SessionManager.isVip() || this.recordInfo.isPaid()) {
                    ApiServices apiServices = new ApiServices(ApiConfig.getBaseUrl());
                    String oss_url = this.recordInfo.getOssUrl();
                    // The transfer type is read as a string from the remote config map and parsed
                    // to an int only when it is non-empty.
                    String str = (String) AdConfigStore.getConfig().configMap.get("recordTransferType");
                    if (StringUtils.isEmpty(str)) {
                        hasType = false;
                    }
                    // Falls back to transfer type 2 when no type is configured
                    apiServices.submitFileTrans(oss_url, hasType ? Integer.parseInt(str) : 2, new RetrofitCallback(this, kind));
                    return;
                }
                RecordInfo recordInfo2 = this.recordInfo;
                Intent intent = new Intent(this, PayCenterActivity.class);
                intent.putExtra("record", recordInfo2);
                startActivity(intent);
            } else {
                VipQuotaUtils.startLoginActivity(this);
            }
        } else {
            showDiscardDialog();
        }
    }

    /**
     * super is not called, so the system back key never finishes the activity here; it only shows
     * the same dialog as the back button.
     */
    @Override
    public final void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * The dialog asks whether to give up transcribing this recording. The cancel button gets
     * listener code 1 and the continue button gets code kind (0); TurnTextDialogListener decides
     * what each does.
     */
    public final void showDiscardDialog() {
        new AlertDialog.Builder(this).setTitle("是否要放弃转写本条录音？").setNegativeButton(R.string.str_cancel, new TurnTextDialogListener(this, 1)).setPositiveButton(R.string.str_continue, new TurnTextDialogListener(this, kind)).create().show();
    }

    /**
     * The option whose number equals i gets bg_button_unselected and the other three get
     * bg_button. For example, i = 3 changes only optionThree, and a value outside 1–4 gives all
     * four bg_button.
     */
    public final void selectOption(int i) {
        this.optionOne.setBackgroundResource(i == 1 ? R.drawable.bg_button_unselected : R.drawable.bg_button);
        this.optionTwo.setBackgroundResource(i == 2 ? R.drawable.bg_button_unselected : R.drawable.bg_button);
        this.optionThree.setBackgroundResource(i == 3 ? R.drawable.bg_button_unselected : R.drawable.bg_button);
        this.optionFour.setBackgroundResource(i == 4 ? R.drawable.bg_button_unselected : R.drawable.bg_button);
    }
}
