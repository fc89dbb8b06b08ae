/*
 * Hands recorded files to other apps in several ways: a generic chooser share, direct sends to
 * fixed packages, and a copy to a public storage folder followed by a location dialog. Every share
 * path turns a File into a Uri through toContentUri. On Android 7+ that uses a FileProvider; below
 * 7 it falls back to copyToShareDir plus a file URI. grantUriAccess then adds read permission and
 * ClipData, on 7+ only. Every method depends on the context field being set first, and
 * showSavedDialog further requires it to be an Activity.
 */
package app.export;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import app.file.AppUtils;
import app.util2.MediaScanNotifier;
import app.session.StoragePaths;

//导出支持
public abstract class ExportSupport{
    /**
     * Used for every Uri, permission, dialog and startActivity call, so it has to be assigned
     * before any method here runs.
     */
    public Context context;

    // 分享文件
    public final void shareFile(String filePath, String mimeType) {
        // Null, empty or nonexistent paths return silently, with no feedback to the caller.
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Uri uri = toContentUri(file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // No target package is passed, so only the intent flag and ClipData are applied, with no
        // explicit grant.
        grantUriAccess(shareIntent, uri, file, null);
        Intent chooser = Intent.createChooser(shareIntent, "分享到:");
        // NEW_TASK lets the chooser start even when context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The read grant is repeated on the chooser itself so the picked app can open the URI
            // on 7+.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        this.context.startActivity(chooser);
    }

    /**
     * 将 File 转为可供分享的 Uri；Android 7+ 使用 FileProvider，否则使用 file URI
     */
    public final Uri toContentUri(File file) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", so package app.x gives
            // app.x.fileprovider. The file must lie under a path that provider exposes, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        // Below 7, files in the internal works folder are first copied out so the receiver can
        // read them by path.
        File shareFile = copyToShareDir(file);
        return Uri.fromFile(shareFile);
    }

