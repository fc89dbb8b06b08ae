/*
 * Shows a progress dialog on an Activity and then uploads the file at the given location through
 * OssUploader under a fresh random UUID name, passing the outcome to an ActionClickListener2 that
 * wraps the caller's listener. One instance is shared through getInstance, and its holder field is
 * overwritten with the Context of each show call.
 */
package app.ai.model;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import app.asr.sync.OssUploader;
import app.ui.common.MultiTypeHelper;

import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;

public final class DialogHelper {

    /**
     * Created lazily by getInstance and kept for the process lifetime.
     */
    public static DialogHelper instance;
    public Object holder;
    public Object loadTask;

    public static DialogHelper getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper(context);
                }
            }
        }
        return instance;
    }

    public DialogHelper(Context context) {
        new cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2(7, this);
        holder = context;
    }

    /**
     * Always uploads with the extension "png" and wraps the listener in a MultiTypeHelper; the
     * context must be an Activity or the cast below throws ClassCastException.
     */
    public final void showDownloadDialog(Context context, String url, ExtractListener listener) {
        holder = context;
        DownloadProgressDialog progressDialog = new DownloadProgressDialog(new ConfirmDialogListener(this, context, 15, 0), (Activity) context);
        loadTask = progressDialog;
        progressDialog.showConfirm(context.getString(com.velbedor.duck.R.string.dialog_helper_string),"取消");
        ((DownloadProgressDialog) loadTask).showProgress();
        UUID uuid = UUID.randomUUID();
        // A random UUID string is used as the remote name, so repeated uploads of the same file
        // get distinct names.
        OssUploader.getInstance(context).uploadFile(url,uuid.toString(),"png",null,new ActionClickListener2(0,this,"png",new MultiTypeHelper(this, listener, 16, 0),context));
    }

    /**
     * Same flow as showDownloadDialog, except that the caller picks the extension and the dialog
     * is handed straight to ActionClickListener2 instead of being stored in the field.
     */
    public final void showDownloadFile(Context context, String url,String extension, AiTaskListener callback) {
        holder = context;
        DownloadProgressDialog loadTask = new DownloadProgressDialog(new ConfirmDialogListener(this,context, 14, 0), (Activity) context);
        loadTask.showConfirm(context.getString(com.velbedor.duck.R.string.dialog_helper_string),"取消");
        loadTask.showProgress();
        UUID uuid = UUID.randomUUID();
        OssUploader.getInstance(context).uploadFile(url,uuid.toString(),extension,null,new ActionClickListener2(2,this,loadTask,callback,context));
    }

}
