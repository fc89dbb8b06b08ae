/*
 * Lets the user photograph or pick one image, sends a downsized copy of it to a cloud OCR service,
 * and then copies, exports or saves the recognised text as a record. onCreate reads the launch
 * extras and either builds a fresh RecordInfo, whose image and text file names share one generated
 * base name, or reloads an existing one. The "index" extra ("0" camera, "1" gallery) decides which
 * capture button is shown. Camera and picker results both come back through onActivityResult,
 * which refreshes the preview and, on RESULT_OK, starts an OcrRequestTask, getting an access token
 * first when none is valid. imagePath, txtFileName and recordInfo are shared across these steps,
 * and the save click stores them through saveText and AppDataManager.
 */
package com.velbedor.duck.ui.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.login.DefaultWorkRecordSeeder;
import app.callback2.AudioData;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.baidu.ocr.sdk.exception.u5a61u9509u7aa6;
import com.baidu.ocr.sdk.jni.JniInterface;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.my.ocr.ui.camera.CameraActivity;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.OcrRequestParams;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.umeng.analytics.MobclickAgent;

import app.data.AppDataManager;
import logging.Logger;
import http.HttpHelper;
import license.LicenseCallback;
import app.model.ImageData;
import app.model.RecordInfo;
import app.plugin.source.FileNameUtil;
import ocr.OcrClient;
import ocr.OcrRequestTask;
import parser.ResultParser;
import app.session.StoragePaths;
import app.session.SessionManager;
import app.util2.StringUtils;
import token.AccessToken;
import files.PermissionHelper;
import visitor.TokenCallback;
import app.ai.model.VisitorLoginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