    // 分享音频到微信
    public final void shareAudioToWeChat(String filePath, String title) {
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        if (apiVersion < android.os.Build.VERSION_CODES.N) {
            // Below 7 the SDK sends a file object that carries a filesystem path, so the file is
            // copied out of internal storage first.
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            String shareFile = copyToShareDir(new java.io.File(filePath)).getAbsolutePath();
            WXFileObject fileObj = new WXFileObject();
            fileObj.setFilePath(shareFile);
            final WXMediaMessage msg = new WXMediaMessage();
            msg.description = title;
            msg.mediaObject = fileObj;
            msg.mediaTagName = title;
            msg.title = title;
            // Repairs a title ending in mp3 without the dot. For example, "songmp3" drops its last
            // three characters and becomes "song.mp3", while "song.mp3" is left as is.
            if (!title.endsWith(".mp3") && msg.title.endsWith("mp3")) {
                msg.title = title.substring(0, title.length() - 3) + ".mp3";
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp keeps each request's transaction tag distinct.
            req.transaction = "file" + System.currentTimeMillis();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // When sendReq returns false, a dialog opens whose buttons pass codes 2 and 3 to
            // ExportHelpClickListener.
            if (!api.sendReq(req)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, com.velbedor.duck.R.style.export_support_style);
                dialog.setTitle("微信导出失败");
                dialog.setMessage("导出文件过大，需要直接从微信应用里面导出，是否查看导出教程?");
                dialog.setPositiveButton("确定", new ExportHelpClickListener(this, 2));
                dialog.setNegativeButton("关闭", new ExportHelpClickListener(this, 3));
                dialog.show();
            }
        } else {
            File sourceFile = new File(filePath);
            Intent intent = new Intent("android.intent.action.SEND");
            Uri shareUri = toContentUri(sourceFile);
            intent.putExtra("android.intent.extra.STREAM", shareUri);
            intent.setType("audio/*");
            // On 7+ the read grant is also given explicitly to the target package, because the
            // intent goes straight to a fixed component instead of through a chooser.
            grantUriAccess(intent, shareUri, sourceFile, "com.tencent.mm");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.tencent.mm");
            // The explicit component bypasses the system chooser entirely.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    // 复制到存储卡的 0_录音 目录并提示文件位置
    public final void showSavedDialog(String filename) {
        // Builds external storage/0_录音/filename, so a.mp3 lands at .../0_录音/a.mp3, and creates the
        // folder when absent.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        char separator = File.separatorChar;
        String dirPath = sdcardPath + separator + "0_录音";
        String path = dirPath + separator + filename;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A failed copy is only logged, and the scan and dialog still follow, so the dialog can
        // name a file that was not written.
        try {
            String srcPath = StoragePaths.resolveFilePath(filename);
            AppUtils.copyFileQuietly(srcPath, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context scanContext = this.context;
        String[] scanPaths = new String[]{ String.format("/%s/%s",  StoragePaths.getExternalWorksDir(), filename)};
        // The scan runs asynchronously and the dialog below does not wait for it.
        MediaScannerConnection.scanFile(scanContext, scanPaths, null, new MediaScanNotifier(scanContext));
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("文件位置");
        dialog.setMessage(String.format("存储卡/0_录音/%s", filename));
        // Codes 0 and 1 tell ExportHelpClickListener which button was pressed, just as 2 and 3 do
        // in the send-failure dialog.
        dialog.setPositiveButton("查看导出教程", new ExportHelpClickListener(this, 0));
        dialog.setNegativeButton("知道了", new ExportHelpClickListener(this, 1));
        Context current = this.context;
        // The dialog is skipped for a finishing or destroyed Activity, where showing it would
        // fail. The cast means context must be an Activity here.
        if (current != null && !((Activity) current).isFinishing()
                && !((Activity) this.context).isDestroyed()) {
            dialog.show();
        }

    }

    /**
     * Sends the file straight to a fixed activity in another app's package, like the 7+ branch of
     * shareAudioToWeChat but on every API level. Any exception, including a missing target, is
     * swallowed.
     */
    public final void shareAudioToQq(String filePath) {
        try {
            File sourceFile = new File(filePath);
            Intent intent = new Intent("android.intent.action.SEND");
            Uri shareUri = toContentUri(sourceFile);
            intent.putExtra("android.intent.extra.STREAM", shareUri);
            intent.setType("audio/*");
            grantUriAccess(intent, shareUri, sourceFile, "com.tencent.mobileqq");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.tencent.mobileqq");
            ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception ignored) { }
    }

    /**
     * 若为内部作品目录则复制到应用外部的 share 目录；否则返回原文件
     */
    public final File copyToShareDir(File source) {
        try {
            if (!source.exists()) {
                return source;
            }
            String internalWorks = StoragePaths.getInternalWorksDir();
            // Only paths starting with the internal works directory are copied, and a null or
            // empty directory setting disables copying.
            if (internalWorks != null && internalWorks.length() != 0 && source.getAbsolutePath().startsWith(internalWorks)) {
                File shareDir = new File(context.getExternalFilesDir(null), "share");
                if (!shareDir.exists()) {
                    shareDir.mkdirs();
                }
                // The copy keeps the source name, so two sources with the same name map to the
                // same destination.
                File dest = new File(shareDir, source.getName());
                AppUtils.copyFileQuietly(source.getAbsolutePath(), dest.getAbsolutePath());
                // If the copy did not produce the file, or anything throws, the original file is
                // returned instead.
                if (dest.exists()) {
                    return dest;
                }
            }
        } catch (Exception ignored) { }
        return source;
    }

    /**
     * 为分享 Intent 加上读权限并授予目标包（仅 Android 7+）
     */
    public final void grantUriAccess(Intent intent, Uri uri, File file, String targetPackage) {
        // Below 7 file URIs need no grant, so nothing is added.
        if (uri == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // ClipData carries the URI so the read flag applies to it, with the file name as its
        // label.
        intent.setClipData(ClipData.newUri(context.getContentResolver(), file.getName(), uri));
        if (targetPackage != null && targetPackage.length() > 0) {
            // An explicit grant is made only when a target package is named.
            context.grantUriPermission(targetPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
