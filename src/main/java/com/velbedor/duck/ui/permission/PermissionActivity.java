/*
 * Walks the permissions passed in the launching intent one at a time and returns which were
 * granted and which were denied. onCreate reads the extras, builds one label per permission, shows
 * the tips list and starts requestNextPermission. That method handles the permission at
 * currentIndex: a held permission is completed at once, one with a stored refusal flag goes to
 * PermissionChecker, and any other gets a dialog first. completePermission records each outcome
 * and then either finishes or posts a task to continue. The currentIndex and isHandling fields are
 * shared by these steps, and finishWithReason sends the two lists back with RESULT_OK.
 */
package com.velbedor.duck.ui.permission;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velbedor.duck.R;

import cn.belnoro.android.u5a61u9509u7aa6;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.AudioListAdapter;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.file.PermissionChecker;

import app.callback2.BannerHost;
import app.callback2.DownloadListener;

import app.compat.intent.PermissionUtils;

import app.ai.model.ImportCallbackHolder;

import logging.Logger;

import app.session.SettingsStore;

public class PermissionActivity extends BaseActivity {
    public ListView mPermissionLv;

    public static final int DEFAULT_STATE;

    /**
     * Filled from intent extras in onCreate; a missing extra becomes an empty list rather than
     * null.
     */
    public ArrayList<String> tips = new ArrayList<>();
    public ArrayList<String> permissionsToRequest = new ArrayList<>();
    public ArrayList<String> optionalPermissions = new ArrayList<>();
    // Per permission, the key of the stored flag that records an earlier refusal
    public final HashMap<String, String> permissionToSettingKey = new HashMap<>();
    /**
     * The granted and denied lists never hold duplicates, because completePermission checks
     * contains before adding; both are sent back in the result intent.
     */
    public final ArrayList<String> grantedPermissions = new ArrayList<>();
    public final ArrayList<String> deniedPermissions = new ArrayList<>();
    /**
     * Position in permissionsToRequest; only values from 0 to size minus 1 are handled, and
     * reaching size ends the run.
     */
    public int currentIndex;
    public boolean waitingForSettings;
    /**
     * Set by completePermission and cleared by requestNextPermission, so a second completion for
     * the same index is ignored.
     */
    public boolean isHandling;
    /**
     * Sent back unchanged in the result so the caller can match it to its request; 0 when the
     * extra is absent.
     */
    public long requestId;
    /**
     * Built in the same order as permissionsToRequest, so index i here labels permission i there.
     */
    public ArrayList<String> permissionLabels;
    public LinearLayout layout;
    public ListView listView;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        layout = findViewById(R.id.layout);
        listView = findViewById(R.id.list_view);
        MobclickAgent.onEvent(this, "page_visit", "权限申请");
        Logger.log(2, "dev0626", "PermissionActivity onCreate");
        hideStatusBar(layout);