public class Image2TxtActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Copied from the "index" extra; "0" is the camera flow and "1" the gallery flow, and it is
     * compared with equals in onCreate, onActivityResult and onClick, so that extra must be
     * present.
     */
    public String mode;
    public static final int DEFAULT_MODE = 0;
    /**
     * Created lazily on the first VIP button tap and reused for later taps.
     */
    public VipPayDialog dialogFragment;
    public String title;
    public ImageView imageView;
    public EditText resultText;
    /**
     * Placeholder path only; onCreate replaces it in both branches, and the picker result can
     * replace it again.
     */
    public String imagePath = StoragePaths.getExternalImageDir() + "pic.jpg";
    public RecordInfo recordInfo;
    public ImageData imageData;
    /**
     * Replaced in onCreate by either the generated base name plus ".txt" or the stored record's
     * text file name; saveText writes to this name.
     */
    public String txtFileName = "result.txt";
    public String baseFileName;
    /**
     * Holds a single ImageData with index 0, built only for a new record.
     */
    public ArrayList imageList;
    /**
     * Used both as the camera's contentType extra and as its request code; 106 is also the request
     * code onActivityResult matches for the camera.
     */
    public int ocrType = 106;

    /**
     * Sets up the views, gives each button an Image2TxtClickListener with its own index from 0 to
     * 7, and then chooses between a new record and an existing one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_ac_image2txt);
        hideStatusBar(findViewById(R.id.tobolar));
        title = getIntent().getStringExtra("title");
        mode = getIntent().getStringExtra("index");
        setTitle(title);
        imageView = findViewById(R.id.mine_chcristal_i);
        resultText = ((EditText) findViewById(R.id.mine_chcristal_content));
        findViewById(R.id.back_fr).setOnClickListener(new Image2TxtClickListener(this, 0));
        findViewById(R.id.copy_btn).setOnClickListener(new Image2TxtClickListener(this, 1));
        findViewById(R.id.output_text_btn).setOnClickListener(new Image2TxtClickListener(this, 2));
        findViewById(R.id.save).setOnClickListener(new Image2TxtClickListener(this, 3));
        findViewById(R.id.zhe_jian_tujian_opencamera).setOnClickListener(new Image2TxtClickListener(this, 4));
        findViewById(R.id.zhe_jian_tujian_selectimage).setOnClickListener(new Image2TxtClickListener(this, 5));
        findViewById(R.id.open_vip_btn).setOnClickListener(new Image2TxtClickListener(this, 6));
        findViewById(R.id.recognize).setOnClickListener(new Image2TxtClickListener(this, 7));
        setSave("保存");
        findViewById(R.id.save).setVisibility(View.VISIBLE);
        // Read before openCamera can run further down, because openCamera passes ocrType as both
        // request code and content type.
        ocrType = getIntent().getIntExtra("ocrType", 106);

        // A null "data" extra means a new scan; otherwise the passed record is being edited.
        recordInfo = (RecordInfo) getIntent().getSerializableExtra("data");
        Logger.log(2, "mWorkData", "onCreate: " + recordInfo);

        if (recordInfo == null) {
            Logger.log(2, "onActivityResult", "onActivityResult: initData0");
            //新建扫描文件
            baseFileName = FileNameUtil.generateName();
            // The image and the text file share baseFileName, so a name such as X gives X.jpg in
            // the image directory and X.txt for the text.
            imagePath = StoragePaths.getExternalImageDir() + baseFileName + ".jpg";
            imageList = new ArrayList();
            imageData = new ImageData();
            imageData.setIndex(0);
            imageData.setImagePath(imagePath);
            imageList.add(imageData);
            txtFileName = baseFileName + ".txt";
            recordInfo = new RecordInfo();
            recordInfo.setTxtFileName(txtFileName);
            recordInfo.setCreatTime(FileNameUtil.nowTimestamp());
            recordInfo.setExportType("3");
            // The record keeps the image path in its audioName field, and the existing-record
            // branch and the save click read it from there.
            recordInfo.setAudioName(imageData.getImagePath());
            recordInfo.setTitle(txtFileName);
            // Mode "0" launches the camera straight away, and mode "1" waits for the user to tap
            // the picker button.
            if (mode.equals("0")) {
                findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.VISIBLE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.GONE);
                openCamera();
            } else if (mode.equals("1")) {
                findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.GONE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.VISIBLE);
            }
        } else {
            //更新扫描文件
            imagePath = recordInfo.getAudioName();
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            resultText.setText(recordInfo.getText());
            findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.VISIBLE);
            findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.GONE);
            findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.GONE);

            // This check sets the final visibility: the recognise group is shown only if the
            // stored image file still exists, and otherwise the picker button comes back.
            if (imageView != null && app.file.AppUtils.isFile2(imagePath)) {
                findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.VISIBLE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.GONE);
                findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.GONE);
            } else {
                findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.GONE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.VISIBLE);
            }
            txtFileName = recordInfo.getTxtFileName();
        }
        MobclickAgent.onEvent(Image2TxtActivity.this, "page_visit", "图片转文字");
    }

    /**
     * 打开相机
     */
    public final void openCamera() {
        // Checks run in order and each can stop the launch: visitor binding, then a valid session
        // (otherwise a login dialog), then the quota or login prompt, then the camera permission.
        if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) return;
        if (!SessionManager.getCurrentUser().isValid()) {
            DefaultWorkRecordSeeder.showTipDialog(Image2TxtActivity.this,
                    "您尚未登录，请先登录!", "取消", "登录", new Image2TxtItemsListener(this, 1));
            return;
        }
        if (!VipQuotaUtils.checkLoginOrPrompt(this)) return;
        // Without camera permission only the permission flow starts, with its rationale text, and
        // the camera is not opened, so the user has to tap again after granting it.
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            ArrayList msgs = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("相机权限用于拍照模块打开相机进行拍照!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            VipQuotaUtils.startPermissionFlow(this, msgs, permissions);
        } else {
            Intent intent = new Intent(Image2TxtActivity.this, CameraActivity.class);
            Logger.log(2, "srcImgUrl", "openCamera: " + imagePath);
            // CameraActivity is told to write the photo to imagePath, which is the path
            // onActivityResult then decodes.
            intent.putExtra("outputFilePath", imagePath);
            intent.putExtra("contentType", ocrType);
            startActivityForResult(intent, ocrType);
        }
    }

    /**
     * Handles the camera (request code 106) and picker (request code 66) results. The preview and
     * visibility refresh runs for every result, even a cancelled one, but recognition runs only on
     * RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (data == null) {
                return;
            }
            // Only the first selected entry is used, which matches the max_select_count of 1 sent
            // to the picker.
            ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
            if (list == null || list.isEmpty()) {
                return;
            }
            imagePath = list.get(0).篙窧栃蓟资;
        } else if (requestCode == 106) {
            // For a camera result the path is rebuilt from baseFileName, which is non-null only
            // for a new record.
            if (baseFileName != null) {
                imagePath = StoragePaths.getExternalImageDir() + baseFileName + ".jpg";
            }
        }
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so the preview
        // is then cleared.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        if (mode.equals("0")) {
            if (imageView != null && app.file.AppUtils.isFile2(imagePath)) {
                findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.VISIBLE);
                findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.GONE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.GONE);
            } else {
                findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.GONE);
                findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.VISIBLE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.GONE);
            }
        } else if (mode.equals("1")) {
            if (imageView != null && app.file.AppUtils.isFile2(imagePath)) {
                findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.VISIBLE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.GONE);
            } else {
                findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.GONE);
                findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.VISIBLE);
            }
        }

        if (resultCode == RESULT_OK) {
            // Recognition goes ahead only when one unit of the "vip_quota_text_tools" quota is
            // granted.
            if (!VipQuotaUtils.tryConsumeQuota(this, 1, "vip_quota_text_tools")) {
                return;
            }
            // 通用文字识别请求
            String filePath = imagePath;
            Image2TxtItemsListener itemsListener = new Image2TxtItemsListener(this, 2);
            OcrRequestParams params = new OcrRequestParams(4);
            // 检测朝向
            ((Map) params.stringParams).put("detect_direction", "true");
            File file = new File(filePath);
            ((Map) params.fileParams).put("image", file);
            OcrClient ocrClient = OcrClient.getInstance(this);
            AudioData callback = new AudioData(9, itemsListener);

            // 压缩图片到缓存目录
            File imageFile = (File) ((Map) params.fileParams).get("image");
            // The downsized copy goes into the OCR client's cache directory, named by the current
            // time in milliseconds.
            File compressedFile = new File(ocrClient.context.getCacheDir(),
                    String.valueOf(System.currentTimeMillis()));
            String srcPath = imageFile.getAbsolutePath();
            String dstPath = compressedFile.getAbsolutePath();
            try {
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading pixels.
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(srcPath, boundsOptions);
                Matrix matrix = new Matrix();
                int orientation = new ExifInterface(srcPath).getAttributeInt("Orientation", 1);
                if (orientation != 0) {
                    matrix.preRotate(orientation == 6 ? 90
                            : orientation == 3 ? 180 : orientation == 8 ? 270 : 0);
                }
                int maxSize = Math.max(1280, 1280);
                // targetSize is the smaller image side, capped at 1280; for a 4000x3000 image it
                // is min(3000, 1280) = 1280.
                int targetSize = Math.min(Math.min(boundsOptions.outWidth, boundsOptions.outHeight), maxSize);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                int outHeight = boundsOptions.outHeight;
                int outWidth = boundsOptions.outWidth;
                int sampleSize;
                if (outHeight <= targetSize && outWidth <= targetSize) {
                    sampleSize = 1;
                } else {
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    // Doubles the sample size while both half-dimensions still reach targetSize;
                    // for 4000x3000, halves 2000 and 1500 pass at 1 but 1500/2 = 750 fails, so
                    // sampleSize is 2.
                    for (sampleSize = 1; halfHeight / sampleSize >= targetSize && halfWidth / sampleSize >= targetSize; sampleSize *= 2) {
                    }
                }
                decodeOptions.inSampleSize = sampleSize;
                decodeOptions.inScaled = true;
                decodeOptions.inDensity = boundsOptions.outWidth;
                // With inScaled, the decoded size is multiplied by inTargetDensity/inDensity,
                // which brings the width to about targetSize: the 4000x3000 image is sampled to
                // 2000x1500 and then scaled by 2560/4000 = 0.64 to 1280x960.
                decodeOptions.inTargetDensity = targetSize * sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(srcPath, decodeOptions);
                FileOutputStream stream = new FileOutputStream(dstPath);
                try {
                    // Re-encoded as JPEG at quality 80 into the cache file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((Map) params.fileParams).put("image", compressedFile);
            ResultParser parser = new ResultParser(8);
            OcrRequestTask task = new OcrRequestTask(ocrClient, params, parser, compressedFile, callback);

            // 没有可用的 token 时先获取 token
            boolean needToken;
            // Token and expiry are read together under the client's lock, so a token is never
            // paired with another token's expiry time.
            synchronized (ocrClient) {
                AccessToken token = ocrClient.token == null ? null : new AccessToken(ocrClient.token, ocrClient.expiresAt);
                // A token is needed when none is held or the held one has expired.
                needToken = !(token != null && !token.isExpired());
            }
            if (needToken) {
                // With authStatus 2, a token is requested from the API key and secret key;
                // tokenCallback, which holds the task, receives the result.
                if (ocrClient.authStatus == 2) {
                    TokenCallback tokenCallback = new TokenCallback(ocrClient, task, 4, 0);
                    Context context = ocrClient.context;
                    String apiKey = ocrClient.apiKey;
                    String secretKey = ocrClient.secretKey;
                    Log.e("ocr-tag", "initAccessTokenWithAkSk方法仅供测试使用，上线请使用initAccessToken方法");
                    ocrClient.authStatus = 2;
                    ocrClient.apiKey = apiKey;
                    ocrClient.secretKey = secretKey;
                    ocrClient.init(context);
                    Throwable loadError = JniInterface.鼾觛项塘灅荩钭蘸烞愯堣;
                    // If the native library failed to load, the error goes to the callback and no
                    // token request is sent.
                    if (loadError != null) {
                        tokenCallback.onError(new u5a61u9509u7aa6(283506, "Load jni so library error", loadError));
                    } else {
                        JniInterface jniInterface = new JniInterface();
                        String secretKeyMd5;
                        try {
                            // The secret key's MD5 digest (16 bytes) becomes a 32-character
                            // lowercase hex string, high nibble first.
                            byte[] digest = MessageDigest.getInstance("MD5").digest(secretKey.getBytes());
                            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                            char[] hexChars = new char[digest.length * 2];
                            int length = digest.length;
                            int index = 0;
                            for (int i = 0; i < length; i++) {
                                byte b = digest[i];
                                int next = index + 1;
                                // Masking after the unsigned shift gives the high nibble even for
                                // negative bytes: byte 0xA3 is -93, widened to 0xFFFFFFA3, shifted
                                // to 0x0FFFFFFA and masked to 0xA, so this byte writes "a3".
                                hexChars[index] = hexDigits[b >>> 4 & 0xf];
                                index = next + 1;
                                hexChars[next] = hexDigits[b & 0xf];
                            }
                            secretKeyMd5 = new String(hexChars);
                        } catch (Exception e) {
                            e.printStackTrace();
                            secretKeyMd5 = "";
                        }
                        // The body is the API key, a semicolon, the key hash and then the Base64
                        // of the native init output; flag 2 is Base64.NO_WRAP, so the encoding has
                        // no line breaks.
                        String body = apiKey + ";" + secretKeyMd5 + Base64.encodeToString(jniInterface.init(context,
                                PermissionUtils.getDeviceId(context)), 2);
                        HttpHelper.getInstance().post(tokenCallback,
                                "https://verify.baidubce.com/verify/1.0/token/sk?sdkVersion=2_0_1", body);
                    }
                }
                // With authStatus 1, the license path starts the client and passes the task to a
                // LicenseCallback.
                if (ocrClient.authStatus == 1) {
                    ocrClient.start(new LicenseCallback(ocrClient, task, 4, 0), ocrClient.context);
                }
            } else {
                // A valid token is on hand, so the task runs at once.
                task.execute(ocrClient.token);
            }
        }
    }

    /**
     * Text overwrites the file, so saving the same record twice keeps a single copy of its
     * content. The file is placed under the works directory and named by filePath.
     */
    public final void saveText(String filePath) {
        FileWriter fw = null;
        File file = null;
        // filePath is appended directly to the works-directory string.
        file = new File(StoragePaths.getExternalWorksDir() + filePath);
        String s = resultText.getText().toString();
        int writeFlag = PermissionUtils.writeFlag;
        try {
            fw = new FileWriter(file, false);
            fw.write(s);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            // A write failure is only printed; the record below is still given the file name and
            // status "2".
            e.printStackTrace();
        }
        recordInfo.setTxtFileName(filePath);
        recordInfo.setStatus("2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_fr: {
                finish();
                break;
            }
            case R.id.copy_btn:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // An empty result shows an error toast, and nothing is copied to the clipboard.
                if (StringUtils.isEmpty(resultText.getText().toString())) {
                    showErrorToast("没有识别到文字！");
                } else {
                    ClipData clip = ClipData.newPlainText(null, resultText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    showSuccessToast("成功复制！");
                }
                break;
            case R.id.output_text_btn: {
                if (StringUtils.isEmpty(resultText.getText().toString())) {
                    showErrorToast("没有识别到文字！");
                } else {
                    // The text file is written before the export screen opens, so the export sees
                    // the current edited text.
                    saveText(txtFileName);
                    ExportRecordActivity.launchWithText(this, recordInfo);
                }
                break;
            }
            case R.id.save: {
                // Saving needs both recognised text and an existing image file; otherwise the same
                // no-text toast is shown.
                if (StringUtils.isEmpty(resultText.getText().toString()) || !app.file.AppUtils.isFile2(imagePath)) {
                    showErrorToast("没有识别到文字！");
                } else {
                    saveText(txtFileName);
                    recordInfo.setStatus("2");
                    recordInfo.setText(resultText.getText().toString());

                    // 更新音频图片文件名
                    if (mode.equals("1")) {
                        recordInfo.setAudioName(imagePath);
                    }
                    AppDataManager.getInstance().addRecord(recordInfo);
                    Intent intent = new Intent();
                    // After the record is stored, a switch_tab broadcast carrying page 1 and page2
                    // 0 goes out before the screen closes.
                    intent.setAction("com.velbedor.duck.switch_tab");
                    intent.putExtra("page", 1);
                    intent.putExtra("page2",0);
                    sendBroadcast(intent);
                    finish();
                }
                break;
            }
            case R.id.zhe_jian_tujian_opencamera:
                openCamera();
                break;
            case R.id.zhe_jian_tujian_selectimage: {

                if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) break;
                // Same login and quota gates as openCamera, except the login dialog listener is
                // created with index 0 here.
                if (!SessionManager.getCurrentUser().isValid()) {
                    DefaultWorkRecordSeeder.showTipDialog(Image2TxtActivity.this, "您尚未登录，请先登录!", "取消", "登录", new Image2TxtItemsListener(this, 0));
                } else {
                    if (!VipQuotaUtils.checkLoginOrPrompt(this)) break;

                    Intent intent = new Intent();
                    intent.setClass(this, PickerActivity.class);
                    intent.putExtra("select_mode", 100);        //设置选择类型
                    intent.putExtra("max_select_count", 1);   //最大选择数量
                    // Request code 66 is the one onActivityResult treats as a picker result.
                    startActivityForResult(intent, 66);
                }

                break;
            }
            case R.id.open_vip_btn:
                if (dialogFragment == null) {
                    dialogFragment = VipPayDialog.createInstance(true);
                }
                dialogFragment.showSafely(getSupportFragmentManager());
                break;
            case R.id.recognize:
                // Hides the recognise group and shows the capture or pick button again, so another
                // image can be taken.
                if (mode.equals("0")) {
                    findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.GONE);
                    findViewById(R.id.zhe_jian_tujian_opencamera).setVisibility(View.VISIBLE);
                } else if (mode.equals("1")) {
                    findViewById(R.id.zhe_jian_tujian_recognize).setVisibility(View.GONE);
                    findViewById(R.id.zhe_jian_tujian_selectimage).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Every click, whichever branch ran, is reported to the tracking helper with an empty
        // label.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

}
