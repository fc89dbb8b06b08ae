/*
 * Handles callbacks from a segment-action dialog and a confirm dialog on the settings activity.
 * Stopping a record clears the stored user id, deletes the caches and re-initialises app data.
 * Cancelling hands the activity to PermissionRequester.startLoginActivity. The other callbacks do
 * nothing.
 */
package app.callback3;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import app.data.AppDataManager;
import app.session.SessionManager;
import app.session.StoragePaths;
import com.velbedor.duck.baseutils.utils.CacheUtils;
import com.velbedor.duck.baseutils.utils.PermissionRequester;
import com.velbedor.duck.ui.dialog.ConfirmCallback;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.main.usercenter.SetActivity;

public final class ButtonClickListener implements SegmentActionListener, ConfirmCallback {
    public final SetActivity activity;

    public ButtonClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop() {
        // The blank id is set and saved to file first, so the re-init below reads the cleared id.
        SessionManager.getInstance().userId = "";
        SessionManager.getInstance().saveToFile();

        Context context = activity;
        Intent intent = new Intent();
        intent.setAction("mp3ypzh_user_unregister");
        context.sendBroadcast(intent);
        CacheUtils.deleteDir(context.getCacheDir());
        // The external cache is deleted only when external storage is mounted, because
        // getExternalCacheDir may be unavailable otherwise.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CacheUtils.deleteDir(context.getExternalCacheDir());
        }
        String confDir = StoragePaths.getInternalConfDir();
        String cd = SessionManager.getInstance().userId;
        // The broadcast, both cache deletions and the data re-init all finish before the success
        // toast is shown.
        AppDataManager.init(context, confDir, cd+"");

        Toast.makeText(context, "清除成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onCancel() {
        PermissionRequester.startLoginActivity(activity);
    }

    @Override
    public void onConfirm() {
    }
}
