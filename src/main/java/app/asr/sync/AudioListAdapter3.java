/*
 * Uploads a local file to an OSS bucket and, through a second constructor, forwards
 * permission-request results to a fragment. In upload mode getInstance hands out one shared object
 * whose cached OSS client is rebuilt under the object's lock whenever the config version differs
 * from clientVersion. uploadFile then builds the object key, sets the metadata and callbacks, and
 * starts an async put whose task is kept in uploadTask. In permission mode the same four fields
 * hold the host, the requested permissions, the request code and the denied list, and onGranted
 * and onDenied cast them back, so each mode relies on the matching constructor having been used.
 */
package app.asr.sync;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.ai.model.ImportCallbackHolder;
import com.hjq.permissions.OnPermissionCallback;
import app.compat.intent.PermissionHost;
import app.compat.intent.PermissionUtils;
import app.logging.DebugLog;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.ui.common.AsrLanguageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AudioListAdapter3 implements OnPermissionCallback {
    public static AudioListAdapter3 instance;

    public Object ossClient;
    /**
     * In upload mode this is the config version the cached client was built for, starting at -1 so
     * the first upload builds a client unless the config version is also -1; in permission mode it
     * is the request code.
     */
    public int clientVersion;
    public Object context;
    /**
     * In upload mode this is the last task returned by asyncPutObject; in permission mode it is
     * the PermissionHost.
     */
    public Object uploadTask;

    public AudioListAdapter3(Context context) {
        this.clientVersion = -1;
        this.context = context;
    }

    /**
     * Synchronized so concurrent callers get one object; a later call swaps in the caller's
     * context, which is the one used the next time the client is rebuilt.
     */
    public static synchronized AudioListAdapter3 getInstance(Context context) {
        if (instance == null) {
            instance = new AudioListAdapter3(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * The key is rootDir plus a yyyy/MM/dd path plus str2.str3, e.g. rootDir "audio/", str2
     * "rec1", str3 "m4a" gives audio/<yyyy/MM/dd>/rec1.m4a; str is the local file path and str4
     * the content type.
     */
    public void uploadFile(String str, String str2, String str3, String str4, UploadCallback uploadCallback) {
        StoragePaths.OssConfig instance2 = StoragePaths.OssConfig.getInstance();
        String format = instance2.rootDir + String.format("%s/%s.%s",
                FileNameUtil.formatDate("yyyy/MM/dd"), str2, str3);
        PutObjectRequest putObjectRequest = new PutObjectRequest(instance2.bucket, format, str);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The endpoint URL, a slash and the same key form the object's URL, which is handed to
        // DialogClickListener along with the callback.
        String str5 = instance2.buildEndpointUrl() + "/" + format;
        // A null content type falls back to the generic binary type.
        if (str4 == null) {
            str4 = "application/octet-stream";
        }
        objectMetadata.setContentType(str4);
        putObjectRequest.setMetadata(objectMetadata);

        putObjectRequest.setProgressCallback(new ImportCallbackHolder(
                this, uploadCallback, 18, 0));

        DialogClickListener dialogClickListener = new DialogClickListener(this, uploadCallback, str5);
        OSS client;
        // The lock makes the version check, the rebuild and the read of ossClient one step; the
        // local client keeps this upload on the client picked here even if another thread rebuilds
        // it later.
        synchronized (this) {
            StoragePaths.OssConfig config = StoragePaths.OssConfig.getInstance();
            int i = config.version;
            // Rebuild the client whenever the credentials version changed
            if ((OSS) ossClient == null || clientVersion != i) {
                OSSPlainTextAKSKCredentialProvider credentialProvider =
                        new OSSPlainTextAKSKCredentialProvider(config.accessKeyId, config.accessKeySecret);
                ClientConfiguration clientConfiguration = new ClientConfiguration();
                // Both timeouts are 15 s, with at most 5 concurrent requests and 2 retries on
                // error.
                clientConfiguration.setConnectionTimeout(15000);
                clientConfiguration.setSocketTimeout(15000);
                clientConfiguration.setMaxConcurrentRequest(5);
                clientConfiguration.setMaxErrorRetry(2);
                ossClient = new OSSClient(
                        (Context) context, config.host, credentialProvider, clientConfiguration);
                clientVersion = i;
                DebugLog.d(2, "OSSService", "rebuild oss client -> " + config.describe());
            }
            client = (OSS) ossClient;
        }
        // Only the latest task is kept, so a second upload overwrites the reference to the first.
        uploadTask = client.asyncPutObject(putObjectRequest,
                new AsrLanguageAdapter.MultiTypeHelper(this, dialogClickListener, 18, 0));
    }

    /**
     * Only when z is true and the fragment is still attached, every requested permission is
     * reported as granted (0) under the stored request code.
     */
    @Override
    public void onGranted(List<String> list, boolean z) {
        if (z && ((PermissionHost) uploadTask).fragment.isAdded()) {
            int[] iArr = new int[((ArrayList) context).size()];
            Arrays.fill(iArr, 0);
            ((PermissionHost) uploadTask).fragment.onRequestPermissionsResult(clientVersion,
                    (String[]) ((ArrayList) context).toArray(new String[0]), iArr);
        }
    }

    /**
     * If the fragment is attached, each requested permission gets -1 where
     * PermissionUtils.hasPermission returns true for the denied list, else 0, and the results go
     * to the fragment with the request code.
     */
    @Override
    public void onDenied(List<String> list, boolean z) {
        PermissionHost permissionHost = (PermissionHost) uploadTask;
        if (permissionHost.fragment.isAdded()) {
            int[] iArr = new int[((ArrayList) context).size()];
            for (int i = 0; i < ((ArrayList) context).size(); i++) {
                iArr[i] = PermissionUtils.hasPermission(
                        (ArrayList) ossClient, (String) ((ArrayList) context).get(i)) ? -1 : 0;
            }
            ((PermissionHost) uploadTask).fragment.onRequestPermissionsResult(clientVersion,
                    (String[]) ((ArrayList) context).toArray(new String[0]), iArr);
        }
    }

    // Permission-result mode: the fields hold the host, the requested permissions,
    // the request code and the denied permissions.
    public AudioListAdapter3(PermissionHost permissionHost, ArrayList permissions, int requestCode,
            ArrayList deniedPermissions) {
        this.uploadTask = permissionHost;
        this.context = permissions;
        this.clientVersion = requestCode;
        this.ossClient = deniedPermissions;
    }
}
