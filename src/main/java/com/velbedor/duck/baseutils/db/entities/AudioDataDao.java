/*
 * Maps AudioData objects to rows of the AUDIO_DATA SQLite table for greenDAO, which calls these
 * methods to create, write, read and key entities. The column order set in createTable is the
 * contract the other members share: Properties ordinals 0 to 19 and cursor positions follow it,
 * and statement slot numbers are that position plus one. On insert, bindValues fills the slots and
 * updateKeyAfterInsert copies the new row id back into the entity. Reads go through readEntity,
 * starting at a cursor offset. One lazily built query, shared by all callers, lists the rows whose
 * PARENT_ID equals a given id.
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

import app.model.DaoSession;
import app.model.AudioData;

/**
 * The Long key type matches the _id column; an entity whose id is null has not been stored yet.
 */
public class AudioDataDao extends AbstractDao<AudioData, Long> {

    /**
     * The same name also appears as separate literals in the create and drop SQL, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "AUDIO_DATA";

    public AudioDataDao(DaoConfig config) {
        super(config);
    }

    public AudioDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling it
        // when the table is already there does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column name is quoted, which lets INDEX, an SQL keyword, be used as a column name.
        // NOT NULL columns are the ones bindValues always binds, and nullable TEXT columns are the
        // ones it may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"PLAY_START_TIME\" INTEGER NOT NULL ," + // 4: playStartTime
                "\"PLAY_END_TIME\" INTEGER NOT NULL ," + // 5: playEndTime
                "\"TITLE\" TEXT," + // 6: title
                "\"WAVE_NAME\" TEXT," + // 7: waveName
                "\"MP3_NAME\" TEXT NOT NULL ," + // 8: mp3Name
                "\"PCM_NAME\" TEXT," + // 9: pcmName
                "\"TEXT\" TEXT," + // 10: text
                "\"ANCHOR\" TEXT," + // 11: anchor
                "\"COINS\" INTEGER NOT NULL ," + // 12: coins
                "\"VIDEO_NAME\" TEXT," + // 13: videoName
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"WIDTH\" INTEGER NOT NULL ," + // 16: width
                "\"CREATE_TIME\" TEXT," + // 17: createTime
                "\"PARENT_PATH\" TEXT NOT NULL ," + // 18: parentPath
                "\"VOLUME\" REAL NOT NULL );"); // 19: volume
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AudioData entity) {
        // Clearing first makes every slot skipped below for a null value read as NULL, instead of
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getPlayStartTime());
        stmt.bindLong(6, entity.getPlayEndTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String waveName = entity.getWaveName();
        if (waveName != null) {
            stmt.bindString(8, waveName);
        }
        // mp3Name has no null check, unlike the optional texts, so it must be set before the
        // entity is written, matching its NOT NULL column.
        stmt.bindString(9, entity.getMp3Name());

        String pcmName = entity.getPcmName();
        if (pcmName != null) {
            stmt.bindString(10, pcmName);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }

        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(12, anchor);
        }
        stmt.bindLong(13, entity.getCoins());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(14, videoName);
        }
        // Primitive int fields are always bound, since their columns are NOT NULL and they cannot
        // be null.
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getWidth());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
        // parentPath, like mp3Name, is bound unconditionally and must be non-null.
        stmt.bindString(19, entity.getParentPath());
        // The float volume is widened to double because the statement only binds doubles; the
        // column type is REAL.
        stmt.bindDouble(20, entity.getVolume());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AudioData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getPlayStartTime());
        stmt.bindLong(6, entity.getPlayEndTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String waveName = entity.getWaveName();
        if (waveName != null) {
            stmt.bindString(8, waveName);
        }
        stmt.bindString(9, entity.getMp3Name());

        String pcmName = entity.getPcmName();
        if (pcmName != null) {
            stmt.bindString(10, pcmName);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }

        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(12, anchor);
        }
        stmt.bindLong(13, entity.getCoins());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(14, videoName);
        }
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getWidth());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
        stmt.bindString(19, entity.getParentPath());
        stmt.bindDouble(20, entity.getVolume());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset + k reads column k
        // of the table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AudioData readEntity(Cursor cursor, int offset) {
        // Constructor arguments must stay in column order. For example, with offset 0, mp3Name
        // comes from cursor column 8 and volume from column 19.
        AudioData entity = new AudioData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // parentId
                cursor.getInt(offset + 2), // index
                cursor.getInt(offset + 3), // startTime
                cursor.getInt(offset + 4), // playStartTime
                cursor.getInt(offset + 5), // playEndTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // waveName
                cursor.getString(offset + 8), // mp3Name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pcmName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // text
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // anchor
                cursor.getInt(offset + 12), // coins
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // videoName
                cursor.getInt(offset + 14), // duration
                cursor.getInt(offset + 15), // type
                cursor.getInt(offset + 16), // width
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createTime
                cursor.getString(offset + 18), // parentPath
                cursor.getFloat(offset + 19) // volume
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioData entity, int offset) {
        // Refills an existing object in place, using the same column positions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setPlayStartTime(cursor.getInt(offset + 4));
        entity.setPlayEndTime(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWaveName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMp3Name(cursor.getString(offset + 8));
        entity.setPcmName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnchor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoins(cursor.getInt(offset + 12));
        entity.setVideoName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDuration(cursor.getInt(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setWidth(cursor.getInt(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParentPath(cursor.getString(offset + 18));
        entity.setVolume(cursor.getFloat(offset + 19));
    }

    @Override
    public final Long updateKeyAfterInsert(AudioData entity, long rowId) {
        // Writes back the row id SQLite assigned. For example, an entity inserted with a null id
        // that lands in row 42 then returns 42 from getId, and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioData entity) {
        // Accepts a null entity and returns null for it, while hasKey below dereferences its
        // argument and needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioData entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for rows that already exist.
        return true;
    }

    /**
     * Internal query for the "workData_AudioData" relation, matching the given id against the ParentId column.
     */
    public List<AudioData> _queryWorkData_AudioData(Long id) {
        // The lock makes sure only one thread builds the shared query. The per-thread copy is
        // taken outside the lock, since it uses the finished query.
        synchronized (this) {
            if (workData_AudioDataQuery == null) {
                QueryBuilder<AudioData> queryBuilder = queryBuilder();
                // Compiles to a PARENT_ID = ? condition whose value is supplied per call.
                queryBuilder.where(Properties.ParentId.eq(null));
                workData_AudioDataQuery = queryBuilder.build();
            }
        }
        Query<AudioData> query = workData_AudioDataQuery.forCurrentThread();
        // Parameter 0 is the placeholder left by ParentId.eq(null) above. It is rebound on every call
        // because the cached query keeps the last value set.
        query.setParameter(0, id);
        // Returns every row with that parent id, or an empty list when none match.
        return query.list();
    }

