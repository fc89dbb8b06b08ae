/*
 * Builds one greenDAO session over a database and gives it eight DAOs. For each DAO class, the
 * constructor copies the shared config from the map and sets up an identity scope of the requested
 * type on that copy. It then builds the DAO bound to this session and registers it under an entity
 * class. The registrations are what the session's generic entity-based calls use to find the right
 * DAO.
 */
package app.model;

import com.velbedor.duck.baseutils.db.entities.AudioDataDao;
import com.velbedor.duck.baseutils.db.entities.ImageDataDao;
import com.velbedor.duck.baseutils.db.entities.KeyDataDao;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.baseutils.db.entities.TranslateDataDao;
import com.velbedor.duck.baseutils.db.entities.UserDataDao;
import com.velbedor.duck.baseutils.db.entities.VideoDataDao;
import com.velbedor.duck.baseutils.db.entities.WorkDataDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    public final AudioDataDao audioDataDao;

    public final ImageDataDao imageDataDao;

    public final KeyDataDao keyDataDao;

    public final RecordDataDao recordDataDao;

    public final TranslateDataDao translateDataDao;

    public final UserDataDao userDataDao;

    public final VideoDataDao videoDataDao;

    public final WorkDataDao workDataDao;

    /**
     * Precondition: the map must hold a config for each of the eight DAO classes. A missing key
     * makes get return null, and the following clone call then throws NullPointerException before
     * any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up here belongs to this session alone.
        // The map's shared config stays unchanged, so two sessions built from the same map keep
        // separate entity caches.
        DaoConfig audioDataDaoConfig = daoConfigMap.get(AudioDataDao.class).clone();
        audioDataDaoConfig.initIdentityScope(type);

        DaoConfig imageDataDaoConfig = daoConfigMap.get(ImageDataDao.class).clone();
        imageDataDaoConfig.initIdentityScope(type);

        DaoConfig keyDataDaoConfig = daoConfigMap.get(KeyDataDao.class).clone();
        keyDataDaoConfig.initIdentityScope(type);

        DaoConfig recordDataDaoConfig = daoConfigMap.get(RecordDataDao.class).clone();
        recordDataDaoConfig.initIdentityScope(type);

        DaoConfig translateDataDaoConfig = daoConfigMap.get(TranslateDataDao.class).clone();
        translateDataDaoConfig.initIdentityScope(type);

        DaoConfig userDataDaoConfig = daoConfigMap.get(UserDataDao.class).clone();
        userDataDaoConfig.initIdentityScope(type);

        DaoConfig videoDataDaoConfig = daoConfigMap.get(VideoDataDao.class).clone();
        videoDataDaoConfig.initIdentityScope(type);

        DaoConfig workDataDaoConfig = daoConfigMap.get(WorkDataDao.class).clone();
        workDataDaoConfig.initIdentityScope(type);

        // Each DAO is built only after all configs are prepared, and each gets this session as its
        // owner.
        audioDataDao = new AudioDataDao(audioDataDaoConfig, this);
        imageDataDao = new ImageDataDao(imageDataDaoConfig, this);
        keyDataDao = new KeyDataDao(keyDataDaoConfig, this);
        recordDataDao = new RecordDataDao(recordDataDaoConfig, this);
        translateDataDao = new TranslateDataDao(translateDataDaoConfig, this);
        userDataDao = new UserDataDao(userDataDaoConfig, this);
        videoDataDao = new VideoDataDao(videoDataDaoConfig, this);
        workDataDao = new WorkDataDao(workDataDaoConfig, this);

        // Registration maps an entity class to its DAO, so generic session operations given an
        // entity instance dispatch here. The pairings include RecordInfo to recordDataDao and
        // TranslationRecord to translateDataDao.
        registerDao(AudioData.class, audioDataDao);
        registerDao(ImageData.class, imageDataDao);
        registerDao(KeyData.class, keyDataDao);
        registerDao(RecordInfo.class, recordDataDao);
        registerDao(TranslationRecord.class, translateDataDao);
        registerDao(UserData.class, userDataDao);
        registerDao(VideoData.class, videoDataDao);
        registerDao(WorkData.class, workDataDao);
    }
}
