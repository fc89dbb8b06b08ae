/*
 * Maps VideoData objects to rows of the VIDEO_DATA SQLite table for the greenDAO framework. The
 * static methods create and drop the table. The two bindValues methods copy an entity's fields
 * into the parameters of an insert or update statement, and the readEntity methods build or refill
 * an entity from a cursor row. One column order is shared by Properties, the CREATE TABLE text,
 * the bind indexes and the cursor offsets, so a column added or moved must change all four
 * together. The base class calls updateKeyAfterInsert after an insert to copy the new row id back
 * into the entity, and _queryWorkData_VideoData lists the rows whose PARENT_ID equals a given id.
 */
package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import app.model.VideoData;
import app.model.DaoSession;

/**
 * 视频详细信息数据表
 */
public class VideoDataDao extends AbstractDao<VideoData, Long> {

    /**
     * The same name is written, quoted, into the SQL of createTable and dropTable, so changing it
     * here alone leaves those two using the old name.
     */
    public static final String TABLENAME = "VIDEO_DATA";

    /**
     * Properties of entity VideoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's 0-based position, so Id at 0 is read at cursor offset
         * + 0 and bound at statement index 1. Only Id is flagged as the key, and it maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        /**
         * INDEX is an SQL keyword, which is one reason createTable puts every column name in
         * double quotes.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property Height = new Property(7, int.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property Rotation = new Property(9, int.class, "rotation", false, "ROTATION");
        public final static Property Ratio = new Property(10, float.class, "ratio", false, "RATIO");
        public final static Property ParentPath = new Property(11, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property Cover = new Property(13, String.class, "cover", false, "COVER");
        public final static Property StartTime = new Property(14, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(15, int.class, "endTime", false, "END_TIME");
        public final static Property StartPlayTime = new Property(16, int.class, "startPlayTime", false, "START_PLAY_TIME");
        public final static Property EndPlayTime = new Property(17, int.class, "endPlayTime", false, "END_PLAY_TIME");
        public final static Property CutType = new Property(18, int.class, "cutType", false, "CUT_TYPE");
        public final static Property Volume = new Property(19, float.class, "volume", false, "VOLUME");
        public final static Property Type = new Property(20, String.class, "type", false, "TYPE");
        public final static Property Speed = new Property(21, int.class, "speed", false, "SPEED");
    }

    /**
     * Cached query for _queryWorkData_VideoData. It is built on first use under the lock on this
     * DAO and then reused, with a new parameter on each call.
     */
    private Query<VideoData> workData_VideoDataQuery;

    public VideoDataDao(DaoConfig config) {
        super(config);
    }

