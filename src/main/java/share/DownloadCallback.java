package share;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.velbedor.duck.ui.main.FileTaskCallback;
import com.velbedor.duck.ui.main.SplitResultActivity;

import java.io.File;

/**
 * Share step of the vocal split result page: once the track is downloaded it is handed to the
 * system share sheet. A result for an older request (counter no longer current) is dropped.
 */
public final class DownloadCallback implements FileTaskCallback {
    public final int counter;
    public final String fileName;
    public final SplitResultActivity activity;

    public DownloadCallback(int counter, String fileName, SplitResultActivity activity) {
        this.counter = counter;
        this.fileName = fileName;
        this.activity = activity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFileReady(File file) {
        if (!SplitResultActivity.isCurrentRequest(activity, counter)) {
            return;
        }
        activity.processing = false;
        activity.dismissDialog();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void onError(Exception exc) {
        if (!SplitResultActivity.isCurrentRequest(activity, counter)) {
            return;
        }
        activity.processing = false;
        activity.dismissDialog();
        activity.showErrorToast("分享失败");
    }
}
