/*
 * Holds the app's login session in static fields: userId, the cached UserData and the cached
 * KeyData wallet. The only thing persisted is userId, stored as encrypted JSON in an internal
 * file, with an external copy that is migrated on restore. Constructing the manager through
 * getInstance runs restoreSession, which is gated by a stored "login_restore_allowed" flag.
 * getCurrentUser and getCurrentWallet resolve lazily from the cache, then AppDataManager, then
 * defaults. commitSession installs a new user and rolls back if saving fails; clearSession wipes
 * memory, files and UserProfile ids.
 */
package app.session;

import android.content.Context;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ai.model.PaymentRetainManager;
import app.file.AppState;
import app.crypto.CipherUtil;
import app.data.AppDataManager;
import app.data.UserProfile;
import logging.Logger;
import app.model.KeyData;
import app.model.UserData;

/**
 * App session state host.
 */
public final class SessionManager {
    /**
     * Cached user; getCurrentUser trusts it only while its userid equals userId, otherwise it
     * reloads.
     */
    public static UserData currentUser = null;
    public static KeyData currentWallet = null;

    public static long sessionStamp = 0L;

    /**
     * A database record is returned as is. The UserProfile overlay below applies only to the
     * placeholder built when the database has no record for userId.
     */
    public static UserData getCurrentUser() {
        if (currentUser != null && userId != null && userId.equals(currentUser.getUserid())) {
            return currentUser;
        }
        AppDataManager dm = AppDataManager.getInstance();
        if (dm != null) {
            boolean gotFromDb = false;
            UserData u = dm.getUser(userId);
            if (u != null) {
                currentUser = u;
                gotFromDb = true;
            }
            if (gotFromDb) return currentUser;
        }
        // An object cached for another user is reused here; its non-empty userid is kept, and only
        // an empty one is filled from userId.
        if (currentUser == null) {
            currentUser = new UserData();
        }
        if (isEmpty(currentUser.getUserid()) && !isEmpty(userId)) {
            currentUser.setUserid(userId);
        }
        UserData user = currentUser;
        if (user != null) {
            UserProfile profile = UserProfile.getInstance();
            if (isEmpty(user.getUserid())) {
                if (!isEmpty(userId)) {
                    user.setUserid(userId);
                } else {
                    // With no session userId, the id falls back to UserProfile.userId.
                    String uid = UserProfile.userId;
                    if (uid != null && uid.length() > 0) {
                        user.setUserid(UserProfile.userId);
                    }
                }
            }
            // Numeric text is used directly, e.g. "1" gives 1. Otherwise "m"/"man" gives 0 and
            // "f"/"woman" gives 1, ignoring case; any other text leaves sex unchanged.
            if (profile.sex != null && profile.sex.length() > 0) {
                try {
                    user.setSex(Integer.parseInt(profile.sex));
                } catch (NumberFormatException numberFormatException) {
                    if ("m".equalsIgnoreCase(profile.sex)
                            || "man".equalsIgnoreCase(profile.sex)) {
                        user.setSex(0);
                    } else if ("f".equalsIgnoreCase(profile.sex)
                            || "woman".equalsIgnoreCase(profile.sex)) {
                        user.setSex(1);
                    }
                }
            }
            // Profile fields overwrite the user's fields with no null checks, so this mirrors
            // applyUserInfo in reverse.
            user.setSid(UserProfile.sessionId);
            user.setGuestid(UserProfile.guestId);
            user.setName(profile.name);
            user.setQq(profile.qq);
            user.setTelephone(profile.telephone);
            user.setWeixin(profile.weixin);
            user.setEmail(profile.email);
            user.setPhoto(profile.photo);
            user.setNetCoins(profile.netCoins);
            user.setAuthType(profile.authType);
            user.setAuthName(profile.authName);
            user.setAuthPassword(profile.authPassword);
            user.setAuthUnionid(profile.authUnionid);
            user.setProvince(profile.province);
            user.setCity(profile.city);
            user.setArea(profile.area);
            user.setServerupdateindexinclient(profile.serverUpdateIndex);
        }
        return currentUser;
    }

