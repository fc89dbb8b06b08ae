/*
 * Collects a satisfaction score and an optional text comment and submits them together as one
 * advice record. onCreate wires the rating bar to an EvaluationCallback and the comment field to a
 * text watcher. The submit branch of onClick requires a rating and a valid session, then calls
 * PowerServices.sendAdvice with another EvaluationCallback. The TaskEventListener methods that
 * carry a task id or path (onUpdate, onFinish) funnel into onStart2, which posts it to the shared
 * handler.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.LoginPromptDialog;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.callback.TaskEventListener;

import app.handler.MessageDispatcher;

import app.session.SessionManager;

import app.file.ConvertUtils;

import app.callback2.DownloadListener;

import app.callback3.EvaluationCallback;

import media.ApiConfig;

import app.util2.StringUtils;

/**
 * 满意度评价
 */
public class EvaActivity extends BaseActivity implements View.OnClickListener, TaskEventListener {
    public SimpleRatingBar mEvaStar;
    public EditText mInputEt;
    public TextView mLimitTv;

    // 输入评价内容
    public EditText commentInput;
    // 星级评价
    public SimpleRatingBar ratingBar;
    // 提示文本
    public TextView tipView;
    /**
     * Read by the submit branch of onClick: a rating that StringUtils.isEmpty reports as empty
     * blocks submission, while comment is never checked.
     */
    public String rating;
    public String comment;
    public final StringBuilder textBuilder = new StringBuilder();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evamain);
        hideStatusBar(findViewById(R.id.status_bar_view));

        ratingBar = findViewById(R.id.ratingBar);
        commentInput = findViewById(R.id.commentInput);
        tipView = findViewById(R.id.tipView);

        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.evaSubmitBtn).setOnClickListener(this);

        setTitle("满意度测评");

        // 评价内容输入监听
        commentInput.addTextChangedListener(new com.google.android.material.textfield.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(7, this));
        ratingBar.setOnRatingBarChangeListener(new EvaluationCallback(this));

        //用户行为采集
        MobclickAgent.onEvent(this, "page_visit", "满意度测评");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.evaSubmitBtn:
                // A score is required first; break skips straight to the click tracking at the
                // end.
                if (StringUtils.isEmpty(rating)){
                    ConvertUtils.showToast(this, "请给满意度打分!");
                    break;
                }
                // Without a valid session, a login prompt with a DownloadListener callback is
                // shown instead of sending anything.
                if (!SessionManager.getCurrentUser().isValid()) {
                    LoginPromptDialog.showLoginDialog(getSupportFragmentManager(), new DownloadListener(26, this));
                } else{
                    showDialog("提交中...");
                    // Score and comment travel as one field joined by a pipe, e.g. rating "4" and
                    // comment "ok" give "4|ok".
                    new PowerServices(ApiConfig.getInstance()).sendAdvice("满意度测评", "满意度", rating+"|"+comment, "", "", new EvaluationCallback(this));
                }
                break;
        }
        // Reached for every click, including a refused submission, because each branch ends with
        // break rather than return.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
    @Override
    public final void onUpdate(String taskId, String recordPath, long currentTime, long duration) {
        // Progress updates are handled like a start: only the task id is forwarded, and it is
        // posted through onStart2.
        onStart2(taskId);
    }
    @Override
    public final void onRename(String taskId, String course) {

    }
    @Override
    public final void onProgress(String taskId, String subtitle, long currentTime, long duration) {

    }
    @Override
    public final void onStart2(String recordPath) {
        // Wraps the value in a message with what = 1000 so the dispatcher can tell it apart;
        // sending through the handler runs the work on the looper the handler was built on.
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = recordPath;
        handler.sendMessage(msg);
    }
    @Override
    public final void onFinish(String recordPath, String description) {
        onStart2(recordPath);
    }
    @Override
    public final void onCancel(String taskId) {

    }
    @Override
    public final void onPause2(String taskId) {

    }
    @Override
    public final void onResultReady(int seconds, String recordPath, boolean isPlaying, String extra) {

    }
    /**
     * Built when the activity is constructed, with 13 and this activity passed to its
     * MessageDispatcher; it receives every message posted by onStart2.
     */
    public final Handler handler = new Handler(new MessageDispatcher(13, this));
}
