/*
 * GreenDAO database master that registers the DAO classes of eight entity tables and hands out
 * DaoSession objects. Each session is built over the same database and the shared DAO config map.
 * Every DAO is registered in the constructor, so all of them are in that map before any session
 * can be opened.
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

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class AppDaoMaster extends AbstractDaoMaster {

    public AppDaoMaster(Database database) {
        // The second argument is the schema version that the base class keeps for this database.
        super(database, 3);
        registerDaoClass(AudioDataDao.class);
        registerDaoClass(ImageDataDao.class);
        registerDaoClass(KeyDataDao.class);
        registerDaoClass(RecordDataDao.class);
        registerDaoClass(TranslateDataDao.class);
        registerDaoClass(UserDataDao.class);
        registerDaoClass(VideoDataDao.class);
        registerDaoClass(WorkDataDao.class);
    }

    @Override
    public final DaoSession newSession() {
        // The no-argument form uses session-scoped identity, so each session caches the entity
        // objects it loads.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        return new DaoSession(db, identityScopeType, daoConfigMap);
    }
}
