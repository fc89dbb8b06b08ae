/*
 * Provides helpers for a greenDAO database and for request parameters: a SQLite table-existence
 * check, a reflective call of a static method on DAO classes, three builders that fill a
 * JSONObject with device, session and app fields, and two collection-to-array converters. The
 * three builders share a first step: when the signature hash or device id is empty they call
 * DeviceInfo init. They then read DeviceInfo, SessionManager's current user and MyApplication.
 * Each builder catches any exception and returns the JSONObject filled up to the failing put. The
 * array converters accept iterators that yield fewer or more elements than the collection's
 * reported size.
 */
package media

import android.database.Cursor
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.session.DeviceInfo
import app.session.SessionManager
import app.util2.StringUtils
import com.velbedor.duck.baseutils.MyApplication
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import org.greenrobot.greendao.database.Database
import org.json.JSONObject

object AudioData {
    @JvmField
    var weakReference: WeakReference<*>? = null
    /** 空数组单例，供 toArrayOf 返回 */
    @JvmField
    val EMPTY_ARRAY = arrayOf<Any?>()
    /**
     * 查询表是否存在。
     */
    fun tableExists(database: Database?, isTemp: Boolean, tableName: String?): Boolean {
        // Returns false without querying for a null or empty name or a missing database, so
        // callers cannot tell bad input from an absent table.
        if(TextUtils.isEmpty(tableName) || database == null){
            return false
        }
        val sb = StringBuilder()
        sb.append("SELECT COUNT(*) FROM `")
        // Temporary tables are listed in sqlite_temp_master and regular ones in sqlite_master;
        // only this schema-table name is spliced into the SQL, while type and name are bound
        // arguments.
        val tableSource: String = if(isTemp){
            "sqlite_temp_master"
        } else{
            "sqlite_master"
        }
        val sql = sb.append(tableSource).append("` ").append("WHERE type = ? AND name = ?").toString()
        var cursor : Cursor? = null
        try{
            cursor = database.rawQuery(sql, arrayOf("table", tableName))
            if(cursor!=null && cursor.moveToFirst()){
                // COUNT(*) yields a single row, and any count above zero means a table with
                // exactly this name exists.
                return 0 < cursor.getInt(0)
            }
        }catch (e: Exception){
            // A failed query is only printed and falls through to false.
            e.printStackTrace()
        }finally {
            // The finally block also runs on the early return above, so the cursor is closed on
            // every path.
            cursor?.close()
        }
        return false
    }
    fun buildBasicParams(): JSONObject{
        val jsonObject = JSONObject()
        try {
            if(TextUtils.isEmpty(DeviceInfo.getInstance().signatureHash) || TextUtils.isEmpty(DeviceInfo.getInstance().deviceId)){
                DeviceInfo.getInstance().init()
            }
            jsonObject.put("sha1", DeviceInfo.getInstance().signatureHash)
            jsonObject.put("deviceid", DeviceInfo.getInstance().deviceId)
            jsonObject.put("osid", DeviceInfo.getInstance().platform)
            // If getCurrentUser() returns null, the resulting exception is caught below and this
            // key and all later keys are left out.
            jsonObject.put("userid", SessionManager.getCurrentUser().userid)
            jsonObject.put("sid", SessionManager.getCurrentUser().sid)
            jsonObject.put("lg", DeviceInfo.getInstance().language)
            jsonObject.put("df", DeviceInfo.getInstance().channel)
            jsonObject.put("version", DeviceInfo.getInstance().versionName)
            jsonObject.put("ua", DeviceInfo.getInstance().deviceInfo)
            // These values are fixed constants and do not reflect the real network or device.
            jsonObject.put("ap", "wifi")
            jsonObject.put("apiVersion", "4")
            jsonObject.put("pid", "rtt")
            jsonObject.put("thirduid", MyApplication.getClientId())
            jsonObject.put("installfrom", MyApplication.getInstallerPackageName())
        }catch (e: Exception){
            e.printStackTrace()
        }
        return jsonObject
    }


