package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.velbedor.duck.baseutils.db.entities.AudioDataDao;
import com.velbedor.duck.baseutils.db.entities.ImageDataDao;
import com.velbedor.duck.baseutils.db.entities.KeyDataDao;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.baseutils.db.entities.TranslateDataDao;
import com.velbedor.duck.baseutils.db.entities.UserDataDao;
import com.velbedor.duck.baseutils.db.entities.VideoDataDao;
import com.velbedor.duck.baseutils.db.entities.WorkDataDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSessionTest {

    private AppDaoMaster master;

    @Before
    public void schema() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        AudioDataDao.createTable(db, false);
        ImageDataDao.createTable(db, false);
        KeyDataDao.createTable(db, false);
        RecordDataDao.createTable(db, false);
        TranslateDataDao.createTable(db, false);
        UserDataDao.createTable(db, false);
        VideoDataDao.createTable(db, false);
        WorkDataDao.createTable(db, false);
        master = new AppDaoMaster(db);
    }

    @Test
    public void savedWorkIsAttachedAndUpdatesThroughItsSession() {
        DaoSession session = master.newSession();
        WorkData work = new WorkData();
        work.setName("draft");
        long id = session.workDataDao.insert(work);

        work.setName("renamed");
        work.update();

        DaoSession other = master.newSession();
        assertEquals("renamed", other.workDataDao.load(id).getName());
        // One session hands back the same object for one row; another session makes its own.
        assertSame(work, session.workDataDao.load(id));
        assertNotSame(work, other.workDataDao.load(id));
    }

    @Test
    public void noIdentityScopeLoadsFreshObjects() {
        DaoSession session = (DaoSession) master.newSession(IdentityScopeType.None);
        RecordInfo record = new RecordInfo();
        record.setTitle("会议");
        long id = session.recordDataDao.insert(record);
        assertNotSame(session.recordDataDao.load(id), session.recordDataDao.load(id));
    }

    @Test
    public void workNeverSavedCannotUpdate() {
        WorkData work = new WorkData();
        try {
            work.update();
            fail("an unsaved work has no DAO to update through");
        } catch (DaoException expected) {
        }
    }
}