    public VideoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "VIDEO_DATA", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT, so SQLite picks the row id when an insert leaves that parameter
        // NULL. PARENT_PATH, COVER and TYPE are the only nullable columns, and they pair with the
        // null checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"PATH\" TEXT NOT NULL ," + // 4: path
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"HEIGHT\" INTEGER NOT NULL ," + // 7: height
                "\"WIDTH\" INTEGER NOT NULL ," + // 8: width
                "\"ROTATION\" INTEGER NOT NULL ," + // 9: rotation
                "\"RATIO\" REAL NOT NULL ," + // 10: ratio
                "\"PARENT_PATH\" TEXT," + // 11: parentPath
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"COVER\" TEXT," + // 13: cover
                "\"START_TIME\" INTEGER NOT NULL ," + // 14: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 15: endTime
                "\"START_PLAY_TIME\" INTEGER NOT NULL ," + // 16: startPlayTime
                "\"END_PLAY_TIME\" INTEGER NOT NULL ," + // 17: endPlayTime
                "\"CUT_TYPE\" INTEGER NOT NULL ," + // 18: cutType
                "\"VOLUME\" REAL NOT NULL ," + // 19: volume
                "\"TYPE\" TEXT," + // 20: type
                "\"SPEED\" INTEGER NOT NULL );"); // 21: speed
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoData entity) {
        // The statement is reused, so clearing comes first. Without it, a nullable field skipped
        // below would keep the value bound for the previous entity; after clearing, that parameter
        // is NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the key on insert, and
        // updateKeyAfterInsert then stores it in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based and equal the Property ordinal plus one. For example, parentId
        // (ordinal 1) goes to index 2 and speed (ordinal 21) to index 22.
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        // name and path are bound without a null check, matching their NOT NULL columns.
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getPath());
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getRotation());
        // ratio is a float widened to double for bindDouble; readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(11, entity.getRatio());

        // Each nullable String (parentPath at 12, cover at 14, type at 21) is bound only when set,
        // so a null value stays NULL in the row.
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
        stmt.bindLong(13, entity.getDuration());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(14, cover);
        }
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getEndTime());
        stmt.bindLong(17, entity.getStartPlayTime());
        stmt.bindLong(18, entity.getEndPlayTime());
        stmt.bindLong(19, entity.getCutType());
        stmt.bindDouble(20, entity.getVolume());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(21, type);
        }
        stmt.bindLong(22, entity.getSpeed());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement, so any change to one must also be made in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VideoData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getPath());
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getRotation());
        stmt.bindDouble(11, entity.getRatio());

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
        stmt.bindLong(13, entity.getDuration());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(14, cover);
        }
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getEndTime());
        stmt.bindLong(17, entity.getStartPlayTime());
        stmt.bindLong(18, entity.getEndPlayTime());
        stmt.bindLong(19, entity.getCutType());
        stmt.bindDouble(20, entity.getVolume());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(21, type);
        }
        stmt.bindLong(22, entity.getSpeed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null, not 0, when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public VideoData readEntity(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor, so each value is
        // read at offset plus its Property ordinal. For example, with offset 0, cover is read from
        // column 13. Only id and the three nullable text columns are checked with isNull.
        VideoData entity = new VideoData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // parentId
                cursor.getInt(offset + 2), // index
                cursor.getString(offset + 3), // name
                cursor.getString(offset + 4), // path
                cursor.getLong(offset + 5), // size
                cursor.getLong(offset + 6), // date
                cursor.getInt(offset + 7), // height
                cursor.getInt(offset + 8), // width
                cursor.getInt(offset + 9), // rotation
                cursor.getFloat(offset + 10), // ratio
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // parentPath
                cursor.getLong(offset + 12), // duration
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cover
                cursor.getInt(offset + 14), // startTime
                cursor.getInt(offset + 15), // endTime
                cursor.getInt(offset + 16), // startPlayTime
                cursor.getInt(offset + 17), // endPlayTime
                cursor.getInt(offset + 18), // cutType
                cursor.getFloat(offset + 19), // volume
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // type
                cursor.getInt(offset + 21) // speed
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoData entity, int offset) {
        // Fills an existing entity field by field instead of making a new one. These offsets must
        // stay in step with the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setPath(cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setHeight(cursor.getInt(offset + 7));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setRotation(cursor.getInt(offset + 9));
        entity.setRatio(cursor.getFloat(offset + 10));
        entity.setParentPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setCover(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStartTime(cursor.getInt(offset + 14));
        entity.setEndTime(cursor.getInt(offset + 15));
        entity.setStartPlayTime(cursor.getInt(offset + 16));
        entity.setEndPlayTime(cursor.getInt(offset + 17));
        entity.setCutType(cursor.getInt(offset + 18));
        entity.setVolume(cursor.getFloat(offset + 19));
        entity.setType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpeed(cursor.getInt(offset + 21));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VideoData entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, and because _id is an INTEGER PRIMARY
        // KEY it is also the key. It is therefore both stored in the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VideoData entity) {
        // A null entity yields a null key here. hasKey below has no such check and expects a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoData entity) {
        // True once the entity has an id, either given after an insert or set by the caller.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated in place.
        return true;
    }

    /** Internal query to resolve the VideoData list of WorkData. */
    public List<VideoData> _queryWorkData_VideoData(Long parentId) {
        // The lock guards only the one-time build of the shared query; running the query happens
        // outside the lock.
        synchronized (this) {
            if (workData_VideoDataQuery == null) {
                QueryBuilder<VideoData> queryBuilder = queryBuilder();
                // eq(null) acts as a placeholder condition PARENT_ID = ?, and the real value is
                // supplied later through parameter 0.
                queryBuilder.where(Properties.ParentId.eq(null));
                workData_VideoDataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not change a query another thread is running. For example, parentId
        // 5 lists every VideoData row whose PARENT_ID is 5.
        Query<VideoData> query = workData_VideoDataQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

}
