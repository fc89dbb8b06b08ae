package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.DaoSession;
import app.model.KeyData;

/**
 * 用户权益数据表
 */
public class KeyDataDao extends AbstractDao<KeyData, Long> {

    public static final String TABLENAME = "KEY_DATA";

    /**
     * Properties of entity KeyData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, long.class, "userid", false, "USERID");
        public final static Property IsDelAd = new Property(2, boolean.class, "isDelAd", false, "IS_DEL_AD");
        public final static Property LocalCoins = new Property(3, int.class, "localCoins", false, "LOCAL_COINS");
        public final static Property VipStatus = new Property(4, int.class, "vipStatus", false, "VIP_STATUS");
        public final static Property VipEndTime = new Property(5, String.class, "vipEndTime", false, "VIP_END_TIME");
        public final static Property RemainingFreePoints = new Property(6, int.class, "remainingFreePoints", false, "REMAINING_FREE_POINTS");
        public final static Property AdvertPoints = new Property(7, int.class, "advertPoints", false, "ADVERT_POINTS");
        public final static Property RemainingVipPoints = new Property(8, int.class, "remainingVipPoints", false, "REMAINING_VIP_POINTS");
    }

    public KeyDataDao(DaoConfig config) {
        super(config);
    }

    public KeyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"IS_DEL_AD\" INTEGER NOT NULL ," + // 2: isDelAd
                "\"LOCAL_COINS\" INTEGER NOT NULL ," + // 3: localCoins
                "\"VIP_STATUS\" INTEGER NOT NULL ," + // 4: vipStatus
                "\"VIP_END_TIME\" TEXT," + // 5: vipEndTime
                "\"REMAINING_FREE_POINTS\" INTEGER NOT NULL ," + // 6: remainingFreePoints
                "\"ADVERT_POINTS\" INTEGER NOT NULL ," + // 7: advertPoints
                "\"REMAINING_VIP_POINTS\" INTEGER NOT NULL);"); // 8: remainingVipPoints
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getIsDelAd() ? 1L : 0L);
        stmt.bindLong(4, entity.getLocalCoins());
        stmt.bindLong(5, entity.getVipStatus());

        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindString(6, vipEndTime);
        }
        stmt.bindLong(7, entity.getRemainingFreePoints());
        stmt.bindLong(8, entity.getAdvertPoints());
        stmt.bindLong(9, entity.getRemainingVipPoints());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getIsDelAd() ? 1L : 0L);
        stmt.bindLong(4, entity.getLocalCoins());
        stmt.bindLong(5, entity.getVipStatus());

        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindString(6, vipEndTime);
        }
        stmt.bindLong(7, entity.getRemainingFreePoints());
        stmt.bindLong(8, entity.getAdvertPoints());
        stmt.bindLong(9, entity.getRemainingVipPoints());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public KeyData readEntity(Cursor cursor, int offset) {
        KeyData entity = new KeyData( //
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // userid
                cursor.getShort(offset + 2) != 0, // isDelAd
                cursor.getInt(offset + 3), // localCoins
                cursor.getInt(offset + 4), // vipStatus
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vipEndTime
                cursor.getInt(offset + 6), // remainingFreePoints
                cursor.getInt(offset + 7), // advertPoints
                cursor.getInt(offset + 8) // remainingVipPoints
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyData entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserid(cursor.getLong(offset + 1));
        entity.setIsDelAd(cursor.getShort(offset + 2) != 0);
        entity.setLocalCoins(cursor.getInt(offset + 3));
        entity.setVipStatus(cursor.getInt(offset + 4));
        entity.setVipEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemainingFreePoints(cursor.getInt(offset + 6));
        entity.setAdvertPoints(cursor.getInt(offset + 7));
        entity.setRemainingVipPoints(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(KeyData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
