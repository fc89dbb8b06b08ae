/*
 * Keeps one process-wide manager that opens an encrypted greenDAO database, holds one DAO per
 * table and offers helpers to query, insert and delete rows. ensureInitialized builds the shared
 * instance, or rebuilds it when the key or secret changes or the last build did not finish;
 * callers then reach it through getInstance. The constructor opens the database, adds the GUESTID
 * column, creates the session and its DAOs, registers a broadcast receiver and builds the fallback
 * user and key objects. If the database fails to open, the DAO fields stay null and the helpers
 * check them, skipping the write or returning an empty list or a fallback.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.efs.sdk.base.core.util.Log;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.db.entities.AudioDataDao;
import com.velbedor.duck.baseutils.db.entities.ImageDataDao;
import com.velbedor.duck.baseutils.db.entities.KeyDataDao;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.baseutils.db.entities.TranslateDataDao;
import com.velbedor.duck.baseutils.db.entities.UserDataDao;
import com.velbedor.duck.baseutils.db.entities.VideoDataDao;
import com.velbedor.duck.baseutils.db.entities.WorkDataDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.database.sqlite.SQLiteException;

import org.greenrobot.greendao.database.Database;

import app.file.AppContext.AppState;
import app.lifecycle.AppEventReceiver;
import app.model.AppDaoMaster;
import app.model.AudioData;
import app.model.DaoSession;
import app.model.ImageData;
import app.model.KeyData;
import app.model.RecordInfo;
import app.model.TranslationRecord;
import app.model.UserData;
import app.model.VideoData;
import app.model.WorkData;

public final class AppDataManager {
    /**
     * Key and secret this instance was built with, compared by ensureInitialized to decide whether
     * the instance can be reused.
     */
    public final String initKey;
    public final String initSecret;
    /**
     * Shared instance, replaced by each rebuild and set to null when construction throws a
     * RuntimeException.
     */
    public static AppDataManager instance;
    public Database database;
    /**
     * Static, so every new manager overwrites the helper of the previous one.
     */
    public static DbOpenHelper dbHelper;

    public VideoDataDao videoDataDao;
    public WorkDataDao workDataDao;
    public AudioDataDao audioDataDao;
    public ImageDataDao imageDataDao;
    public UserDataDao userDataDao;
    public KeyDataDao keyDataDao;
    public RecordDataDao recordDataDao;
    public TranslateDataDao translateDataDao;
    public DaoSession daoSession;
    public Context context;
    /**
     * Fallback returned by getUser when no row matches; clearAllData resets its user id to an
     * empty string.
     */
    public final UserData currentUser;
    /**
     * Shared fallback returned by getKeyData when no row matches, so a caller that changes it
     * changes it for every later caller.
     */
    public final KeyData defaultKeyData;

    // 会话及记录、翻译DAO是否都已创建
    public final boolean isInitialized() {
        return daoSession != null && recordDataDao != null && translateDataDao != null;
    }

    /**
     * Returns null before the first successful init or after a construction that threw.
     */
    public synchronized static AppDataManager getInstance() {
        return instance;
    }

    public synchronized static void init(Context context, String key, String secret) {
        ensureInitialized(context, key, secret);
    }

    /**
     * Reuses the instance only when it is usable and both key and secret match. For example, the
     * same key with a different secret builds a new manager. A SQLiteException is caught inside
     * the constructor, so the instance can exist with null DAOs; this returns false then, and the
     * next call tries again.
     */
    public synchronized static boolean ensureInitialized(Context context, String key, String secret) {
        if (context == null) {
            return false;
        }
        if (instance != null && instance.isInitialized()) {
            // Null-safe equality: two nulls match, and null never matches a non-null value.
            if ((instance.initKey == null ? key == null : instance.initKey.equals(key))
                    && (instance.initSecret == null ? secret == null : instance.initSecret.equals(secret))) {
                return true;
            }
        }
        try {
            instance = new AppDataManager(context, key, secret);
        } catch (RuntimeException e) {
            Log.e("\u5a61\u9509\u7aa6", "ensureInitialized failed", e);
            instance = null;
        }
        return instance != null && instance.isInitialized();
    }

    /**
     * Adds the column on every open; when it already exists, SQLite reports a "duplicate column"
     * error, which is ignored without output.
     */
    public static void addGuestIdColumn(Database db) {
        if (db == null) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE \"USER_DATA\" ADD COLUMN \"GUESTID\" TEXT");
        } catch (Exception e) {
            String message = e.getMessage();
            // Other failures are printed and not rethrown, so opening the database goes on without
            // the column.
            if (message == null || !message.toLowerCase().contains("duplicate")) {
                e.printStackTrace();
            }
        }
    }

    public AppDataManager(Context context, String key, String secret) {
        // Only the key reaches the helper; the secret is just stored for the comparison in
        // ensureInitialized.
        CipherDbHelper myOpenHelper = new CipherDbHelper(context, key);
        dbHelper = new DbOpenHelper(myOpenHelper);
        try {
            database = dbHelper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
            // When no database comes back, the session and every DAO stay null and isInitialized
            // returns false.
            if (database != null) {
                // The column is added before the session is created, so the USER_DATA DAO can use
                // it.
                addGuestIdColumn(database);
                AppDaoMaster appDaoMaster = new AppDaoMaster(database);
                daoSession = appDaoMaster.newSession();
                workDataDao = daoSession.workDataDao;
                videoDataDao = daoSession.videoDataDao;
                audioDataDao = daoSession.audioDataDao;
                userDataDao = daoSession.userDataDao;
                keyDataDao = daoSession.keyDataDao;
                imageDataDao = daoSession.imageDataDao;
                recordDataDao = daoSession.recordDataDao;
                translateDataDao = daoSession.translateDataDao;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        this.context = context;

        // The receiver gets this manager and listens for the single permission action added to the
        // filter.
        AppEventReceiver receiver = new AppEventReceiver(this);
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("com.velbedor.duck.permissionok");
        NotificationChannelHelper.registerAppReceiver(context, receiver, itFilter);

        currentUser = new UserData();
        currentUser.setUserid("");
        defaultKeyData = new KeyData();
        defaultKeyData.setLocalCoins(0);
        defaultKeyData.setUserid(0L);

        this.context = context;
        this.initKey = key;
        this.initSecret = secret;
    }

    /*清空所有数据*/
    public final void clearAllData() {
        // Deletes the rows of each table whose DAO exists, then resets the shared fallbacks so
        // callers holding them see empty values.
        if (userDataDao != null) {
            userDataDao.deleteAll();
        }
        if (workDataDao != null) {
            workDataDao.deleteAll();
        }
        if (videoDataDao != null) {
            videoDataDao.deleteAll();
        }
        if (audioDataDao != null) {
            audioDataDao.deleteAll();

        }
        if (keyDataDao != null) {
            keyDataDao.deleteAll();
        }
        if (recordDataDao != null) {
            recordDataDao.deleteAll();
        }
        if (translateDataDao != null) {
            translateDataDao.deleteAll();
        }
        if (imageDataDao != null)
        {
            imageDataDao.deleteAll();
        }
        currentUser.setUserid("");
        defaultKeyData.setUserid(0L);
        defaultKeyData.setLocalCoins(0);
    }

    /*获取有OSS地址或导出类型为3、4的记录*/
    public final List<RecordInfo> getExportableRecords() {
        List<RecordInfo> list = new ArrayList<>();
        if (recordDataDao != null) {
            // A record qualifies when it has an OSS URL, or when its export type is the string "3"
            // or "4"; results are newest id first.
            list = recordDataDao.queryBuilder().where(recordDataDao.queryBuilder().or(RecordDataDao.Properties.OssUrl.isNotNull(),
                    RecordDataDao.Properties.ExportType.eq("3"), RecordDataDao.Properties.ExportType.eq("4")))
                    .orderDesc(RecordDataDao.Properties.Id)
                    .list();
        }
        return list;
    }

    /** Every stored record, newest id first; empty while the database is not open. */
    public final List<RecordInfo> getRecords() {
        List<RecordInfo> list = new ArrayList<>();
        if (recordDataDao != null) {
            list = recordDataDao.queryBuilder().orderDesc(RecordDataDao.Properties.Id).list();
        }
        return list;
    }

    /* 添加翻译历史记录 */
    public final void addTranslate(TranslationRecord record) {
        if (translateDataDao == null) {
            Log.e("\u5a61\u9509\u7aa6", "addTranslate: translateDataDao is null, skip");
            return;
        }
        translateDataDao.insertOrReplace(record);
    }

    /*根据音频名称查询*/
    public final RecordInfo getRecordByAudioName(String name) {
        // Several records can share an audio name; the newest id wins. A null name or a missing
        // DAO gives null.
        List<RecordInfo> recordDatas = new ArrayList<>();
        if (recordDataDao != null && name != null) {
            recordDatas = recordDataDao.queryBuilder()
                    .where(RecordDataDao.Properties.AudioName.eq(name)).orderDesc(RecordDataDao.Properties.Id).list();
        }
        if (recordDatas.size() > 0) {
            return recordDatas.get(0);
        } else {
            return null;
        }
    }

    /*删除记录*/
    public final void deleteRecord(RecordInfo record) {
        if (recordDataDao == null) {
            Log.e("\u5a61\u9509\u7aa6", "delRecordData: recordDataDao is null, skip");
            return;
        }
        // The record must not be null; only its primary key is used to delete the row.
        recordDataDao.deleteByKey(record.getId());
    }

    /*添加work到数据库*/
    public final void addWork(WorkData data) {
        if (workDataDao == null) {
            Log.e("\u5a61\u9509\u7aa6", "addWorkDb: workDataDao is null, skip");
            return;
        }
        // The time stamp is set before the insert so that the stored row carries it.
        data.setUpdateTime(System.currentTimeMillis());
        // insertOrReplace returns the row id, which becomes the parentId of every child row, so
        // the parent must be written first.
        long workId = workDataDao.insertOrReplace(data);

        List<VideoData> videoDatas = data.getVideoData();
        if (videoDatas != null) {
            for (VideoData videoData : videoDatas) {
                videoData.setParentId(workId);
                // Without a child DAO, the child still gets its parentId but is not stored.
                if (videoDataDao != null) {
                    videoDataDao.insertOrReplace(videoData);
                }
            }
        }

        List<AudioData> audioDatas = data.getAudioData();
        if (audioDatas != null) {
            for (AudioData audioData : audioDatas) {
                audioData.setParentId(workId);
                if (audioDataDao != null) {
                    audioDataDao.insertOrReplace(audioData);
                }
            }
        }

        List<ImageData> imageDatas = data.getImageData();
        if (imageDatas != null) {
            for (ImageData imageData : imageDatas) {
                imageData.setParentId(workId);
                if (imageDataDao != null) {
                    imageDataDao.insertOrReplace(imageData);
                }
            }
        }

        // The broadcast is sent after all inserts, even when some child rows were skipped.
        Intent intent = new Intent();
        intent.setAction("mp3ypzh_add_work_data");
        context.sendBroadcast(intent);
    }

    /* 获取翻译历史列表 */
    public final List<TranslationRecord> getTranslateList() {
        List<TranslationRecord> list = new ArrayList<>();
        if (translateDataDao != null) {
            list = translateDataDao.queryBuilder()
                    .orderDesc(TranslateDataDao.Properties.Id)
                    .list();
        }
        return list;
    }

    /**
     * Returns the first row for the user; without a DAO or a match, it returns the shared
     * defaultKeyData with user id 0 and zero coins.
     */
    public final KeyData getKeyData(long userId) {
        KeyData  data = defaultKeyData;

        if (keyDataDao != null)
        {
            List<KeyData> keyDatas = keyDataDao.queryBuilder().where(KeyDataDao.Properties.Userid.eq(userId)).list();

            if (keyDatas != null && keyDatas.size() > 0)
            {
                data = keyDatas.get(0);
            }
        }
        return data;
    }

    public final List<WorkData> getWorkList() {
            List<WorkData> data = new ArrayList<>();
            if (workDataDao != null)
            {
                data = workDataDao.loadAll();
                // Reverses the order that loadAll returned, so the last loaded row comes first.
                Collections.reverse(data);
            }
            return data;

    }

    /**
     * Synchronized so that concurrent lookups run one at a time; any query error is printed and
     * the fallback currentUser is returned.
     */
    public final synchronized UserData getUser(String userid)
    {
        try
        {
            if (userDataDao != null)
            {
                List<UserData> userDatas = userDataDao.queryBuilder().where(UserDataDao.Properties.Userid.eq(userid)).list();
                if (userDatas != null && userDatas.size() > 0)
                {
                    return userDatas.get(0);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return currentUser;
    }

    public final void updateUser(UserData data)
    {
        // Updates are dropped without notice while the app is not in the foreground.
        if (!AppState.isAppForeground(MyApplication.getInstance()))
            return;
        if (userDataDao != null)
        {
            // update matches the row by primary key, so data must carry the key of an existing
            // row.
            userDataDao.update(data);
        }
    }

    public final void addRecord(RecordInfo recordData) {
        if (recordDataDao == null) {
            Log.e("\u5a61\u9509\u7aa6", "addRecordDb: recordDataDao is null, skip");
            return;
        }
        // A record whose key already exists is overwritten instead of added again.
        recordDataDao.insertOrReplace(recordData);
    }

}
