/*
 * Stores TranslationRecord objects in the TRANSLATE_DATA SQLite table through greenDAO's
 * AbstractDao, which calls the methods here as it builds and runs statements. On a write,
 * bindValues copies the nine fields into statement parameters 1 to 9. On a read, readEntity or
 * readKey takes columns from a cursor starting at an offset. The column order in createTable, the
 * Property ordinals, the bind indexes and the cursor offsets all follow the same sequence, so
 * changing a column means changing all four together. After an insert, the generated row id is
 * written back into the entity.
 */
package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.DaoSession;
import app.model.TranslationRecord;

/**
 * The key type is Long, so a null id means the record has no row yet.
 */
public class TranslateDataDao extends AbstractDao<TranslationRecord, Long> {

    public static final String TABLENAME = "TRANSLATE_DATA";

    /**
     * Properties of entity TranslationRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to bind index 1 and cursor column offset+0, and each later property
         * shifts by one in the same way. The true flag marks this as the primary key, stored in
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromLgAbbr = new Property(1, String.class, "fromLgAbbr", false, "FROM_LG_ABBR");
        public final static Property FromLgName = new Property(2, String.class, "fromLgName", false, "FROM_LG_NAME");
        public final static Property ToLgName = new Property(3, String.class, "toLgName", false, "TO_LG_NAME");
        public final static Property ToLgAbbr = new Property(4, String.class, "toLgAbbr", false, "TO_LG_ABBR");
        public final static Property FromTxt = new Property(5, String.class, "fromTxt", false, "FROM_TXT");
        public final static Property ToTxt = new Property(6, String.class, "toTxt", false, "TO_TXT");
        /**
         * The creation time is kept as plain TEXT and is never parsed or checked here.
         */
        public final static Property CreatTime = new Property(7, String.class, "creatTime", false, "CREAT_TIME");
        public final static Property AudioUrl = new Property(8, String.class, "audioUrl", false, "AUDIO_URL");
    }


    public TranslateDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant hands the DaoSession to AbstractDao along with the config.
     */
    public TranslateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "TRANSLATE_DATA"
        // (...), so calling it when the table already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, _id is filled by SQLite whenever an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FROM_LG_ABBR\" TEXT," + // 1: fromLgAbbr
                "\"FROM_LG_NAME\" TEXT," + // 2: fromLgName
                "\"TO_LG_NAME\" TEXT," + // 3: toLgName
                "\"TO_LG_ABBR\" TEXT," + // 4: toLgAbbr
                "\"FROM_TXT\" TEXT," + // 5: fromTxt
                "\"TO_TXT\" TEXT," + // 6: toTxt
                "\"CREAT_TIME\" TEXT," + // 7: creatTime
                "\"AUDIO_URL\" TEXT);"); // 8: audioUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TranslationRecord entity) {
        // Statements are reused across entities. Clearing first resets every parameter to NULL, so
        // a field skipped below as null cannot keep the value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and therefore NULL, which lets SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fromLgAbbr = entity.getFromLgAbbr();
        if (fromLgAbbr != null) {
            stmt.bindString(2, fromLgAbbr);
        }
 
        String fromLgName = entity.getFromLgName();
        if (fromLgName != null) {
            stmt.bindString(3, fromLgName);
        }
 
        String toLgName = entity.getToLgName();
        if (toLgName != null) {
            stmt.bindString(4, toLgName);
        }
 
        String toLgAbbr = entity.getToLgAbbr();
        if (toLgAbbr != null) {
            stmt.bindString(5, toLgAbbr);
        }
 
        String fromTxt = entity.getFromTxt();
        if (fromTxt != null) {
            stmt.bindString(6, fromTxt);
        }
 
        String toTxt = entity.getToTxt();
        if (toTxt != null) {
            stmt.bindString(7, toTxt);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(8, creatTime);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(9, audioUrl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TranslationRecord entity) {
        // This mirrors the DatabaseStatement overload for the plain Android statement type, and
        // its bind indexes must stay identical to that version.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fromLgAbbr = entity.getFromLgAbbr();
        if (fromLgAbbr != null) {
            stmt.bindString(2, fromLgAbbr);
        }
 
        String fromLgName = entity.getFromLgName();
        if (fromLgName != null) {
            stmt.bindString(3, fromLgName);
        }
 
        String toLgName = entity.getToLgName();
        if (toLgName != null) {
            stmt.bindString(4, toLgName);
        }
 
        String toLgAbbr = entity.getToLgAbbr();
        if (toLgAbbr != null) {
            stmt.bindString(5, toLgAbbr);
        }
 
        String fromTxt = entity.getFromTxt();
        if (fromTxt != null) {
            stmt.bindString(6, fromTxt);
        }
 
        String toTxt = entity.getToTxt();
        if (toTxt != null) {
            stmt.bindString(7, toTxt);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(8, creatTime);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(9, audioUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the projection, so offset+0 is read, and a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TranslationRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed positionally in column order, and each NULL column
        // becomes a null field rather than 0 or an empty string.
        TranslationRecord entity = new TranslationRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromLgAbbr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromLgName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toLgName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toLgAbbr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromTxt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toTxt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creatTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // audioUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TranslationRecord entity, int offset) {
        // Overwrites every field of an existing instance in place, which lets a cached object be
        // refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromLgAbbr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromLgName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToLgName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToLgAbbr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromTxt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToTxt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(TranslationRecord entity, long rowId) {
        // Example: inserting a record with a null id into a table whose largest rowid is 6 gives
        // rowId 7, and the entity's id becomes 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TranslationRecord entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TranslationRecord entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update operations on these entities.
        return true;
    }
    
}
