package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.ImageData;
import app.model.WorkData;

import com.velbedor.duck.baseutils.db.entities.ImageDataDao;
import com.velbedor.duck.baseutils.db.entities.WorkDataDao;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import schema.ColumnInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbOpenHelperTest {

    private static DbOpenHelper helper() {
        Application app = RuntimeEnvironment.getApplication();
        return new DbOpenHelper(new CipherDbHelper(app, new File(app.getCacheDir(), "db").getPath()));
    }

    @Test
    public void upgradeKeepsWorkRowsFillsNewColumnsAndDropsImages() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        // Version-2 shape of the works table: only id and name.
        db.execSQL("CREATE TABLE \"WORK_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"NAME\" TEXT)");
        db.execSQL("INSERT INTO WORK_DATA (_id, NAME) VALUES (7, '会议录音')");
        ImageDataDao.createTable(db, false);
        new ImageDataDao(new DaoConfig(db, ImageDataDao.class)).insert(
                new ImageData(null, 0L, 0L, "", 0, "", "", "", 0, 1L, 0, ""));

        helper().onUpgrade(db, 2, 3);

        List<WorkData> works = new WorkDataDao(new DaoConfig(db, WorkDataDao.class)).loadAll();
        assertEquals(1, works.size());
        assertEquals(Long.valueOf(7), works.get(0).getId());
        assertEquals("会议录音", works.get(0).getName());
        // A NOT NULL column added by the new schema reads as its empty value.
        assertEquals(0, works.get(0).getDuration());
        assertEquals(0, new ImageDataDao(new DaoConfig(db, ImageDataDao.class)).count());
        assertFalse(MigrationHelper.tableExists(db, true, "WORK_DATA_TEMP"));
        assertTrue(ColumnInfo.getColumns(db, "WORK_DATA").contains(
                new ColumnInfo(0, "SHARE_URL", "TEXT", false, null, false)));
    }

    @Test
    public void createOpensEveryTableInTheHelpersFolder() {
        DbOpenHelper helper = helper();
        Database db = helper.getWritableDb();
        for (String table : new String[]{"AUDIO_DATA", "IMAGE_DATA", "KEY_DATA", "RECORD_DATA",
                "TRANSLATE_DATA", "USER_DATA", "VIDEO_DATA", "WORK_DATA"}) {
            assertTrue(table, MigrationHelper.tableExists(db, false, table));
        }
        Cursor cursor = db.rawQuery("PRAGMA database_list", null);
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(2), cursor.getString(2).endsWith("default" + File.separator + "my.mp3ypzh.1.0.db"));
        cursor.close();
        helper.close();
    }

    @Test
    public void aReopenedDatabaseStillHoldsTheSavedWork() {
        DbOpenHelper helper = helper();
        WorkData work = new WorkData();
        work.setName("会议录音");
        new WorkDataDao(new DaoConfig(helper.getWritableDb(), WorkDataDao.class)).insert(work);
        helper.close();

        List<WorkData> works = new WorkDataDao(new DaoConfig(helper.getWritableDb(), WorkDataDao.class)).loadAll();
        assertEquals(1, works.size());
        assertEquals("会议录音", works.get(0).getName());
        helper.close();
    }
}
