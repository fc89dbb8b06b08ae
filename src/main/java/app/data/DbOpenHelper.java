/*
 * Creates and upgrades the schema of a greenDAO database that is opened through CipherDbHelper.
 * onCreate makes eight DAO tables. onUpgrade copies five of them into _TEMP tables, drops and
 * recreates the tables, then copies each shared column back and fills new NOT NULL columns. A
 * fresh UpgradeToken, published through MigrationHelper.upgradeTokenRef, decides whether direct
 * DAO calls or MigrationHelper.invokeDaoMethod perform the drop and create step. A failed copy
 * aborts the upgrade before anything is dropped, while a failed restore is only logged.
 */
package app.data;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.velbedor.duck.baseutils.db.entities.AudioDataDao;
import com.velbedor.duck.baseutils.db.entities.ImageDataDao;
import com.velbedor.duck.baseutils.db.entities.KeyDataDao;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.baseutils.db.entities.TranslateDataDao;
import com.velbedor.duck.baseutils.db.entities.UserDataDao;
import com.velbedor.duck.baseutils.db.entities.VideoDataDao;
import com.velbedor.duck.baseutils.db.entities.WorkDataDao;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.data.MigrationHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

import schema.ColumnInfo;

public final class DbOpenHelper extends DatabaseOpenHelper {
  public DbOpenHelper(CipherDbHelper paramCipherDbHelper) {
    // Version 3 is the schema version, and a database stored with a lower one makes onUpgrade run;
    // the null is the cursor factory.
    super(paramCipherDbHelper, "my.mp3ypzh.1.0.db", null, 3);
  }
  

  public final void onCreate(Database paramDatabase)
  {
    // The false flag leaves out IF NOT EXISTS, so none of the eight tables may exist yet.
    AudioDataDao.createTable(paramDatabase, false);
    ImageDataDao.createTable(paramDatabase, false);
    KeyDataDao.createTable(paramDatabase, false);
    RecordDataDao.createTable(paramDatabase, false);
    TranslateDataDao.createTable(paramDatabase, false);
    UserDataDao.createTable(paramDatabase, false);
    VideoDataDao.createTable(paramDatabase, false);
    WorkDataDao.createTable(paramDatabase, false);
  }
  

  // Copies the migrated tables into temp tables, recreates the schema, then restores the data
  public final void onUpgrade(Database paramDatabase, int paramInt1, int paramInt2)
  {
    UpgradeToken token = new UpgradeToken();
    // Only these five tables are copied and restored; the tables of ImageDataDao, RecordDataDao
    // and TranslateDataDao are recreated below without their rows.
    Class[] daoClasses = new Class[] { WorkDataDao.class, VideoDataDao.class, AudioDataDao.class, UserDataDao.class, KeyDataDao.class };
    MigrationHelper.upgradeTokenRef = new WeakReference<>(token);

    for (int i = 0; i < daoClasses.length; i++) {
      DaoConfig config = new DaoConfig(paramDatabase, daoClasses[i]);
      String tableName = config.tablename;
      if (MigrationHelper.tableExists(paramDatabase, false, tableName)) {
        String tempTableName = null;
        try {
          tempTableName = config.tablename.concat("_TEMP");
          // Removes a copy left by an earlier run, since CREATE TABLE ... AS fails when the name
          // is taken.
          paramDatabase.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
          // A temporary table belongs to this connection only and keeps the old rows under their
          // old column names.
          paramDatabase.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;");
          StringBuilder builder = new StringBuilder();
          String[] allColumns = config.allColumns;
          for (int j = 0; j < allColumns.length; j++) {
            builder.append(allColumns[j]);
            builder.append(",");
          }
          if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
          }
        } catch (SQLException e) {
          // On failure the upgrade is aborted so the table is not dropped below.
          Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
          throw e;
        }
      }
    }

    Reference reference = MigrationHelper.upgradeTokenRef;
    // The token is still held by a local variable, so this test fails only if upgradeTokenRef was
    // replaced in the meantime.
    if (reference != null && reference.get() == token) {
      // Drops use IF EXISTS so that absent tables do not fail; afterwards all eight tables are
      // recreated empty.
      AudioDataDao.dropTable(paramDatabase, true);
      ImageDataDao.dropTable(paramDatabase, true);
      KeyDataDao.dropTable(paramDatabase, true);
      RecordDataDao.dropTable(paramDatabase, true);
      TranslateDataDao.dropTable(paramDatabase, true);
      UserDataDao.dropTable(paramDatabase, true);
      VideoDataDao.dropTable(paramDatabase, true);
      WorkDataDao.dropTable(paramDatabase, true);
      AudioDataDao.createTable(paramDatabase, false);
      ImageDataDao.createTable(paramDatabase, false);
      KeyDataDao.createTable(paramDatabase, false);
      RecordDataDao.createTable(paramDatabase, false);
      TranslateDataDao.createTable(paramDatabase, false);
      UserDataDao.createTable(paramDatabase, false);
      VideoDataDao.createTable(paramDatabase, false);
      WorkDataDao.createTable(paramDatabase, false);
    } else {
      // This path hands only the five migrated classes to MigrationHelper, naming the DAO method
      // as a string.
      MigrationHelper.invokeDaoMethod(paramDatabase, "dropTable", true, daoClasses);
      MigrationHelper.invokeDaoMethod(paramDatabase, "createTable", false, daoClasses);
    }

    for (int i = 0; i < daoClasses.length; i++) {
      String tableName = new DaoConfig(paramDatabase, daoClasses[i]).tablename;
      String tempTableName = tableName.concat("_TEMP");
      // Only tables copied in the first loop have a temp copy, so the others keep their new empty
      // table.
      if (MigrationHelper.tableExists(paramDatabase, true, tempTableName)) {
        try {
          List<ColumnInfo> newColumns = ColumnInfo.getColumns(paramDatabase, tableName);
          List<ColumnInfo> tempColumns = ColumnInfo.getColumns(paramDatabase, tempTableName);
          ArrayList<String> selectColumns = new ArrayList<>(newColumns.size());
          ArrayList<String> intoColumns = new ArrayList<>(newColumns.size());
          for (ColumnInfo column : tempColumns) {
            // A column is carried over only when an equal ColumnInfo exists in both versions, as
            // ColumnInfo's equality decides.
            if (newColumns.contains(column)) {
              String quoted = new StringBuilder().append('`').append(column.name).append('`').toString();
              intoColumns.add(quoted);
              selectColumns.add(quoted);
            }
          }
          // New NOT NULL columns are filled with their default value or an empty string
          for (ColumnInfo column : newColumns) {
            // New nullable columns are left out and take the table's own default or NULL.
            if (column.notNull && !tempColumns.contains(column)) {
              String quoted = "`" + column.name + "`";
              intoColumns.add(quoted);
              selectColumns.add((column.defaultValue != null ? "'" + column.defaultValue + "' AS " : "'' AS ") + quoted);
            }
          }
          if (intoColumns.size() != 0) {
            // Example: old columns (_id, NAME), and the new table adds NOT NULL AGE with default
            // 0, which gives REPLACE INTO `T` (`_id`,`NAME`,`AGE`) SELECT `_id`,`NAME`,'0' AS
            // `AGE` FROM T_TEMP; REPLACE overwrites rows that clash on a unique key.
            paramDatabase.execSQL("REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", intoColumns) + ") SELECT "
                + TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";");
          }
          paramDatabase.execSQL("DROP TABLE " + tempTableName);
        } catch (SQLException e) {
          // The error is logged and not rethrown, so the remaining tables are still restored and
          // this temp table is not dropped here.
          Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
        }
      }
    }
  }
}
