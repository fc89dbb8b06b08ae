package app.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

import java.security.MessageDigest;

/**
 * The device and app identity sent with server requests; init() fills it.
 */
public final class DeviceInfo {

    public static DeviceInfo instance;

    /** SHA-1 of the signing certificate, lowercase hex. */
    public String signatureHash;

    /** The install channel (UMENG_CHANNEL). */
    public String channel;

    public String deviceId;

    /** Operating system id. */
    public String platform = "and";

    public String language = "zh_hans";

    public String versionName;

    /** The device model. */
    public String deviceInfo;

    public String userAgent;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init() {
        Context context = MyApplication.getInstance();
        channel = VipQuotaUtils.getUmengChannel();
        deviceId = VipQuotaUtils.getDeviceId(MyApplication.getInstance());
        deviceInfo = Build.MODEL;
        userAgent = System.getProperty("http.agent");
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            versionName = info.versionName;
            Signature[] signs = info.signatures;
            if (signs != null && signs.length > 0) {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(signs[0].toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                }
                signatureHash = hex.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
