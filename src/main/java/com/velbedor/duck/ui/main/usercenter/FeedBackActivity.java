/*
 * Lets a signed-in user file a report made of contact details, text and an optional picked image,
 * sent as one advice record. onCreate binds views and click listeners and sets up the photo grid
 * adapter. onClick validates the form and calls PowerServices.sendAdvice, or, for the add button,
 * checks storage permission and opens PickerActivity through openImagePicker. Picker results
 * return in onActivityResult under request code 900, and a permission round-trip returns under
 * 1000, which reopens the picker if the permission was granted. Visitor binding and the login
 * check run before both submitting and picking.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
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

import callback3.AdActivity;
import app.callback3.FeedbackPhotoListener;
import callback3.UploadListener;

import app.ai.model.DialogHelper;
import app.ai.model.VisitorLoginManager;

import media.ApiConfig;

import app.util2.StringUtils;

import app.login.DefaultWorkRecordSeeder;

/**
 * 意见反馈 举报
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    public EditText mFeedbackEt;
    public EditText mMobileEt;
    public GridViewForScrollView mPicGv;
    public ImageView mPicIv;
    public TextView mCommitTv;

    public EditText contentInput, contactInput;
    public GridViewForScrollView photoGrid;
    public ImageView addPhotoButton;
    public TextView submitButton;
    public String contact, feedbackContent, reportType,  imagePathsText;
    public Mp3ListAdapter photoAdapter;
    public final ArrayList mediaList = new ArrayList();
    /**
     * Joined with CRLF into imagePathsText when the report is submitted.
     */
    public final ArrayList imagePaths = new ArrayList();
    public ArrayList selectedMedia;
    public static final int defaultMode = 0;

    /**
     * Its pending messages are cleared in onDestroy.
     */
    public final Handler handler = new Handler(new MessageDispatcher(14, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting_message);
        hideStatusBar(findViewById(R.id.status_bar_view));

        contentInput = findViewById(R.id.editContent);
        contactInput = findViewById(R.id.contactPhone);
        photoGrid = findViewById(R.id.gridView);
        addPhotoButton = findViewById(R.id.add_btn);
        submitButton = findViewById(R.id.submitBtn);

        // Each view gets an UploadListener with its own index from 0 to 5. For back_btn, the call
        // below replaces that listener with this activity, since a view holds only one click
        // listener.
        findViewById(R.id.back_btn).setOnClickListener(new UploadListener(this, 0));
        findViewById(R.id.dialogDrag).setOnClickListener(new UploadListener(this, 1));
        findViewById(R.id.txtIsBest).setOnClickListener(new UploadListener(this, 2));
        findViewById(R.id.txtTime).setOnClickListener(new UploadListener(this, 3));
        findViewById(R.id.add_btn).setOnClickListener(new UploadListener(this, 4));
        findViewById(R.id.submitBtn).setOnClickListener(new UploadListener(this, 5));
        findViewById(R.id.back_btn).setOnClickListener(this);
        setTitle("举报");
        // reportType is passed as the second argument to sendAdvice.
        reportType = "举报";
        photoAdapter = new Mp3ListAdapter(this, 1);
        // The adapter's auxData is set to a FeedbackPhotoListener with index 0.
        photoAdapter.auxData = new FeedbackPhotoListener(this, 0);
        photoGrid.setAdapter(photoAdapter);

        MobclickAgent.onEvent(this, "page_visit", "意见反馈");
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 matches the request code used by openImagePicker. A null Intent is ignored, and only
        // the first selected Media is used, which fits max_select_count 1.
        if (requestCode == 900){
            if(data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    DialogHelper.getInstance(this).showDownloadDialog(this, ((Media)selectedMedia.get(0)).篙窧栃蓟资, new FeedbackPhotoListener(this, 2));
                }
            }
        } else if(requestCode == 1000){
            // Request 1000 is treated as the return from a permission screen, so the permission is
            // checked again instead of relying on resultCode.
            if (PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                ConvertUtils.showToast(this, "本功能需要SD卡写入读取权限");
            }
        }
    }
    /**
     * 打开照片选择
     */
    public final void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        // Limits the picker to a single item, which is why onActivityResult reads only index 0.
        intent.putExtra("max_select_count", 1);
        this.startActivityForResult(intent, 900);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.submitBtn:
            // If visitor binding takes over, the click ends here. The early return would skip the
            // tracking call at the end, so tracking is done before returning, as in the other
            // early returns.
            if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            if (!SessionManager.getCurrentUser().isValid()) {
                DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录!", "取消", "登录", new FeedbackPhotoListener(this, 1));
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            feedbackContent = contentInput.getText().toString();
            contact = contactInput.getText().toString();
            imagePathsText = "";
            // Joins the paths with CRLF: ["a.jpg", "b.jpg"] becomes "a.jpg\r\nb.jpg", and an empty
            // list leaves the text as "".
            for (int i = 0; i < imagePaths.size(); i++) {
                if (i == 0) {
                    imagePathsText = (String) imagePaths.get(i);
                } else {
                    imagePathsText = imagePathsText + "\r\n" + imagePaths.get(i);
                }
            }
            // Checks run in order: contact, then content, each first for emptiness and then with
            // AppUtils.isValidText. The first failure shows a toast and breaks to tracking without
            // sending.
            if (StringUtils.isEmpty(contact)) {
                ConvertUtils.showToast(this, "请留下您的联系方式!");
                break;
            }
            if (!AppUtils.isValidText(contact)) {
                ConvertUtils.showToast(this, "请输入正确的联系方式!");
                break;
            }
            if (StringUtils.isEmpty(feedbackContent)) {
                ConvertUtils.showToast(this, "请输入您的反馈内容!");
                break;
            }
            if (!AppUtils.isValidText(feedbackContent)) {
                ConvertUtils.showToast(this, "请输入正确的反馈内容!");
                break;
            }
            // Disabling the button before the request stops further taps from firing a second
            // report; nothing in this method turns it back on.
            submitButton.setClickable(false);
            showDialog("提交举报中...");
            new PowerServices(ApiConfig.getInstance()).sendAdvice("意见反馈", reportType, feedbackContent, contact, imagePathsText, new AdActivity(this));
            break;
        case R.id.add_btn:
            if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)){
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            if (!SessionManager.getCurrentUser().isValid()) {
                DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录!", "取消", "登录", new AdActivity(this));
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            // Without storage access, a permission flow is started with an explanation list and
            // the single requested permission. The picker opens directly only when the permission
            // is already held.
            if (!PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList perms = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                ArrayList perm = new ArrayList<>();
                perm.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                VipQuotaUtils.startPermissionFlow(this, perms, perm);
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            openImagePicker();
            break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing queued reaches the
        // dispatcher after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
