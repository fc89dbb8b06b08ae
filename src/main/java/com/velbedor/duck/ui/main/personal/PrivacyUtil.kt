/*
 * Gates reads of device, network, app and location data behind the isAgreePrivacy flag, and keeps
 * most results in one shared in-memory map so repeat calls skip the system. Most public methods
 * build a key from their name and arguments, try getListCache or getCache, then call
 * checkAgreePrivacy, and only with consent ask the passed-in system object and store the answer
 * through putCache. A value already in the map is returned before consent is checked. Some reads
 * also append a timestamped PersonalInfo record to a HawkListCache list, and the two location
 * methods check consent without caching.
 */
package com.velbedor.duck.ui.main.personal

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.DhcpInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import android.util.Log

import androidx.annotation.Keep

import java.text.SimpleDateFormat

import app.storage.HawkListCache
import com.velbedor.duck.baseutils.db.PersonalInfo

/**
 * Single process-wide instance, so the consent flag, the cache switch and the map are shared by
 * every caller until the process ends.
 */
@Keep
object PrivacyUtil {
    private const val TAG = "PrivacyUtil"
    //用户是否同意隐私政策
    @JvmField
    var isAgreePrivacy: Boolean = false
    //是否开始缓存，默认开启
    var isUseCache = true

    //缓存隐私权限
    private var anyCache = HashMap<String, Any>()


    /**
     * 检查是否同意隐私政策
     * @param key 用于标记，输出日志用
     */
    private fun checkAgreePrivacy(key: String): Boolean {
        //是否允许获取权限
        logW("$key: isAgreePrivacy = $isAgreePrivacy")
        // Every call logs the flag at warn level; on refusal the stack trace of a new Throwable is
        // logged at debug, which shows which caller asked before consent was given.
        if (!isAgreePrivacy) {
            //未同意隐私政策
            logD("$key: stack= ${Log.getStackTraceString(Throwable())}")
            return false
        }

        return true
    }


    //从缓存里获取List
    private fun <T> getListCache(key: String): List<T>? {
        // Turning isUseCache off only disables reads; putCache still writes, so entries stored
        // meanwhile are served again once caching is turned back on.
        if (!isUseCache) return null
        val anyList = anyCache[key]
        // The is List<*> test rejects a non-list stored under the key, but the element type can't
        // be checked at runtime, so each key must only ever be stored with one element type, as
        // the per-method keys here do.
        if (anyList != null && anyList is List<*>) {
            try {
                logD("getListCache key=$key,return $anyList")
                return anyList as? List<T>
            } catch (e: Exception) {
                logW("getListCache: key=$key,e=$e")
            }
        }
        logD("getListCache key=$key,return " + "null")
        return null
    }

    //从缓存里获取Object
    private fun <T> getCache(key: String): T? {
        // Any non-null value under the key is handed back; the caller chooses T to match what it
        // stored under that key.
        if (!isUseCache) return null
        val any = anyCache[key]
        if (any != null) {
            try {
                logD("getCache: key=$key,value=$any")
                return any as? T
            } catch (e: Exception) {
                logW("getListCache: key=$key,e=$e")
            }
        }
        logD("getCache key=$key,return " + "null")
        return null
    }


    //存储到缓存
    private fun <T> putCache(key: String, value: T): T {
        logI("putCache key=$key,value=$value")
        // Null results are not stored, so a system call that answers null is repeated on each
        // later call; the value is returned unchanged so callers can end with return
        // putCache(...).
        if (value != null) {
            anyCache[key] = value
        }
        return value
    }


    //---------------- 需要替换的系统方法 ---------------//
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getAllCellInfo(manager: TelephonyManager): List<CellInfo>? {
        val key = "getAllCellInfo"
        //先尝试从缓存获取
        val cache: List<CellInfo>? = getListCache(key)
        if (cache != null) return cache

        // Without consent an empty list comes back and nothing is cached, so a call made after
        // consent is given still reaches the system.
        if (!checkAgreePrivacy(key)) {
            return emptyList()
        }
        //原方法
        val list = manager.allCellInfo
        //存储到缓存
        return putCache(key, list)
    }

