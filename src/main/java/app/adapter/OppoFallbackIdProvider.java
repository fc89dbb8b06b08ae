package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

import app.upload.IdProvider;

/**
 * Older OPPO (ColorOS) OAID: the open-id service of com.coloros.mcs answers the id of this package, identified by its
 * name and the SHA-1 of its signature.
 */
public final class OppoFallbackIdProvider implements IdProvider {
    public final Context context;

    public OppoFallbackIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return ServiceBinder.hasPackage(context, "com.coloros.mcs");
    }

    @Override
    public void requestOaid(app.upload.DaoSession2 callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("action.com.oplus.stdid.ID_SERVICE");
        intent.setClassName("com.coloros.mcs", "com.oplus.stdid.IdentifyService");
        final String pkg = context.getPackageName();
        ServiceBinder.bind(context, intent, callback,
                binder -> ServiceBinder.transactString(binder, "com.oplus.stdid.IStdID", 1, pkg, signatureSha1(), "OUID"));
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
