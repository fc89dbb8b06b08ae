package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

import app.upload.IdProvider;

/**
 * OPPO/realme/OnePlus OAID: the open-id service of com.heytap.openid (older ColorOS: com.coloros.mcs, through
 * {@link #coloros}) answers the id of this package, identified by its
 * name and the SHA-1 of its signature.
 */
public final class AudioListAdapter3 implements IdProvider {
    public final Context context;

    public final String servicePackage;
    public final String action;
    public final String serviceClass;
    public final String descriptor;

    public AudioListAdapter3(Context context) {
        this(context, "com.heytap.openid", "action.com.heytap.openid.OPEN_ID_SERVICE",
                "com.heytap.openid.IdentifyService", "com.heytap.openid.IOpenID");
    }

    private AudioListAdapter3(Context context, String servicePackage, String action, String serviceClass, String descriptor) {
        this.context = context;
        this.servicePackage = servicePackage;
        this.action = action;
        this.serviceClass = serviceClass;
        this.descriptor = descriptor;
    }

    /** The older ColorOS service, asked when com.heytap.openid is not installed. */
    public static AudioListAdapter3 coloros(Context context) {
        return new AudioListAdapter3(context, "com.coloros.mcs", "action.com.oplus.stdid.ID_SERVICE",
                "com.oplus.stdid.IdentifyService", "com.oplus.stdid.IStdID");
    }

    @Override
    public boolean isSupported() {
        return ServiceBinder.hasPackage(context, servicePackage);
    }

    @Override
    public void requestOaid(app.upload.DaoSession2 callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setClassName(servicePackage, serviceClass);
        final String pkg = context.getPackageName();
        ServiceBinder.bind(context, intent, callback,
                binder -> ServiceBinder.transactString(binder, descriptor, 1, pkg, signatureSha1(), "OUID"));
    }

    @SuppressWarnings("deprecation")
    private String signatureSha1() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1, 3));
        }
        return sb.toString();
    }
}
