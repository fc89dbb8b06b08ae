/*
 * Keeps one process-wide user profile that is loaded from and saved to an encrypted JSON file
 * named by a hash of the device id. getInstance builds the instance lazily. The constructor either
 * clears the session and keeps its defaults, or reads the file, first moving it from an older
 * external location if only that copy exists. Session identity (userId, sessionId, guestId) lives
 * in static fields shared by every instance, while the other profile data lives on the instance.
 * saveToFile writes every field back and then sets the login-restore flag from resetIfInvalid, and
 * logout resets the fields and saves through that same path.
 */
package app.data;

import android.content.SharedPreferences;

import app.ai.model.PaymentRetainManager;
import app.crypto.CipherUtil;
import app.file.FileUtils;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.session.StoragePaths;
import app.util2.StringUtils;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.umeng.analytics.MobclickAgent;

import android.support.v4.media.StringHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Stores local user information: name, email, sex, auth info...
 */
public final class UserProfile {
    /**
     * Cached singleton; resetIfInvalid sets it back to null so the next getInstance reruns the
     * constructor and rereads the file.
     */
    public static UserProfile instance;

    public String name;           // Nick name
    public String email;          // User email
    public String sex;            // User gender
    public String qq;             // QQ
    public String telephone;      // Mobile phone number
    public String weixin;         // WeChat
    public String photo;          // Profile photo
    public int netCoins;          // The amount of net coin
    public String authType;       // Auth type
    public String authName;       // Auth account
    public String authPassword;   // Auth password
    public String authUnionid;    // Auth unionid
    public String province;       // Province
    public String city;           // City
    public String area;           // Area
    public String serverUpdateIndex; // Server update index stored on the client
    /**
     * Static, so loadFromFile and logout change it for every instance; a non-empty value alone
     * makes resetIfInvalid keep the profile.
     */
    public static String userId = ""; // User ID
    /**
     * Saved to and restored from the profile file; the file name comes from the VipQuotaUtils
     * device id, not from this field.
     */
    public String deviceId = "";
    public static String sessionId = "";
    public static String guestId = "";//用户游客身份的id
    /**
     * Raw list; saveToFile casts each element to String, so any other element type fails there.
     */
    public ArrayList musicIds;   // Music IDs