    fun buildFullParams(): JSONObject{
        val jsonObject = JSONObject()
        try {
            if(TextUtils.isEmpty(DeviceInfo.getInstance().signatureHash) || TextUtils.isEmpty(DeviceInfo.getInstance().deviceId)){
                DeviceInfo.getInstance().init()
            }
            jsonObject.put("sha1", DeviceInfo.getInstance().signatureHash)
            jsonObject.put("deviceid", DeviceInfo.getInstance().deviceId)
            jsonObject.put("osid", "and")
            // An empty userid is sent as the Long 0 instead of the session's own value.
            jsonObject.put("userid", if (StringUtils.isEmpty(SessionManager.getCurrentUser().userid)) 0L else SessionManager.getCurrentUser().userid)
            // guestid is added only when non-empty, so the key is otherwise absent.
            if (!StringUtils.isEmpty(SessionManager.getCurrentUser().guestid)) {
                jsonObject.put("guestid",  SessionManager.getCurrentUser().guestid)
            }
            jsonObject.put("sid", SessionManager.getCurrentUser().sid)
            jsonObject.put("lg", DeviceInfo.getInstance().language)
            jsonObject.put("df", DeviceInfo.getInstance().channel)
            jsonObject.put("df", DeviceInfo.getInstance().channel)
            jsonObject.put("version", DeviceInfo.getInstance().versionName)
            var model: String? = Build.MODEL
            if (TextUtils.isEmpty(model)) {
                model = "0"
            }
            jsonObject.put("model", model)
            // Defaults to "0" and is replaced by MyApplication.sessionId only when that is
            // non-empty.
            var oaid: String? = "0"
            MyApplication.getInstance()
            if (!TextUtils.isEmpty(MyApplication.sessionId)) {
                MyApplication.getInstance()
                oaid = MyApplication.sessionId
            }
            jsonObject.put("oaid", oaid)
            jsonObject.put("appid", "lyduck")
            jsonObject.put("ua", DeviceInfo.getInstance().deviceInfo)
            jsonObject.put("ap", "wifi")
            jsonObject.put("apiVersion", "4")
            jsonObject.put("pid", "rtt")
            jsonObject.put("apiversion", "1")
            jsonObject.put("thirduid", MyApplication.getClientId())
            jsonObject.put("installfrom", MyApplication.getInstallerPackageName())
        }catch (e: Exception){
            e.printStackTrace()
        }
        return jsonObject
    }
    /** 登录基础参数；传入 guestId 时按游客请求处理，userid 置为 "0"。 */
    fun buildLoginBaseParams(guestId: String?): JSONObject{
        // A request counts as a guest request exactly when guestId is non-empty.
        val isGuestRequest = !TextUtils.isEmpty(guestId)
        val jsonObject = JSONObject()
        try {
            if(TextUtils.isEmpty(DeviceInfo.getInstance().signatureHash) || TextUtils.isEmpty(DeviceInfo.getInstance().deviceId)){
                DeviceInfo.getInstance().init()
            }
            // Null or empty becomes "", so the key is still written; org.json's put with a null
            // value would remove the key instead.
            jsonObject.put("sha1", DeviceInfo.getInstance().signatureHash.let {
                if (TextUtils.isEmpty(it)) {
                    ""
                }else{
                    it
                }
            })
            jsonObject.put("deviceid", DeviceInfo.getInstance().deviceId.let {
                if (TextUtils.isEmpty(it)) {
                    ""
                }else{
                    it
                }
            })
            jsonObject.put("osid", "and")
            val sessionCurrentUser = SessionManager.getCurrentUser()
            // True only when the current user has both a guestid and a sid.
            val hasSessionInfo = sessionCurrentUser!=null && !TextUtils.isEmpty(sessionCurrentUser.guestid) && !TextUtils.isEmpty(sessionCurrentUser.sid)
            val userId = if (sessionCurrentUser == null) "" else sessionCurrentUser.userid
            // The real userid is sent only for a non-guest request with no guest session and a
            // non-empty id. For example, " 42 " becomes "42"; any other case sends "0".
            jsonObject.put("userid",  if(!isGuestRequest && !hasSessionInfo && !TextUtils.isEmpty(userId)){
                userId.trim()
            }else{
                "0"
            })
            // sid is sent only for guest requests, and only when the session has a non-empty sid.
            if (isGuestRequest && !TextUtils.isEmpty(sessionCurrentUser?.sid)) {
                jsonObject.put("sid",  sessionCurrentUser?.sid?.trim())
            }
            // Each of language, channel and version falls back to a fixed default when empty.
            jsonObject.put("lg", DeviceInfo.getInstance().language.let {
                if(TextUtils.isEmpty(it)){
                    "zh_hans"
                }else{
                    it
                }
            })
            jsonObject.put("df", DeviceInfo.getInstance().channel.let {
                if(TextUtils.isEmpty(it)){
                    "huawei"
                }else{
                    it
                }
            })
            jsonObject.put("version", DeviceInfo.getInstance().versionName.let {
                if(TextUtils.isEmpty(it)){
                    "1.2.8"
                }else{
                    it
                }
            })
            // The model falls back from MODEL to MANUFACTURER to "android".
            var model: String? = Build.MODEL
            if (TextUtils.isEmpty(model)) {
                model = Build.MANUFACTURER
            }
            jsonObject.put("model", if (TextUtils.isEmpty(model)) "android" else model)
            jsonObject.put("pid", "rtt")
            if (isGuestRequest && !TextUtils.isEmpty(guestId)) {
                jsonObject.put("guestid", guestId?.trim())
            }
            jsonObject.put("thirduid", MyApplication.getClientId())
            jsonObject.put("installfrom", MyApplication.getInstallerPackageName())
        }catch (e: Exception){
            Log.e("\u9f3e\u89db\u9879\u5858\u7045\u8369\u94ad\u8638\u70de\u612f\u5823", "build login base failed", e)
        }
        return jsonObject
    }