    /**
     * Stays null until the first call to _queryWorkData_AudioData, which builds it under the lock
     * on this DAO.
     */
    private Query<AudioData> workData_AudioDataQuery;

    /**
     * Properties of entity AudioData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by readEntity, and true marks the primary
         * key; the last argument is the column name in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is the column the relation query filters on.
         */
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "START_TIME");
        public final static Property PlayStartTime = new Property(4, int.class, "playStartTime", false, "PLAY_START_TIME");
        public final static Property PlayEndTime = new Property(5, int.class, "playEndTime", false, "PLAY_END_TIME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property WaveName = new Property(7, String.class, "waveName", false, "WAVE_NAME");
        public final static Property Mp3Name = new Property(8, String.class, "mp3Name", false, "MP3_NAME");
        public final static Property PcmName = new Property(9, String.class, "pcmName", false, "PCM_NAME");
        public final static Property Text = new Property(10, String.class, "text", false, "TEXT");
        public final static Property Anchor = new Property(11, String.class, "anchor", false, "ANCHOR");
        public final static Property Coins = new Property(12, int.class, "coins", false, "COINS");
        public final static Property VideoName = new Property(13, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Duration = new Property(14, int.class, "duration", false, "DURATION");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property Width = new Property(16, int.class, "width", false, "WIDTH");
        /**
         * createTime is stored as TEXT, not as a number, and may be null.
         */
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ParentPath = new Property(18, String.class, "parentPath", false, "PARENT_PATH");
        /**
         * Volume is the last column, at position 19, and is bound in slot 20.
         */
        public final static Property Volume = new Property(19, float.class, "volume", false, "VOLUME");
    }

}
