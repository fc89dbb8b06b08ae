package app.data;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Helpers of the schema upgrade in DbOpenHelper: whether a table exists, and calling a static
 * method (createTable or dropTable) of each DAO class.
 */
public final class MigrationHelper {
    /** Live while one upgrade runs; see DbOpenHelper.onUpgrade. */
    public static WeakReference<UpgradeToken> upgradeTokenRef;

    /** isTemp looks among the temporary tables of this connection. */
    public static boolean tableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.e("MigrationHelper", "tableExists failed: " + tableName, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Calls the static methodName(Database, boolean) of every DAO class. */
    public static void invokeDaoMethod(Database db, String methodName, boolean flag, Class[] daoClasses) {
        for (Class daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                Log.e("MigrationHelper", methodName + " failed for " + daoClass.getSimpleName(), e);
            }
        }
    }
}