    /**
     * Reads only the cached wallet without loading it, so this is false until something has set
     * currentWallet.
     */
    public static boolean isVip() {
        return currentWallet != null && currentWallet.getVipStatus() == 1;
    }

    /**
     * When restore is disallowed, the session and its files are wiped. The internal file wins if
     * present. An external-only file is loaded, rewritten internally by saveToFile, then deleted.
     * If that file held no userId, saveToFile clears the session instead.
     */
    public static void restoreSession() {
        if (!isLoginRestoreAllowed()) {
            clearSession();
            return;
        }
        File f = new File(sessionFilePath);
        if (f.exists()) {
            loadFromFile(f);
        } else {
            File legacy = new File(backupFilePath);
            if (legacy.exists()) {
                loadFromFile(legacy);
                saveToFile();
                deleteFile(backupFilePath);
            }
        }
    }

    public static boolean isLoginRestoreAllowed() {
        // Runs first so the first-launch check can enable the flag before it is read; the default
        // is false.
        initPreferences();
        return (Boolean) SettingsStore.get(Boolean.FALSE, "login_restore_allowed");
    }

    public static void setLoginRestoreAllowed(boolean allowed) {
        SettingsStore.put("login_restore_allowed", allowed);
    }

    /**
     * A missing file is a no-op, and the result of delete is ignored.
     */
    public static void deleteFile(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Leaves the login_restore_allowed flag untouched; callers that log out for good also disable
     * it, as saveToFile does.
     */
    public static void clearSession() {
        userId = "";
        currentUser = null;
        currentWallet = null;
        deleteFile(sessionFilePath);
        deleteFile(backupFilePath);

        PaymentRetainManager.getInstance();
        PaymentRetainManager.logout();

        UserProfile.userId = "";
        UserProfile.sessionId = "";
        UserProfile.guestId = "";

        String userFilePath = UserProfile.getUserFilePath();
        try {
            File f = new File(userFilePath);
            if (f.exists()) f.delete();
        } catch (Exception e) { e.printStackTrace(); }

        // The last file removed is named by UserProfile.getSignatureHash().
        StringBuilder builder = new StringBuilder().append(StoragePaths.EXTERNAL_ROOT);
        char separator = StoragePaths.SEPARATOR;
        String sigPath = android.support.v4.media.StringHelpers.builderOf(
                u7105u8a16u9185u5d7fu7be7u501cu79ae_2.棺寫嫈钹錛转萨雽劅赁托(builder.append(separator),
                        StoragePaths.CONF_DIR, separator))
                .append(UserProfile.getSignatureHash()).toString();
        try {
            File f2 = new File(sigPath);
            if (f2.exists()) f2.delete();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Only "userId" is read from the decrypted JSON. A missing key, bad ciphertext or non-JSON
     * text leaves userId as it was, and the failure is only printed.
     */
    public static void loadFromFile(File file) {
        FileInputStream fos = null;
        try {
            fos = new FileInputStream(file);
            byte[] bts = new byte[fos.available()];
            fos.read(bts);

            // Uses the same literal that saveToFile encrypts with, so the two must change
            // together.
            bts = CipherUtil.decrypt(bts, "py^o0il&".getBytes());
            String plainText = new String(bts);
            JSONObject jo = JSON.parseObject(plainText);
            if (jo.containsKey("userId")) {
                userId = jo.getString("userId");
            }

            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try { fos.close(); } catch (Exception e1) { e1.printStackTrace(); }
            }
            e.printStackTrace();
        }
    }

    public static synchronized boolean saveToFile() {
        // An empty userId counts as a logout: restore is disabled, everything is cleared and false
        // is returned.
        if (isEmpty(userId)) {
            userId = "";
            setLoginRestoreAllowed(false);
            clearSession();
            return false;
        }
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        try {
            String fileContent = json.toString();

            File finalFile = new File(sessionFilePath);
            File parent = finalFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            // Write to a temp file first, then swap it in, keeping a backup until the rename succeeds.
            File tempSession = new File(sessionFilePath + ".tmp");
            File backupSession = new File(sessionFilePath + ".bak");
            // Leftovers from an interrupted save are removed so neither rename target already
            // exists.
            deleteFile(tempSession.getPath());
            deleteFile(backupSession.getPath());

            FileOutputStream fos = new FileOutputStream(tempSession);
            byte[] contentBytes = CipherUtil.encrypt(fileContent.getBytes(), "py^o0il&".getBytes());
            fos.write(contentBytes);
            fos.close();

            // The old file is moved aside before the new one is put in place. If that move fails,
            // the old file stays and the temp is discarded. If the second rename fails, the .bak
            // is moved back.
            if (finalFile.exists()) {
                if (!finalFile.renameTo(backupSession)) {
                    deleteFile(tempSession.getPath());
                    return false;
                }
            }
            if (!tempSession.renameTo(finalFile)) {
                if (backupSession.exists()) {
                    backupSession.renameTo(finalFile);
                }
                return false;
            }
            deleteFile(backupSession.getPath());
            // The flag is enabled only after the new file is in place.
            setLoginRestoreAllowed(true);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static SessionManager getInstance() {
        // A fresh instance is built whenever userId is empty, so each such call reruns
        // restoreSession.
        if (instance == null || isEmpty(userId)) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static SessionManager instance = null;
    /**
     * Guards initPreferences to one run per process.
     */
    public static boolean initialized = false;

    public SessionManager() {
        restoreSession();
    }

    public static void initPreferences() {
        if (initialized) {
            return;
        }
        // Both checks run before the marker is written. An install whose "share_data" prefs
        // already hold entries but lack the marker gets restore enabled once.
        boolean firstInit = !MyApplication.instance.getSharedPreferences("share_data", Context.MODE_PRIVATE).contains("app_data_initialized");
        boolean hasLoginData = !MyApplication.instance.getSharedPreferences("share_data", Context.MODE_PRIVATE).getAll().isEmpty();
        SettingsStore.put("app_data_initialized", true);
        if (firstInit && hasLoginData) {
            setLoginRestoreAllowed(true);
        }
        initialized = true;
    }

    @Override
    public final String toString() {
        return u7105u8a16u9185u5d7fu7be7u501cu79ae_2.棺寫嫈钹錛转萨雽劅赁托(new StringBuilder("AppInit{userId="), userId, '}');
    }

    public static synchronized boolean commitSession(UserData user, KeyData wallet) {
        // A missing id or "0" is rejected before any state changes.
        if (isEmpty(user.getUserid()) || "0".equals(user.getUserid())) {
            Logger.log(4, "AppInit", "session commit rejected: user missing");
            return false;
        }
        // The previous state is captured so a failed save leaves the session exactly as before,
        // including the restore flag.
        UserData oldUser = currentUser;
        KeyData oldWallet = currentWallet;
        String oldUserId = userId;
        boolean oldRestoreAllowed = isLoginRestoreAllowed();

        setLoginRestoreAllowed(true);
        currentUser = user;
        currentWallet = wallet;
        userId = user.getUserid();
        if (!saveToFile()) {
            currentUser = oldUser;
            currentWallet = oldWallet;
            userId = oldUserId;
            setLoginRestoreAllowed(oldRestoreAllowed);
            Logger.log(4, "AppInit", "session commit failed: session file unavailable");
            return false;
        }
        // UserProfile is updated only after the session file is written.
        applyUserInfo(user);
        // Logs the id length, not the id itself.
        Logger.log(2, "AppInit", "sessionCommitted: userPresent=true, userIdLength=" + String.valueOf(userId.length()));
        return true;
    }

    /**
     * Writes to the database when AppDataManager is available, then mirrors into UserProfile;
     * without a cached user nothing happens.
     */
    public static synchronized void saveCurrentUser() {
        if (currentUser == null) {
            return;
        }
        AppDataManager dm = AppDataManager.getInstance();
        if (dm != null) {
            dm.updateUser(currentUser);
        }
        applyUserInfo(currentUser);
    }

    public static void applyUserInfo(UserData user) {
        if (user == null) {
            return;
        }
        UserProfile profile = UserProfile.getInstance();
        profile.name = user.getName();
        // Sex is stored as decimal text so getCurrentUser can parse it back, e.g. 1 becomes "1"
        // and then 1.
        profile.sex = String.valueOf(user.getSex());
        profile.qq = user.getQq();
        profile.telephone = user.getTelephone();
        profile.weixin = user.getWeixin();
        profile.email = user.getEmail();
        profile.photo = user.getPhoto();
        profile.netCoins = user.getNetCoins();
        profile.authType = user.getAuthType();
        profile.authName = user.getAuthName();
        profile.authPassword = user.getAuthPassword();
        profile.authUnionid = user.getAuthUnionid();
        profile.province = user.getProvince();
        profile.city = user.getCity();
        profile.area = user.getArea();
        profile.serverUpdateIndex = user.getServerupdateindexinclient();
        // Empty user and guest ids become "", while the session id is copied as is.
        UserProfile.userId = isEmpty(user.getUserid()) ? "" : user.getUserid();
        UserProfile.sessionId = user.getSid();
        UserProfile.guestId = isEmpty(user.getGuestid()) ? "" : user.getGuestid();
        profile.saveToFile();
    }

    public static KeyData getCurrentWallet() {
        // A wallet matches when its numeric userid prints as userId, e.g. 42 and "42". With a
        // mismatched or missing wallet and no cached user, getCurrentUser runs only to populate
        // currentUser; its result is discarded.
        if ((currentWallet == null || (!isEmpty(userId) && !String.valueOf(currentWallet.getUserid()).equals(userId))) && currentUser == null) {
            getCurrentUser();
        }
        // With no session userId, any cached wallet is accepted.
        if (currentWallet != null && (isEmpty(userId) || String.valueOf(currentWallet.getUserid()).equals(userId))) {
            return currentWallet;
        }

        AppDataManager dm = AppDataManager.getInstance();
        if (dm != null) {
            long uid = 0L;
            if (!isEmpty(userId)) {
                // An empty or non-numeric userId queries the database with id 0.
                try { uid = Long.parseLong(userId); } catch (NumberFormatException ignored) {}
            }
            KeyData w = dm.getKeyData(uid);
            if (w != null) {
                currentWallet = w;
                return w;
            }
        }

        // The final fallback is an empty wallet with zero local coins.
        if (currentWallet == null) {
            currentWallet = new KeyData();
            currentWallet.setLocalCoins(0);
        }

        // A userid of 0 marks an untagged wallet; a non-numeric userId leaves it at 0.
        if (currentWallet.getUserid() == 0 && !isEmpty(userId)) {
            try {
                currentWallet.setUserid(Long.parseLong(userId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return currentWallet;
    }

    /**
     * Updates the stored row only when AppState reports availability; otherwise the change stays
     * in memory. No insert is attempted.
     */
    public static void pushWallet() {
        if (currentWallet == null) {
            return;
        }
        AppDataManager dm = AppDataManager.getInstance();
        if (dm != null) {
            KeyData wallet = currentWallet;
            if (AppState.isAvailable(MyApplication.getInstance())) {
                dm.keyDataDao.update(wallet);
            }
        }
    }

    /**
     * The internal file is the primary store. The external path is read only for migration and
     * deleted on clear.
     */
    public static final String sessionFilePath = StoragePaths.getInternalConfDir() + "init.rc";
    public static final String backupFilePath = StoragePaths.EXTERNAL_ROOT + StoragePaths.SEPARATOR + StoragePaths.CONF_DIR + StoragePaths.SEPARATOR + "init.rc";

    /**
     * The session identity: "" means logged out. It is set by loadFromFile and commitSession, and
     * reset by clearSession.
     */
    public static String userId = "";
}
