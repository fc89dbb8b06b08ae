package com.velbedor.duck.baseutils.db.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.model.KeyData;
import app.model.RecordInfo;
import app.model.WorkData;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityDaoTest {

    private static Database memoryDb() {
        return new StandardDatabase(SQLiteDatabase.create(null));
    }

    @Test
    public void recordRowsRoundTripAndQueryByTaskId() {
        Database db = memoryDb();
        RecordDataDao.createTable(db, false);
        RecordDataDao dao = new RecordDataDao(new DaoConfig(db, RecordDataDao.class));
        RecordInfo record = new RecordInfo(null, "你好", 2, "t", "done", "2024", 1500L, null, null,
                "task-1", "a.mp3", null, 3, true, "txt", 10, 20, 0.5f);
        dao.insertOrReplace(record);
        dao.insertOrReplace(new RecordInfo(null, "x", 1, "u", "new", "2024", 1L, null, null,
                "task-2", "b.mp3", null, 0, false, null, 0, 0, 1f));

        List<RecordInfo> found = dao.queryBuilder().where(RecordDataDao.Properties.TaskId.eq("task-1")).list();
        assertEquals(1, found.size());
        RecordInfo back = found.get(0);
        assertEquals("你好", back.getText());
        assertTrue(back.getIsPaid());
        assertNull(back.getOssUrl());
        assertEquals(20, back.getEnd());
        assertEquals(0.5f, back.getVolume(), 0f);
    }

    @Test
    public void walletUpdateAndWorkDateSurviveReload() {
        Database db = memoryDb();
        KeyDataDao.createTable(db, false);
        WorkDataDao.createTable(db, false);
        KeyDataDao keys = new KeyDataDao(new DaoConfig(db, KeyDataDao.class));
        KeyData wallet = new KeyData(7L, 42L, false, 5, 1, "2030-01-01", 1, 2, 3);
        keys.insertOrReplace(wallet);
        wallet.setLocalCoins(9);
        wallet.setIsDelAd(true);
        keys.update(wallet);
        keys.detachAll();
        KeyData loaded = keys.queryBuilder().where(KeyDataDao.Properties.Userid.eq(42L)).unique();
        assertEquals(9, loaded.getLocalCoins());
        assertTrue(loaded.getIsDelAd());

        WorkDataDao works = new WorkDataDao(new DaoConfig(db, WorkDataDao.class));
        WorkData work = new WorkData();
        work.setName("w");
        work.setCreateDate(new Date(123456789L));
        long id = works.insert(work);
        works.detachAll();
        assertEquals(123456789L, works.load(id).getCreateDate().getTime());
    }
}