        ArrayList<String> tips = getIntent().getStringArrayListExtra("tips");
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");
        ArrayList<String> optionalPermissions = getIntent().getStringArrayListExtra("optional_permissions");
        this.tips = tips == null ? new ArrayList<String>() : tips;
        this.permissionsToRequest = permissions == null ? new ArrayList<String>() : permissions;
        this.optionalPermissions = optionalPermissions == null ? new ArrayList<String>() : optionalPermissions;
        // With an empty permission list, requestNextPermission finishes at once with
        // "getPermission completed".
        this.requestId = getIntent().getLongExtra("request_id", 0L);
        Logger.log(2, "dev0626", "PermissionActivity initView permissions=" + this.permissionsToRequest);
        // Both storage permissions share the "refuse_sdcard" key, so a stored refusal for one also
        // counts for the other. READ_PHONE_STATE and POST_NOTIFICATIONS have no key, so they never
        // take the refused path.
        this.permissionToSettingKey.put("android.permission.MANAGE_EXTERNAL_STORAGE", "refuse_sdcard");
        this.permissionToSettingKey.put("android.permission.WRITE_EXTERNAL_STORAGE", "refuse_sdcard");
        this.permissionToSettingKey.put("android.permission.CAMERA", "refuse_camera");
        this.permissionToSettingKey.put("android.permission.RECORD_AUDIO", "refuse_record");
        this.permissionLabels = new ArrayList<>();
        Iterator<String> iterator = this.permissionsToRequest.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            String label;
            // Example: [CAMERA, POST_NOTIFICATIONS, some other permission] gives the labels [相机权限,
            // 通知权限, 相关权限].
            if (!"android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) && !"android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                if ("android.permission.CAMERA".equals(permission)) {
                    label = "相机权限";
                } else if ("android.permission.RECORD_AUDIO".equals(permission)) {
                    label = "录音权限";
                } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                    label = "电话/设备信息权限";
                } else {
                        label = "android.permission.POST_NOTIFICATIONS".equals(permission) ? "通知权限" : "相关权限";

                }
            } else {
                label = "读取手机存储权限";
            }
            this.permissionLabels.add(label);
        }
        AudioListAdapter audioListAdapter = new AudioListAdapter(this, 3);
        audioListAdapter.items = this.tips;
        audioListAdapter.auxData = this.permissionLabels;
        this.listView.setAdapter(audioListAdapter);
        // Start from the first permission with both flags cleared.
        this.currentIndex = 0;
        this.waitingForSettings = false;
        this.isHandling = false;
        requestNextPermission();
    }

    @Override
    public final void onDestroy() {
        // Also cleared here, so the flag is reset even when the activity ends without going
        // through finishWithReason.
        VipQuotaUtils.sPermStarted = false;
        Logger.log(2, "dev0626", "releasePermissionPage");
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.log(2, "dev0626", "PermissionActivity onResume isContinue=" + this.waitingForSettings);
        // The result task is posted only when waitingForSettings has been set. requestNextPermission
        // clears the flag each time, so a later resume does not repeat the same step.
        if (this.waitingForSettings) {
            getWindow().getDecorView().post(new app.ui.PermissionResultTask(this, 0));
        }
    }

    public final void completePermission(String reason, boolean granted) {
        String permission;
        // Out-of-range indexes and repeated calls while one completion is in progress are ignored.
        if (this.isHandling || this.permissionsToRequest == null || this.currentIndex < 0 || this.currentIndex >= this.permissionsToRequest.size()) {
            return;
        }
        this.isHandling = true;
        permission = this.permissionsToRequest.get(this.currentIndex);
        if (granted) {
            if (!this.grantedPermissions.contains(permission)) {
                this.grantedPermissions.add(permission);
            }
        } else if (!this.deniedPermissions.contains(permission)) {
            this.deniedPermissions.add(permission);
        }
        boolean optional = this.optionalPermissions.contains(permission);
        Logger.log(2, "dev0626", "PermissionActivity complete permission=" + permission + ", granted=" + granted + ", optional=" + optional + ", reason=" + reason);
        // A denied permission that is not in optionalPermissions ends the whole run. Example: with
        // [CAMERA, RECORD_AUDIO], neither optional, denying CAMERA returns denied=[CAMERA] and
        // granted=[], and RECORD_AUDIO is never asked and appears in neither list.
        if (!granted && !optional) {
            finishWithReason(reason);
            return;
        }
        this.currentIndex++;
        // After the last permission the run finishes with the current reason. Otherwise the next
        // step is posted to the decor view, so it runs after this call returns.
        if (this.currentIndex >= this.permissionsToRequest.size()) {
            finishWithReason(reason);
        } else {
            getWindow().getDecorView().post(new app.ui.PermissionResultTask(this, 1));
        }
    }


    public final void showPermissionDialog(final String reason) {
        String permission = this.permissionsToRequest.get(this.currentIndex);
        ImportCallbackHolder dialogListener = new ImportCallbackHolder(this, reason, 24, 0);
        u5a61u9509u7aa6 alertCallback = new u5a61u9509u7aa6(this);
        // The permission is added only if the list does not already contain it, which avoids
        // duplicate entries.
        if (permission != null && !PermissionUtils.containsItem((List) alertCallback.昔卉, permission)) {
            ((List) alertCallback.昔卉).add(permission);
        }
        alertCallback.噗趱敼損哳(new BannerHost(11, dialogListener));
    }

    public final void finishWithReason(String reason) {
        Logger.log(2, "dev0626", "PermissionActivity finish reason=".concat(reason));
        // RESULT_OK is set even when permissions were denied, so the caller has to read both lists
        // to learn the outcome.
        Intent result = new Intent()
                .putExtra("request_id", this.requestId)
                .putStringArrayListExtra("granted_permissions", this.grantedPermissions)
                .putStringArrayListExtra("denied_permissions", this.deniedPermissions);
        setResult(RESULT_OK, result);
        VipQuotaUtils.sPermStarted = false;
        Logger.log(2, "dev0626", "releasePermissionPage");
        finish();
    }

    public final void requestNextPermission() {
        // An empty list or an index outside the list falls through to finishWithReason at the end.
        if (this.permissionsToRequest != null && !this.permissionsToRequest.isEmpty() && this.currentIndex >= 0 && this.currentIndex < this.permissionsToRequest.size()) {
            this.waitingForSettings = false;
            this.isHandling = false;
            String permission = this.permissionsToRequest.get(this.currentIndex);
            // A permission that is already held is completed as granted without any prompt.
            // completePermission then advances the index.
            if (PermissionChecker.hasPermissionOrFlag(this, permission)) {
                completePermission("already granted", true);
                return;
            }
            String refuseKey = this.permissionToSettingKey.get(permission);
            // Reads the stored refusal flag with false as the default. A permission with no mapped
            // key always counts as not refused.
            boolean refuseReason = refuseKey != null && (Boolean) SettingsStore.get(false, refuseKey);
            Object[] objArr = new Object[1];
            objArr[0] = "PermissionActivity getPermission index=" + this.currentIndex + ", permission=" + permission + ", refuse=" + refuseReason;
            Logger.log(2, "dev0626", (String) objArr[0]);
            if (!refuseReason) {
                // MANAGE_EXTERNAL_STORAGE first gets a confirmation dialog, and its listener
                // receives the refusal key. Every other permission goes to showPermissionDialog,
                // which also receives the key, possibly null, as its reason.
                if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                    app.login.DefaultWorkRecordSeeder.showTipDialog(this, "确定授予读取/写入权限?", "取消", "确定", new com.velbedor.duck.ui.dialog.ConfirmDialogListener(this, refuseKey, 21, 0));
                    return;
                } else {
                    showPermissionDialog(refuseKey);
                }
            } else {
                // Refused before: hand over to the checker with the permission's label
                String label = this.permissionLabels.get(this.currentIndex);
                PermissionChecker.requestPermission(this, label, new callback2.StringUtils(29, this));
                return;
            }
            return;
        }
        finishWithReason("getPermission completed");
    }
}