    /**
     * Constructor
     */
    public UserProfile() {
        name = "";
        // Sex defaults to "2"; logout restores the same value.
        sex = "2";
        qq = "";
        telephone = "";
        weixin = "";
        email = "";
        photo = "";
        netCoins = 0;
        authType = "";
        authName = "";
        authPassword = "";
        authUnionid = "";
        province = "";
        city = "";
        area = "";
        // Starts at "0" here, but logout sets it to "" instead.
        serverUpdateIndex = "0";
        musicIds = new ArrayList();

        // When restoring is not allowed, the session is cleared and the constructor returns before
        // reading any file, leaving the defaults above.
        if (!SessionManager.isLoginRestoreAllowed()) {
            SessionManager.clearSession();
        }

        if (!SessionManager.isLoginRestoreAllowed()) {
            return;
        }

        // Load profile from file
        String userFilePath = getUserFilePath();
        // The path comes from the device-id hash, so a different device id points to a different
        // file.
        File userFile = new File(userFilePath);
        if (userFile.exists()) {
            loadFromFile(userFile);
        } else {
            // Try to find the old file, and move it
            char separator = StoragePaths.SEPARATOR;
            // Old location built from the external root, separator and conf directory, ending in
            // the same hash file name as the current file.
            String oldUserFilePath = StringHelpers
                    .builderOf(u7105u8a16u9185u5d7fu7be7u501cu79ae_2.棺寫嫈钹錛转萨雽劅赁托(
                    new StringBuilder().append(StoragePaths.EXTERNAL_ROOT).append(separator),
                    StoragePaths.CONF_DIR, separator)
            )
                    .append(getSignatureHash()).toString();
            File oldUserFile = new File(oldUserFilePath);
            if (oldUserFile.exists()) {
                try {
                    FileUtils.copyFile(oldUserFile, userFile);
                    // The old copy is deleted only after the copy succeeds; an IOException leaves
                    // it in place and the profile on defaults.
                    oldUserFile.delete();
                    loadFromFile(userFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Whether a session exists: sessionId and guestId are set and guestId is not "0".
     */
    public static boolean isLoggedIn() {
        // Requires both ids; a guestId of "0" counts as no session.
        return StringUtils.isNotEmpty(sessionId)
                && StringUtils.isNotEmpty(guestId)
                && !"0".equals(guestId);
    }

    /**
     * Returns the MD5 hex of the device id, used as the user file name,
     * or "default" when there is no device id.
     */
    public static String getSignatureHash() {
        String deviceId = VipQuotaUtils.getDeviceId(MyApplication.getInstance());
        // Without a device id, every install shares the fixed name "default".
        if (StringUtils.isEmpty(deviceId)) {
            return "default";
        }

        String data = StringHelpers.surround("",
                deviceId, "userinfo");
        return androidMDK(data);
    }

    /**
     * Get UserProfile instance
     */
    public static synchronized UserProfile getInstance() {
        if (instance == null) {
            instance = new UserProfile();
        }

        return instance;
    }

    /**
     * Returns true when a userId exists, or when both sessionId and guestId exist; otherwise it
     * drops the cached instance and returns false. Unlike isLoggedIn, a guestId of "0" passes:
     * userId "", sessionId "s1", guestId "0" gives true.
     */
    public static boolean resetIfInvalid() {
        if (StringUtils.isNotEmpty(userId)) {
            return true;
        }

        if (StringUtils.isNotEmpty(sessionId)
                && StringUtils.isNotEmpty(guestId)) {
            return true;
        }

        instance = null;
        return false;
    }

    public static String getUserFilePath() {
        // The constructor and saveToFile both use this path, so for a given device id they always
        // target the same file.
        return StringHelpers.builderOf(StoragePaths.getInternalConfDir())
                .append(getSignatureHash()).toString();
    }

    public void loadFromFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            // saveToFile encrypts with the same fixed key; changing one without the other makes
            // existing files unreadable, and the decrypt or parse failure lands in the catch
            // below.
            JSONObject jsonObject = JSON
                    .parseObject(new String(CipherUtil.decrypt(bytes, "changeme".getBytes())));

            // Each key is applied only if present, so missing keys keep the constructor defaults;
            // the key names must match those written in saveToFile.
            if (jsonObject.containsKey("name")) {
                name = jsonObject.getString("name");
            }
            if (jsonObject.containsKey("sex")) {
                sex = jsonObject.getString("sex");
            }
            if (jsonObject.containsKey("qq")) {
                qq = jsonObject.getString("qq");
            }
            if (jsonObject.containsKey("telephone")) {
                telephone = jsonObject.getString("telephone");
            }
            if (jsonObject.containsKey("weixin")) {
                weixin = jsonObject.getString("weixin");
            }
            if (jsonObject.containsKey("email")) {
                email = jsonObject.getString("email");
            }
            if (jsonObject.containsKey("photo")) {
                photo = jsonObject.getString("photo");
            }
            if (jsonObject.containsKey("netCoins")) {
                netCoins = jsonObject.getIntValue("netCoins");
            }
            if (jsonObject.containsKey("authType")) {
                authType = jsonObject.getString("authType");
            }
            if (jsonObject.containsKey("authName")) {
                authName = jsonObject.getString("authName");
            }
            if (jsonObject.containsKey("authPassword")) {
                authPassword = jsonObject.getString("authPassword");
            }
            if (jsonObject.containsKey("province")) {
                province = jsonObject.getString("province");
            }
            if (jsonObject.containsKey("city")) {
                city = jsonObject.getString("city");
            }
            if (jsonObject.containsKey("area")) {
                area = jsonObject.getString("area");
            }
            // Stored under a key that differs from the field name, as are userid, sid, guestid and
            // musicids.
            if (jsonObject.containsKey("serverupdateindexinclient")) {
                serverUpdateIndex = jsonObject.getString("serverupdateindexinclient");
            }
            if (jsonObject.containsKey("userid")) {
                userId = jsonObject.getString("userid");
            }
            if (jsonObject.containsKey("deviceId")) {
                deviceId = jsonObject.getString("deviceId");
            }
            if (jsonObject.containsKey("sid")) {
                sessionId = jsonObject.getString("sid");
            }
            if (jsonObject.containsKey("authUnionid")) {
                authUnionid = jsonObject.getString("authUnionid");
            }
            if (jsonObject.containsKey("musicids")) {
                String musicidsJsonStr = jsonObject.getString("musicids");

                // An empty string keeps the existing list; otherwise the list is replaced. The
                // pattern escapes the pipe because split takes a regex, so "12|34" gives [12, 34].
                if (musicidsJsonStr.length() != 0) {
                    String[] musicidsArr =
                            musicidsJsonStr.split("\\|");
                    musicIds = new ArrayList();

                    for (int i = 0; i < musicidsArr.length; i++) {
                        musicIds.add(musicidsArr[i]);
                    }
                }
            }
            if (jsonObject.containsKey("guestid")) {
                guestId = jsonObject.getString("guestid");
            }

            fis.close();
        } catch (Exception e) {
            // On any failure, fields assigned before the failure keep their new values and the
            // rest keep their old ones; the stream is still closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            e.printStackTrace();
        }
    }

    /**
     * Save User Profile to disk
     */
    public void saveToFile() {
        // Writes every field, including the static ids, so the file holds the full state that
        // loadFromFile reads back.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("sex", sex);
        jsonObject.put("qq", qq);
        jsonObject.put("telephone", telephone);
        jsonObject.put("weixin", weixin);
        jsonObject.put("email", email);
        jsonObject.put("photo", photo);
        jsonObject.put("netCoins", netCoins);
        jsonObject.put("authType", authType);
        jsonObject.put("authName", authName);
        jsonObject.put("authPassword", authPassword);
        jsonObject.put("authUnionid", authUnionid);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        jsonObject.put("area", area);
        jsonObject.put("serverupdateindexinclient", serverUpdateIndex);
        jsonObject.put("userid", userId);
        jsonObject.put("sid", sessionId);
        String musicidsJsonStr = "";
        int size = musicIds.size();

        // The separator is added only once the string is non-empty, so there is no leading pipe
        // and an empty list saves as "".
        for (int i = 0; i < size; i++) {
            String id = (String) musicIds.get(i);

            if (musicidsJsonStr.length() != 0) {
                musicidsJsonStr += "|";
            }

            musicidsJsonStr = StringHelpers.withSuffix(musicidsJsonStr, id);
        }

        jsonObject.put("musicids", musicidsJsonStr);
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("guestid",guestId);
        try {

            String jstr =  jsonObject.toString();
            File file2 = new File(getUserFilePath());
            File parentFile = file2.getParentFile();
            // Creates missing parent directories so the first save on a fresh install can open the
            // file.
            if(null!=parentFile&&!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Any existing file is removed before writing, so the file holds only this save.
            if (file2.exists()) {
                file2.delete();
            }

            FileOutputStream fos = new FileOutputStream(file2);
            fos.write(CipherUtil.encrypt(jstr.getBytes(), "changeme".getBytes()));
            fos.close();

            // Runs only after a successful write; an IOException above leaves the restore flag
            // unchanged.
            SessionManager.setLoginRestoreAllowed(resetIfInvalid());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chuyển đổi một String (bytes của nó) sang dạng băm MD5 /
     * Converts to md5 hash based on a string
     */
    private static String androidMDK(String input) {
        try {
            byte[] source = input.getBytes();

            char[] symbols = new char[]{
                    '0', '1', '2', '3', '4', '5',
                    '6', '7', '8', '9', 'a', 'b',
                    'c', 'd', 'e', 'f'
            };

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source);

            byte[] bytes = md5.digest();
            int count = bytes.length;
            char[] chars = new char[count * 2];

            int index = 0;
            for (int i = 0; i < count; i++) {
                byte currentByte = bytes[i];
                // The mask after the unsigned shift drops the sign extension of negative bytes:
                // 0xA3 (-93) gives (0xFFFFFFA3 >>> 4) & 0xF = 0xA and 0xA3 & 0xF = 3, so "a3".
                // Sixteen digest bytes give 32 chars.
                chars[index++] = symbols[(currentByte >>> 4) & 0xF];
                chars[index++] = symbols[currentByte & 0xF];
            }

            return new String(chars);
        } catch (Exception e) {
            // Nothing
        }

        // Reached only when the digest code throws.
        return null;
    }

    /**
     * Clear user information
     */
    public void logout() {
        // Payment state is cleared before the profile fields.
        PaymentRetainManager.getInstance().logout();

        // authType, authUnionid and deviceId are not reset here, so saveToFile writes them back
        // unchanged.
        this.name = "";
        this.email = "";
        this.sex = "2";
        this.qq = "";
        this.telephone = "";
        this.weixin = "";
        this.photo = "";
        this.netCoins = 0;
        this.authName = "";
        this.province = "";
        this.city = "";
        this.area = "";
        this.serverUpdateIndex = "";
        this.authPassword = "";

        // These are static, so clearing them here affects every instance.
        this.userId = "";
        this.sessionId = "";
        this.guestId = "";

        this.musicIds = new ArrayList();
        serverUpdateIndex = "";

        // Clear VIP status
        SettingsStore endTimeStore = SettingsStore.getInstance();
        try {
            SharedPreferences.Editor editor = endTimeStore.preferences.edit();
            // The two VIP entries: the end time is emptied and the status is set to "-1".
            editor.putString("VipEndTime", "");
            editor.commit();
        } catch (Exception e) {
        }

        SettingsStore statusStore = SettingsStore.getInstance();
        try {
            SharedPreferences.Editor editor = statusStore.preferences.edit();
            editor.putString("VipStatus", "-1");
            editor.commit();
        } catch (Exception e) {
        }

        MobclickAgent.onProfileSignOff();
        // Saving last persists the cleared state. With the ids now empty, resetIfInvalid returns
        // false, so login restore is turned off and the cached instance is dropped.
        saveToFile();
    }
}
