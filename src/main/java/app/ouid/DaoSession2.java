/*
 * Serves two unrelated roles, chosen by the constructor. Built with no arguments, it owns an
 * AudioData connection and receives the OpenID interface in payload. In that role, getOuid fills
 * in the caller package and certificate SHA-1, then makes a binder transaction asking for the
 * OUID. Built with an activity and upload details, it is a ChargeCallback: onSuccess binds the
 * uploaded file's URL to a matching segment of the activity, skipping duplicates, and onError
 * reports the failure. The same fields hold different types in each role, so each method relies on
 * the matching constructor having been used.
 */
package app.ouid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.AudioComparator;
import com.velbedor.duck.ui.main.RttActivity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import com.velbedor.duck.ui.main.ChargeCallback;
import app.audio.AppUtils;
import logging.Logger;
import app.ipc2.BinderProxy;
import app.ipc2.ServiceInterface;
import app.time.TimeParser;
import ui.rtt.adapter.DisplayItem;

public final class DaoSession2 implements ChargeCallback {
    /**
     * The AudioData connection in the service role; the RttActivity in the upload role.
     */
    public final Object owner;

    /**
     * The bound ServiceInterface in the service role, null until connected; the uploaded File in
     * the upload role, whose length is recorded.
     */
    public Object payload;

    /**
     * Caller package name for getOuid, defaulting to the context's package; in the upload role,
     * the code passed in, cached with the URL and logged on error.
     */
    public String kind;

    /**
     * Certificate SHA-1 hex for getOuid, computed on first use; in the upload role, the phone
     * passed in, matched against each item's target.
     */
    public String target;

    /**
     * The monitor that AudioData notifies on connection in the service role; the order id string
     * in the upload role, used as the segment time key.
     */
    public final Object lock;

    public DaoSession2() {
        payload = null;
        kind = null;
        target = null;
        lock = new Object();
        // The lock is assigned before the connection is created, so it exists before any callback
        // can notify it.
        owner = new AudioData(this);
    }

    public DaoSession2(RttActivity activity, String code, String phone2, File message, String orderId) {
        owner = activity;
        this.kind = code;
        this.target = phone2;
        this.payload = message;
        this.lock = orderId;
    }

    @Override
    public final void onSuccess(String entry) {
        RttActivity activity = (RttActivity) owner;
        activity.dismissDialog();
        RttActivity.cacheFileToLocal(activity, kind, entry);
        String sessionPhone = target;
        long fileSize = ((File) payload).length();
        String sessionOrderId = (String) lock;
        // The draft branch runs only in record mode 2, with non-empty draft text and time, and
        // only when the draft time equals this upload's order id.
        if (activity.recordMode == 2 && !TextUtils.isEmpty(activity.draftText)
                && !TextUtils.isEmpty(activity.draftTimeText)
                && TextUtils.equals(sessionOrderId, activity.draftTimeText)) {
            DisplayItem expected = activity.findOrCreateItem(activity.draftTimeText);
            Iterator row = expected.items.iterator();
            // An item with the same URL and target already present means this result was bound
            // before, so no second entry is added.
            boolean existingEntry = false;
            while (row.hasNext()) {
                AudioComparator audioDao = (AudioComparator) row.next();
                if (TextUtils.equals(audioDao.url, entry) && TextUtils.equals(audioDao.target, sessionPhone)) {
                    existingEntry = true;
                    break;
                }
            }
            if (!existingEntry) {
                expected.executor(fileSize, entry, sessionPhone);
            }
            Logger.log(2, "RttQuotaDebug", "bindFileToSegment: bound to WS draft buffer, time=" + activity.draftTimeText);
        } else {
            // Record mode 0 first tries the segment found for the parsed order time; if one is
            // found it binds, caches, toasts and returns, skipping the shared tail below.
            if (activity.recordMode == 0) {
                ArrayList mainItems = activity.entries;
                if (!mainItems.isEmpty()) {
                    DisplayItem mainItem = (DisplayItem) AppUtils.findSegment(mainItems, TimeParser.parse(sessionOrderId), false);
                    if (mainItem != null) {
                        Iterator iter7 = mainItem.items.iterator();
                        boolean existingEntry = false;
                        while (iter7.hasNext()) {
                            AudioComparator audioDao = (AudioComparator) iter7.next();
                            if (TextUtils.equals(audioDao.url, entry) && TextUtils.equals(audioDao.target, sessionPhone)) {
                                existingEntry = true;
                                break;
                            }
                        }
                        if (!existingEntry) {
                            mainItem.executor(fileSize, entry, sessionPhone);
                        }
                        String msg3 = mainItem.time;
                        Logger.log(2, "RttQuotaDebug", "bindFileToSegment: bound to tencent temp segment, time=" + msg3);
                        RttActivity.cacheSession(activity, entry);
                        AppUtils.showToast(activity, "上传成功");
                        return;
                    }
                }
            }
            // Fallback for every other case: look up a segment by order id, or record a new one
            // when none is found.
            DisplayItem sessionResult = activity.executor(sessionOrderId);
            if (sessionResult != null) {
                Iterator audioSource = sessionResult.items.iterator();
                boolean existingEntry = false;
                while (audioSource.hasNext()) {
                    AudioComparator audioEntity = (AudioComparator) audioSource.next();
                    if (TextUtils.equals(audioEntity.url, entry) && TextUtils.equals(audioEntity.target, sessionPhone)) {
                        existingEntry = true;
                        break;
                    }
                }
                if (!existingEntry) {
                    sessionResult.executor(fileSize, entry, sessionPhone);
                }
            } else {
                activity.recordSegment(fileSize, entry, sessionPhone);
            }
        }
        // Reached after the draft branch or the fallback, so each success caches and toasts
        // exactly once.
        RttActivity.cacheSession(activity, entry);
        AppUtils.showToast(activity, "上传成功");
    }

