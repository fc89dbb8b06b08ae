package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.DaoSession;
import app.model.WorkData;

/**
 * 作品数据表
 */
public class WorkDataDao extends AbstractDao<WorkData, Long> {

    public static final String TABLENAME = "WORK_DATA";

    private DaoSession daoSession;

    /**
     * Properties of entity WorkData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property LocalUrl = new Property(3, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property CreateDate = new Property(5, java.util.Date.class, "createDate", false, "CREATE_DATE");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Fee = new Property(8, int.class, "fee", false, "FEE");
        public final static Property Format = new Property(9, String.class, "format", false, "FORMAT");
        public final static Property OssUrl = new Property(10, String.class, "ossUrl", false, "OSS_URL");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property Action = new Property(12, int.class, "action", false, "ACTION");
        public final static Property WaterMask = new Property(13, String.class, "waterMask", false, "WATER_MASK");
        public final static Property VideoTail = new Property(14, String.class, "videoTail", false, "VIDEO_TAIL");
        public final static Property UnlockWaterMask = new Property(15, boolean.class, "unlockWaterMask", false, "UNLOCK_WATER_MASK");
        public final static Property IsUnlockVideoTail = new Property(16, boolean.class, "isUnlockVideoTail", false, "IS_UNLOCK_VIDEO_TAIL");
        public final static Property ShareID = new Property(17, int.class, "shareID", false, "SHARE_I_D");
        public final static Property UpdateTime = new Property(18, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ShareUrl = new Property(19, String.class, "shareUrl", false, "SHARE_URL");
    }

    public WorkDataDao(DaoConfig config) {
        super(config);
    }

    public WorkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"LOCAL_URL\" TEXT," + // 3: localUrl
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"CREATE_DATE\" INTEGER," + // 5: createDate
                "\"COVER\" TEXT," + // 6: cover
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"FEE\" INTEGER NOT NULL ," + // 8: fee
                "\"FORMAT\" TEXT," + // 9: format
                "\"OSS_URL\" TEXT," + // 10: ossUrl
                "\"PATH\" TEXT," + // 11: path
                "\"ACTION\" INTEGER NOT NULL ," + // 12: action
                "\"WATER_MASK\" TEXT," + // 13: waterMask
                "\"VIDEO_TAIL\" TEXT," + // 14: videoTail
                "\"UNLOCK_WATER_MASK\" INTEGER NOT NULL ," + // 15: unlockWaterMask
                "\"IS_UNLOCK_VIDEO_TAIL\" INTEGER NOT NULL ," + // 16: isUnlockVideoTail
                "\"SHARE_I_D\" INTEGER NOT NULL ," + // 17: shareID
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 18: updateTime
                "\"SHARE_URL\" TEXT);"); // 19: shareUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(4, localUrl);
        }
        stmt.bindLong(5, entity.getDuration());

        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate.getTime());
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getFee());

        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(10, format);
        }

        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(11, ossUrl);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
        stmt.bindLong(13, entity.getAction());

        String waterMask = entity.getWaterMask();
        if (waterMask != null) {
            stmt.bindString(14, waterMask);
        }

        String videoTail = entity.getVideoTail();
        if (videoTail != null) {
            stmt.bindString(15, videoTail);
        }
        stmt.bindLong(16, entity.getUnlockWaterMask() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsUnlockVideoTail() ? 1L : 0L);
        stmt.bindLong(18, entity.getShareID());
        stmt.bindLong(19, entity.getUpdateTime());

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(20, shareUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(4, localUrl);
        }
        stmt.bindLong(5, entity.getDuration());

        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate.getTime());
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getFee());

        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(10, format);
        }

        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(11, ossUrl);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
        stmt.bindLong(13, entity.getAction());

        String waterMask = entity.getWaterMask();
        if (waterMask != null) {
            stmt.bindString(14, waterMask);
        }

        String videoTail = entity.getVideoTail();
        if (videoTail != null) {
            stmt.bindString(15, videoTail);
        }
        stmt.bindLong(16, entity.getUnlockWaterMask() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsUnlockVideoTail() ? 1L : 0L);
        stmt.bindLong(18, entity.getShareID());
        stmt.bindLong(19, entity.getUpdateTime());

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(20, shareUrl);
        }
    }

    @Override
    protected final void attachEntity(WorkData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkData readEntity(Cursor cursor, int offset) {
        WorkData entity = new WorkData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localUrl
                cursor.getInt(offset + 4), // duration
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
                cursor.getInt(offset + 7), // type
                cursor.getInt(offset + 8), // fee
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // format
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ossUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // path
                cursor.getInt(offset + 12), // action
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // waterMask
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoTail
                cursor.getShort(offset + 15) != 0, // unlockWaterMask
                cursor.getShort(offset + 16) != 0, // isUnlockVideoTail
                cursor.getInt(offset + 17), // shareID
                cursor.getLong(offset + 18), // updateTime
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // shareUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setFee(cursor.getInt(offset + 8));
        entity.setFormat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOssUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAction(cursor.getInt(offset + 12));
        entity.setWaterMask(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVideoTail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnlockWaterMask(cursor.getShort(offset + 15) != 0);
        entity.setIsUnlockVideoTail(cursor.getShort(offset + 16) != 0);
        entity.setShareID(cursor.getInt(offset + 17));
        entity.setUpdateTime(cursor.getLong(offset + 18));
        entity.setShareUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(WorkData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