    fun callDaoStaticMethod(
        database: Database,
        methodName: String,
        flag: Boolean,
        vararg daos: Class<*>
    ) {
        if (daos.size < 1) return
        try {
            for (dao in daos) {
                // javaPrimitiveType matches a primitive boolean parameter, not java.lang.Boolean.
                // getDeclaredMethod finds only methods declared on that class itself.
                val method = dao.getDeclaredMethod(methodName, Database::class.java, Boolean::class.javaPrimitiveType)
                // The null receiver requires a static method. The first failing class ends the
                // loop, so later classes are skipped, and the error is printed, not rethrown.
                method.invoke(null, database, flag)
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * 将 Collection 转为 Array；给定数组容量足够时直接写入并复用。
     */
    fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        // size is used only to pick a capacity; the iterator decides how many elements are
        // actually copied.
        val size = collection.size
        if (size == 0) {
            // For an empty result, a null at index 0 marks the end of the contents in the caller's
            // array.
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        // The caller's array is reused when it is large enough; otherwise a new array with the
        // same component type and the reported size is created.
        var out = if (size <= array.size) array else {
            @Suppress("UNCHECKED_CAST")
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            out[i++] = it.next()
            if (i >= out.size) {
                if (!it.hasNext()) return out
                // Grows by about half. For example, i = 10 gives (31) ushr 1 = 15. If the result
                // overflows to a value not above i, it is capped at Int.MAX_VALUE - 2, and
                // OutOfMemoryError is thrown once that cap is reached.
                val newSize = ((i * 3 + 1) ushr 1).let { if (it <= i) { if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError(); Int.MAX_VALUE - 2 } else it }
                out = Arrays.copyOf(out, newSize)
            } else if (!it.hasNext()) {
                // If the caller's array is filled with fewer elements than it holds, a null goes
                // after the last one. For example, a length-5 array with 3 elements gets out[3] =
                // null.
                if (out == array) {
                    out[i] = null
                    return out
                }
                // An allocated or grown array is trimmed to exactly i elements.
                val trimmed = Arrays.copyOf(out, i)
                return trimmed
            }
        }
    }

    /** 将 Collection 转为 Object 数组，空集合返回 EMPTY_ARRAY。 */
    fun toArrayOf(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // Every empty collection gets this one shared instance, not a fresh array.
            return EMPTY_ARRAY
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            return EMPTY_ARRAY
        }
        // Starts at the reported size and grows or trims in the same way as toArrayInto.
        var out = arrayOfNulls<Any>(size) as Array<Any?>
        var i = 0
        while (true) {
            out[i++] = it.next()
            if (i >= out.size) {
                if (!it.hasNext()) return out
                val newSize = ((i * 3 + 1) ushr 1).let { if (it <= i) { if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError(); Int.MAX_VALUE - 2 } else it }
                out = Arrays.copyOf(out, newSize)
            } else if (!it.hasNext()) {
                // The collection ended early, so the copy is cut to the i elements actually read.
                return Arrays.copyOf(out, i)
            }
        }
    }
}