    @Override
    public final void onError(String error) {
        RttActivity activity = (RttActivity) owner;
        activity.dismissDialog();
        // The code held in kind is logged to identify which upload failed.
        Logger.log(5, "RttQuotaDebug", "uploadFile: upload failed, info=" + error + ", path=" + this.kind);
        AppUtils.showToast(activity, "上传失败: " + error);
    }

    public final String getOuid(Context context) throws RemoteException {
        // The package defaults to the caller's own and is kept for later calls.
        if (TextUtils.isEmpty(kind)) {
            kind = context.getPackageName();
        }

        // The hash is computed only when missing. If the package is not found or has no
        // signatures, target stays null and later calls retry.
        if (TextUtils.isEmpty(target)) {
            String packageName = kind;
            String sha1 = null;
            Signature[] signs;
            try {
                PackageManager pm = context.getPackageManager();
                // The flags value requests the signatures read on the next line.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 64);
                signs = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException pnfe) {
                pnfe.printStackTrace();
                signs = null;
            }
            if (signs != null && signs.length > 0) {
                // Only the first signature's bytes are hashed.
                byte[] cert = signs[0].toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(cert);
                        StringBuilder hexString = new StringBuilder();
                        // Two lowercase hex digits per byte
                        for (byte b : digest) {
                            // OR-ing 0x100 forces three hex digits so the substring keeps a
                            // leading zero; e.g. byte 0x0a gives "10a" then "0a", and byte -1
                            // gives "1ff" then "ff".
                            hexString.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                        }
                        sha1 = hexString.toString();
                    }
                } catch (NoSuchAlgorithmException nsae2) {
                    nsae2.printStackTrace();
                }
            }
            target = sha1;
        }

        // Requires a connected session whose payload is the BinderProxy set by AudioData; the
        // token written below matches the descriptor used there.
        ServiceInterface iface1 = (ServiceInterface) payload;
        String callerPackage = kind;
        String signature = target;
        BinderProxy proxy = (BinderProxy) iface1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            // Arguments follow the interface token in a fixed order: package, signature, then the
            // literal "OUID".
            data.writeString(callerPackage);
            data.writeString(signature);
            data.writeString("OUID");
            proxy.remote.transact(1, data, reply, 0);
            // readException rethrows any exception reported by the remote side before the string
            // is read.
            reply.readException();
            result = reply.readString();
        } finally {
            // Both parcels are recycled even when the transaction throws.
            reply.recycle();
            data.recycle();
        }
        // Null or empty replies become an empty string, so callers never receive null.
        return TextUtils.isEmpty(result) ? "" : result;
    }
}
