/*
 * Collects a complaint report made of a description, a contact and an optionally picked image, and
 * sends it with the category read from the starting intent. The back, add-image and submit views
 * are wired to FeedBackDetailClickListener with codes 0, 1 and 2, and onClick dispatches on the
 * view id. The add-image path either opens a one-item picker, whose result returns under request
 * 900, or starts a permission flow; request 1000 re-checks the permission. Submit passes visitor
 * and login checks and field validation, disables the button and posts the report, whose result
 * goes to FeedBackDetailCallback.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.view.GridViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.handler.MessageDispatcher;

import app.file.AppUtils;
import app.file.ConvertUtils;
import app.file.PermissionChecker;

import app.session.SessionManager;

import callbacks.ExtractListener;
import app.callback3.FeedBackDetailCallback;
import app.callback3.FeedBackDetailClickListener;

import app.ai.model.DialogHelper;
import app.ai.model.VisitorLoginManager;

import media.ApiConfig;

import app.util2.StringUtils;

import app.login.DefaultWorkRecordSeeder;

//意见反馈详情
public class FeedBackDetailActivity extends BaseActivity {
    /**
     * Used as the back button's listener code and as the index of the first picked media item.
     */
    public static final int defaultCode = 0;
    public View backButton;
    public TextView titleView;
    public LinearLayout rootLayout;
    public EditText descriptionInput;
    public EditText contactInput;
    /**
     * Replaced on each picker result; only element 0 is read, which matches the one-item limit set
     * in openImagePicker.
     */
    public ArrayList selectedMedia;
    public GridViewForScrollView imageGrid;
    public ImageView pickImageButton;
    public TextView submitButton;
    public Mp3ListAdapter imageAdapter;
    public String type;
    public String description;
    public String contact;
    public String content;
    public final ArrayList pendingList = new ArrayList();
    public final ArrayList imagePaths = new ArrayList();
    /**
     * Messages go through MessageDispatcher with code 15; onDestroy removes any still queued, so
     * none are handled after the activity is gone.
     */
    public final Handler handler = new Handler(new MessageDispatcher(15, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        View contentView = getWindow().getDecorView();
        titleView = contentView.findViewById(R.id.title_text);
        rootLayout = contentView.findViewById(R.id.main);
        descriptionInput = contentView.findViewById(R.id.description);
        contactInput = contentView.findViewById(R.id.contact);
        imageGrid = contentView.findViewById(R.id.imageGrid_images);
        pickImageButton = contentView.findViewById(R.id.iv_add);
        submitButton = contentView.findViewById(R.id.tv_sure);
        backButton = contentView.findViewById(R.id.imv_back);
        backButton.setOnClickListener(new FeedBackDetailClickListener(this, defaultCode));
        pickImageButton.setOnClickListener(new FeedBackDetailClickListener(this, 1));
        submitButton.setOnClickListener(new FeedBackDetailClickListener(this, 2));
        hideStatusBar(rootLayout);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            type = startIntent.getStringExtra("type");
        }
        // A null intent or an absent or empty "type" extra falls back to "其他问题", the same label as
        // the last category on the new-feedback screen, so sendAdvice always receives a non-empty
        // type.
        if (StringUtils.isEmpty(type)) {
            type = "其他问题";
        }
        titleView.setText("投诉举报");
        imageAdapter = new Mp3ListAdapter(this, 1);
        // The adapter keeps a FeedBackDetailCallback bound to this activity in auxData, the same
        // callback type that receives the submit result.
        imageAdapter.auxData = new FeedBackDetailCallback(this);
        imageGrid.setAdapter(imageAdapter);
        MobclickAgent.onEvent(this, "page_visit", "反馈详情");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onActivityResult(int verifyState, int quotaState, Intent resultData) {
        super.onActivityResult(verifyState, quotaState, resultData);
        // Request 900 is the code openImagePicker starts the picker with; a null result intent,
        // such as after a cancel, is ignored.
        if (verifyState == 900) {
            if (resultData != null) {
                selectedMedia = resultData.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    Media selectedMediaItem = (Media) selectedMedia.get(defaultCode);
                    DialogHelper.getInstance(this).showDownloadDialog(this, selectedMediaItem.篙窧栃蓟资, new ExtractListener(this));
                }
            }
        } else if (verifyState == 1000) {
            // On request 1000 the storage permission is checked again, and the picker opens only
            // if it is now granted or flagged.
            if (PermissionChecker.hasPermissionOrFlag(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                openImagePicker();
            } else {
                ConvertUtils.showToast(this, "本功能需要SD卡写入读取权限");
            }
        }
    }

    public final void openImagePicker() {
        Intent i = new Intent();
        i.setClass(this, PickerActivity.class);
        i.putExtra("select_mode", 100);
        // One selection at most, so the result list holds zero or one item.
        i.putExtra("max_select_count", 1);
        startActivityForResult(i, 900);
    }

    public final void onClick(View v) {
        int vipId = v.getId();
        ArrayList imgs;
        // The add-image view is handled in the final else branch, and every other id goes through
        // this switch; unknown ids do nothing.
        if (vipId != R.id.iv_add) {
            switch (vipId) {
                case R.id.imv_back:
                    finish();
                    return;
                case R.id.tv_sure:
                    // A true return from the visitor check ends the click here, before login and
                    // field checks run.
                    if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                        return;
                    }
                    if (!SessionManager.getCurrentUser().isValid()) {
                        DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录!", "取消", "登录", new ExtractListener(this));
                        return;
                    }
                    description = descriptionInput.getText().toString();
                    contact = contactInput.getText().toString();
                    if (StringUtils.isEmpty(description)) {
                        ConvertUtils.showToast(this, "请输入您的问题描述!");
                        return;
                    }
                    if (StringUtils.isEmpty(contact)) {
                        ConvertUtils.showToast(this, "请输入您的联系方式!");
                        return;
                    }
                    // The image paths are joined with CRLF, so for example ["a.jpg", "b.jpg"]
                    // gives "a.jpg\r\nb.jpg", and an empty list leaves content as "".
                    content = "";
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (i == 0) {
                            content = (String) imagePaths.get(i);
                        } else {
                            content = content + "\r\n" + ((String) imagePaths.get(i));
                        }
                    }
                    // The second round of checks repeats the emptiness tests, then requires
                    // AppUtils.isValidText to accept the contact and then the description; the
                    // first failure shows its own toast and stops the submit.
                    if (StringUtils.isEmpty(contact)) {
                        ConvertUtils.showToast(this, "请留下您的联系方式!");
                        return;
                    } else if (!AppUtils.isValidText(contact)) {
                        ConvertUtils.showToast(this, "请输入正确的联系方式!");
                        return;
                    } else if (StringUtils.isEmpty(description)) {
                        ConvertUtils.showToast(this, "请输入您问题的描述!");
                        return;
                    } else if (!AppUtils.isValidText(description)) {
                        ConvertUtils.showToast(this, "请输入正确的描述!");
                        return;
                    } else {
                        // The button is made unclickable before the request goes out, so further
                        // taps don't send the report again while "提交中..." is shown.
                        submitButton.setClickable(false);
                        showDialog("提交中...");
                        // The fixed "意见反馈" title and the category read in onCreate are sent with
                        // every report. The result goes to FeedBackDetailCallback.
                        new PowerServices(ApiConfig.getBaseUrl()).sendAdvice("意见反馈", type, description, contact, content, new FeedBackDetailCallback(this));
                        return;
                    }
                default:
                    return;
            }
        } else if (!PermissionChecker.hasPermissionOrFlag(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            imgs = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
            ArrayList listNeedsPermissions = new ArrayList();
            listNeedsPermissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            VipQuotaUtils.startPermissionFlow(this, imgs, listNeedsPermissions);
        } else {
            openImagePicker();
        }
    }
}
