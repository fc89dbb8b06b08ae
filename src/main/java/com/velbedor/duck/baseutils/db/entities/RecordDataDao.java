package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.DaoSession;
import app.model.RecordInfo;

/**
 * 转写记录数据表
 */
public class RecordDataDao extends AbstractDao<RecordInfo, Long> {

    public static final String TABLENAME = "RECORD_DATA";

    /**
     * Properties of entity RecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property TextLength = new Property(2, int.class, "textLength", false, "TEXT_LENGTH");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property CreatTime = new Property(5, String.class, "creatTime", false, "CREAT_TIME");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property OssUrl = new Property(7, String.class, "ossUrl", false, "OSS_URL");
        public final static Property DownloadUrl = new Property(8, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property TaskId = new Property(9, String.class, "taskId", false, "TASK_ID");
        public final static Property AudioName = new Property(10, String.class, "audioName", false, "AUDIO_NAME");
        public final static Property TxtFileName = new Property(11, String.class, "txtFileName", false, "TXT_FILE_NAME");
        public final static Property Fee = new Property(12, int.class, "fee", false, "FEE");
        public final static Property IsPaid = new Property(13, boolean.class, "isPaid", false, "IS_PAID");
        public final static Property ExportType = new Property(14, String.class, "exportType", false, "EXPORT_TYPE");
        public final static Property Start = new Property(15, int.class, "start", false, "START");
        public final static Property End = new Property(16, int.class, "end", false, "END");
        public final static Property Volume = new Property(17, float.class, "volume", false, "VOLUME");
    }

    public RecordDataDao(DaoConfig config) {
        super(config);
    }

    public RecordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"TEXT_LENGTH\" INTEGER NOT NULL ," + // 2: textLength
                "\"TITLE\" TEXT," + // 3: title
                "\"STATUS\" TEXT," + // 4: status
                "\"CREAT_TIME\" TEXT," + // 5: creatTime
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"OSS_URL\" TEXT," + // 7: ossUrl
                "\"DOWNLOAD_URL\" TEXT," + // 8: downloadUrl
                "\"TASK_ID\" TEXT," + // 9: taskId
                "\"AUDIO_NAME\" TEXT," + // 10: audioName
                "\"TXT_FILE_NAME\" TEXT," + // 11: txtFileName
                "\"FEE\" INTEGER NOT NULL ," + // 12: fee
                "\"IS_PAID\" INTEGER NOT NULL ," + // 13: isPaid
                "\"EXPORT_TYPE\" TEXT," + // 14: exportType
                "\"START\" INTEGER NOT NULL ," + // 15: start
                "\"END\" INTEGER NOT NULL ," + // 16: end
                "\"VOLUME\" REAL NOT NULL);"); // 17: volume
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        stmt.bindLong(3, entity.getTextLength());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(6, creatTime);
        }
        stmt.bindLong(7, entity.getDuration());

        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(8, ossUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(9, downloadUrl);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(10, taskId);
        }

        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(11, audioName);
        }

        String txtFileName = entity.getTxtFileName();
        if (txtFileName != null) {
            stmt.bindString(12, txtFileName);
        }
        stmt.bindLong(13, entity.getFee());
        stmt.bindLong(14, entity.getIsPaid() ? 1L : 0L);

        String exportType = entity.getExportType();
        if (exportType != null) {
            stmt.bindString(15, exportType);
        }
        stmt.bindLong(16, entity.getStart());
        stmt.bindLong(17, entity.getEnd());
        stmt.bindDouble(18, entity.getVolume());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        stmt.bindLong(3, entity.getTextLength());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(6, creatTime);
        }
        stmt.bindLong(7, entity.getDuration());

        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(8, ossUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(9, downloadUrl);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(10, taskId);
        }

        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(11, audioName);
        }

        String txtFileName = entity.getTxtFileName();
        if (txtFileName != null) {
            stmt.bindString(12, txtFileName);
        }
        stmt.bindLong(13, entity.getFee());
        stmt.bindLong(14, entity.getIsPaid() ? 1L : 0L);

        String exportType = entity.getExportType();
        if (exportType != null) {
            stmt.bindString(15, exportType);
        }
        stmt.bindLong(16, entity.getStart());
        stmt.bindLong(17, entity.getEnd());
        stmt.bindDouble(18, entity.getVolume());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordInfo readEntity(Cursor cursor, int offset) {
        RecordInfo entity = new RecordInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
                cursor.getInt(offset + 2), // textLength
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creatTime
                cursor.getLong(offset + 6), // duration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ossUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downloadUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // taskId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // audioName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // txtFileName
                cursor.getInt(offset + 12), // fee
                cursor.getShort(offset + 13) != 0, // isPaid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // exportType
                cursor.getInt(offset + 15), // start
                cursor.getInt(offset + 16), // end
                cursor.getFloat(offset + 17) // volume
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTextLength(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setOssUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownloadUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTaskId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudioName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTxtFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFee(cursor.getInt(offset + 12));
        entity.setIsPaid(cursor.getShort(offset + 13) != 0);
        entity.setExportType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStart(cursor.getInt(offset + 15));
        entity.setEnd(cursor.getInt(offset + 16));
        entity.setVolume(cursor.getFloat(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
