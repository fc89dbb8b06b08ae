package schema;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a table as PRAGMA table_info reports it. Two columns are equal when their names
 * are.
 */
public final class ColumnInfo {
    public final int cid;
    public final String name;
    public final String type;
    public final boolean notNull;
    public final String defaultValue;
    public final boolean primaryKey;

    public ColumnInfo(int cid, String name, String type, boolean notNull, String defaultValue,
                      boolean primaryKey) {
        this.cid = cid;
        this.name = name;
        this.type = type;
        this.notNull = notNull;
        this.defaultValue = defaultValue;
        this.primaryKey = primaryKey;
    }

    /** The columns of tableName; empty when it can't be read. */
    public static List<ColumnInfo> getColumns(Database db, String tableName) {
        List<ColumnInfo> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
            while (cursor != null && cursor.moveToNext()) {
                columns.add(new ColumnInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3) == 1, cursor.getString(4), cursor.getInt(5) == 1));
            }
        } catch (Exception e) {
            // An unreadable table gives no columns.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColumnInfo && name != null && name.equals(((ColumnInfo) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