    @JvmStatic
    fun getBSSID(manager: WifiInfo): String? {
        val key = "getBSSID"
        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return ""

        val getBSSID = manager.bssid
        return putCache(key, getBSSID)
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getConfiguredNetworks(manager: WifiManager): List<WifiConfiguration>? {
        val key = "getConfiguredNetworks"
        //先尝试从缓存获取
        val cache: List<WifiConfiguration>? = getListCache(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return ArrayList()

        //原方法
        val list = manager.configuredNetworks
        //存储到缓存
        return putCache(key, list)
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(manager: TelephonyManager): String? {
        val key = "getDeviceId"

        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return null

        return putCache(key, null)
    }

    @JvmStatic
    fun getDhcpInfo(manager: WifiManager): DhcpInfo? {
        val key = "getDhcpInfo"

        val cache = getCache<DhcpInfo>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return null

        return putCache(key, manager.dhcpInfo)
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getImei(manager: TelephonyManager): String? {
        val key = "getImei"

        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return null

        val getImei = null
        return putCache(key, getImei)
    }

    /**
     * The cache key includes flags, so each set of flags has its own cached result.
     */
    @JvmStatic
    fun getInstalledPackages(
        manager: PackageManager,
        flags: Int
    ): List<PackageInfo>? {
        // For example flags 0 gives the key getInstalledPackages_0, and a later call with
        // different flags misses and reads the package list again.
        val key = "getInstalledPackages_$flags"
        //先尝试从缓存获取
        val cache: List<PackageInfo>? = getListCache(key)

        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) {
            return ArrayList()
        }

        //原方法
        val list = manager.getInstalledPackages(flags)
        //记录每次访问记录
        val accessRecords: MutableList<PersonalInfo> =
            HawkListCache.getList("package_info") as MutableList<PersonalInfo>
        // The access log is appended only on a cache miss. While caching is on, it holds just the
        // first read for each set of flags, not every request.
        val accessRecord = PersonalInfo()
        //访问时间
        accessRecord.time =
            SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())
        //记录每次访问内容
        accessRecord.content = list.toString()
        System.currentTimeMillis().toString()
        // The stored list is read, extended by one record stamped with the current local time, and
        // written back whole, so the log grows by one entry per uncached read.
        accessRecords.add(accessRecord)
        //保存访问记录
        HawkListCache.putList("package_info", accessRecords)

        //存储到缓存
        return putCache(key, list)
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getIpAddress(address: WifiInfo): String? {
        val key = "getIpAddress"

        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return null

        // WifiInfo gives the address as an int, so the cached and recorded value is that int's
        // decimal text, not a dotted address.
        val strip = address.ipAddress.toString()
        logD("getHostAddress ---------  $strip")

        //记录每次访问记录
        val accessRecords: MutableList<PersonalInfo> =
            HawkListCache.getList("ip_info") as MutableList<PersonalInfo>
        // Recorded under ip_info in the same read, append and write-back way as the package log,
        // again only on a cache miss.
        val accessRecord = PersonalInfo()

        //访问时间
        accessRecord.time =
            SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())

        //记录每次访问内容
        accessRecord.content = strip
        java.lang.String.valueOf(System.currentTimeMillis())
        accessRecords.add(accessRecord)

        //保存访问记录
        HawkListCache.putList("ip_info", accessRecords)
        return putCache(key, strip)
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLastKnownLocation(
        manager: LocationManager,
        provider: String
    ): Location? {
        // The key only labels log lines here; nothing is cached, so each consented call asks the
        // LocationManager for the provider's current last fix.
        val key = "getLastKnownLocation"

        if (!checkAgreePrivacy(key)) return null

        return manager.getLastKnownLocation(provider)
    }


    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getMacAddress(manager: WifiInfo): String? {
        val key = "getMacAddress"

        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return ""

        // Stored under one key for all WifiInfo objects, so the first address read is reused for
        // the rest of the process while caching is on.
        return putCache(key, manager.macAddress)
    }


    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getNetworkOperatorName(manager: TelephonyManager): String? {
        val key = "getNetworkOperatorName"

        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return null

        // The operator name is logged and its access record goes into the wifi_status list.
        val getImei = manager.networkOperatorName

        logD("networkOperatorName ---------  $getImei")

        //记录每次访问记录
        val accessRecords: MutableList<PersonalInfo> =
            HawkListCache.getList("wifi_status") as MutableList<PersonalInfo>
        val accessRecord = PersonalInfo()

        //访问时间
        accessRecord.time =
            SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())

        //记录每次访问内容
        accessRecord.content = getImei
        java.lang.String.valueOf(System.currentTimeMillis())
        accessRecords.add(accessRecord)

        //保存访问记录
        HawkListCache.putList("wifi_status", accessRecords)

        return putCache(key, getImei)
    }

    /**
     * maxNum and flags are part of the key, so each set of arguments has its own cached list.
     */
    @JvmStatic
    fun getRecentTasks(
        manager: ActivityManager,
        maxNum: Int,
        flags: Int
    ): List<ActivityManager.RecentTaskInfo>? {
        // With maxNum 10 and flags 1 the key is getRecentTasks_10_1; a call with maxNum 5 misses
        // and queries the ActivityManager again.
        val key = "getRecentTasks_${maxNum}_$flags"
        //先尝试从缓存获取
        val cache: List<ActivityManager.RecentTaskInfo>? = getListCache(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) {
            return emptyList()
        }
        //原方法
        val list = manager.getRecentTasks(maxNum, flags)

        return putCache(key, list)
    }


    /**
     * One key serves every caller, so the first process list read is reused for the rest of the
     * process while caching is on, and later changes in running processes are not seen.
     */
    @JvmStatic
    fun getRunningAppProcesses(manager: ActivityManager): List<ActivityManager.RunningAppProcessInfo> {
        val key = "getRunningAppProcesses"
        //先尝试从缓存获取
        val cache: List<ActivityManager.RunningAppProcessInfo>? = getListCache(key)
        if (cache != null) return cache
        if (!checkAgreePrivacy(key)) {
            return emptyList()
        }
        //原方法
        val value = manager.runningAppProcesses

        return putCache(key, value)
    }

    /**
     * maxNum is part of the key, so each count asked for has its own cached list.
     */
    @JvmStatic
    fun getRunningTasks(
        manager: ActivityManager,
        maxNum: Int
    ): List<ActivityManager.RunningTaskInfo>? {
        // For example maxNum 3 gives the key getRunningTasks_3, separate from the entry for any
        // other count.
        val key = "getRunningTasks_$maxNum"
        //先尝试从缓存获取
        val cache: List<ActivityManager.RunningTaskInfo>? = getListCache(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) {
            return emptyList()
        }

        //原方法
        val list = manager.getRunningTasks(maxNum)

        return putCache(key, list)
    }


    @JvmStatic
    fun getSSID(manager: WifiInfo): String? {
        val key = "getSSID"
        val cache = getCache<String>(key)
        if (cache != null) return cache
        // Like the other Wi-Fi getters, a stored SSID is kept after the device joins another
        // network, since no method here removes map entries.
        if (!checkAgreePrivacy(key)) return ""
        return putCache(key, manager.ssid)
    }

    @JvmStatic
    fun getScanResults(manager: WifiManager): List<ScanResult>? {
        // All scan results share one key, so results from later scans are not seen while the first
        // stored list stays in the map.
        val key = "getScanResults"
        //先尝试从缓存获取
        val cache: List<ScanResult>? = getListCache(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) {
            return ArrayList()
        }

        //原方法
        val list = manager.scanResults

        return putCache(key, list)
    }

    /**
     * The sensor type is part of the key, so each type has its own cached list.
     */
    @JvmStatic
    fun getSensorList(
        manager: SensorManager,
        type: Int
    ): List<Sensor>? {
        // For example Sensor.TYPE_ALL, which is -1, gives the key getSensorList_-1.
        val key = "getSensorList_$type"
        //先尝试从缓存获取
        val cache: List<Sensor>? = getListCache(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) {
            return ArrayList()
        }

        //原方法
        val list = manager.getSensorList(type)

        return putCache(key, list)
    }


    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getSimSerialNumber(manager: TelephonyManager): String? {
        val key = "getSimSerialNumber"

        val cache = getCache<String>(key)
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return ""

        return putCache(key, null)
    }


    @JvmStatic
    fun getString(resolver: ContentResolver, name: String): String? {
        // Logged for every name asked for, not only ANDROID_ID.
        logD("--------- ANDROID_ID ---------")
        // Only the ANDROID_ID name is gated, cached and recorded; any other name goes straight to
        // Settings.System with no consent check and no caching.
        if (Settings.System.ANDROID_ID == name) {
            //先尝试从缓存获取
            val key = "ANDROID_ID"
            val cache = getCache<String>(key)
            if (cache != null) return cache

            if (!checkAgreePrivacy(key)) return ""
            val string = Settings.System.getString(resolver, name)
            logD("ANDROID_ID ---------  $string")

            //记录每次访问记录
            val accessRecords: MutableList<PersonalInfo> =
                HawkListCache.getList("AndroidID") as MutableList<PersonalInfo>
            val accessRecord = PersonalInfo()

            //访问时间
            accessRecord.time =
                SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())

            //记录每次访问内容
            accessRecord.content = string
            java.lang.String.valueOf(System.currentTimeMillis())
            accessRecords.add(accessRecord)

            //保存访问记录
            HawkListCache.putList("AndroidID", accessRecords)
            // A null ANDROID_ID is recorded in the log but not cached, so the next call reads the
            // setting and logs again.
            return putCache(key, string)
        } else {
            return Settings.System.getString(resolver, name)
        }
    }


    /**
     * The intent and flags are part of the key, so different queries have their own cached results.
     */
    @JvmStatic
    fun queryIntentActivities(
        manager: PackageManager,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo>? {
        // This key has a space after the method name. It must stay exactly the same between the get
        // and put calls, or the lookup will miss.
        val key = "queryIntentActivities ${intent.toUri(0)} $flags"
        //先尝试从缓存获取
        val cache: List<ResolveInfo>? = getListCache(key)
        // toUri(0) writes the intent's action, data, categories and extras into the key, so
        // intents that differ only in an extra get separate entries.
        if (cache != null) return cache

        if (!checkAgreePrivacy(key)) return ArrayList()

        //原方法
        val list = manager.queryIntentActivities(intent, flags)

        return putCache(key, list)
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun requestLocationUpdates(
        manager: LocationManager, provider: String,
        minTime: Long, minDistance: Float, listener: LocationListener
    ) {
        val key = "requestLocationUpdates"

        // Without consent the listener is never registered, and the caller gets no sign of it,
        // since the method returns nothing either way.
        if (!checkAgreePrivacy(key)) return

        manager.requestLocationUpdates(provider, minTime, minDistance, listener)
    }



    //自定义LOG方法
    private fun logI(msg: String) {
        // All three log helpers write under the same TAG, so one log filter shows consent checks,
        // cache hits and stores together.
        Log.i(TAG, msg)
    }

    private fun logW(msg: String) {
        Log.w(TAG, msg)
    }

    private fun logD(msg: String) {
        Log.d(TAG, msg)
    }
}
