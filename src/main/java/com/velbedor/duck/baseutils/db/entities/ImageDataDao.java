package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.DaoSession;
import app.model.ImageData;

/**
 * 图片贴纸数据表
 */
public class ImageDataDao extends AbstractDao<ImageData, Long> {

    public static final String TABLENAME = "IMAGE_DATA";

    /**
     * Properties of entity ImageData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property Matrix = new Property(3, String.class, "matrix", false, "MATRIX");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property TypeFace = new Property(6, String.class, "typeFace", false, "TYPE_FACE");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property TextColor = new Property(8, int.class, "textColor", false, "TEXT_COLOR");
        public final static Property ParentId = new Property(9, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Index = new Property(10, int.class, "index", false, "INDEX");
        public final static Property ParentPath = new Property(11, String.class, "parentPath", false, "PARENT_PATH");
    }

    public ImageDataDao(DaoConfig config) {
        super(config);
    }

    public ImageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: endTime
                "\"MATRIX\" TEXT," + // 3: matrix
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TEXT\" TEXT," + // 5: text
                "\"TYPE_FACE\" TEXT," + // 6: typeFace
                "\"IMAGE_PATH\" TEXT," + // 7: imagePath
                "\"TEXT_COLOR\" INTEGER NOT NULL ," + // 8: textColor
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 9: parentId
                "\"INDEX\" INTEGER NOT NULL ," + // 10: index
                "\"PARENT_PATH\" TEXT);"); // 11: parentPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());

        String matrix = entity.getMatrix();
        if (matrix != null) {
            stmt.bindString(4, matrix);
        }
        stmt.bindLong(5, entity.getType());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }

        String typeFace = entity.getTypeFace();
        if (typeFace != null) {
            stmt.bindString(7, typeFace);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
        stmt.bindLong(9, entity.getTextColor());

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(10, parentId);
        }
        stmt.bindLong(11, entity.getIndex());

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());

        String matrix = entity.getMatrix();
        if (matrix != null) {
            stmt.bindString(4, matrix);
        }
        stmt.bindLong(5, entity.getType());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }

        String typeFace = entity.getTypeFace();
        if (typeFace != null) {
            stmt.bindString(7, typeFace);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
        stmt.bindLong(9, entity.getTextColor());

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(10, parentId);
        }
        stmt.bindLong(11, entity.getIndex());

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageData readEntity(Cursor cursor, int offset) {
        ImageData entity = new ImageData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // startTime
                cursor.getLong(offset + 2), // endTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // matrix
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // text
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeFace
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imagePath
                cursor.getInt(offset + 8), // textColor
                cursor.getLong(offset + 9), // parentId
                cursor.getInt(offset + 10), // index
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // parentPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setMatrix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeFace(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextColor(cursor.getInt(offset + 8));
        entity.setParentId(cursor.getLong(offset + 9));
        entity.setIndex(cursor.getInt(offset + 10));
        entity.setParentPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
