/*
 * Gathers unrelated static helpers in one object: SharedPreferences storage, device and ROM
 * detection through system properties, touch-driven scroll-edge checks, byte-string trie building,
 * duration conversion, theme wrapping and JSON property merging. The preference helpers all open
 * files through MyApplication.appContext, and putShared, getShared and removeSharedPref pin the
 * file name to "share_data". isMiui reads through getSystemProperty. isScrolledToTop and
 * isScrolledToBottom call isTouchPointInChild to walk down the view tree under a touch point.
 * buildOptions sorts and prunes its input before handing it to the recursive buildTrie. Apart from
 * the @JvmField fields, calls share no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ScrollView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ScrollingView

import bytes.ByteUtils
import app.compat.intent.BaseActivity2
import config.SyncConfig
import encoding.ByteEncoder
import app.functional.Function1

import com.velbedor.duck.R
import com.velbedor.duck.baseutils.MyApplication
import app.util2.SpApplyMethod
import com.velbedor.duck.ui.dialog.ConfirmDialogListener

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.HashSet
import java.util.Locale
import java.util.Properties
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.UndeliveredElementException

import okio.Buffer
import okio.ByteString
import okio.Options

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import util.strings.StringUtils

import kotlin.time.DurationUnit

/**
 * 通用工具方法集合：SharedPreferences 读写、系统属性读取、滚动边界判断等
 */
public object SettingsStore {

    @JvmField
    var primaryFlag: Boolean = false

    @JvmField
    var secondaryFlag: Boolean = false

    /**
     * A kotlinx.coroutines internal Symbol, created once, so code can compare against it by
     * identity.
     */
    @JvmField
    val callUndeliveredElementOBJ: Any = Symbol("RESUME_TOKEN")

    /**
     * Lowercase brand names. isHarmonyOs compares Build.BRAND lowercased with Locale.ROOT against
     * this array, so entries must stay lowercase.
     */
    @JvmField
    val HUAWEI_BRANDS = arrayOf("huawei")

    @JvmField
    val VIVO_BRANDS = arrayOf("vivo")

    @JvmField
    val XIAOMI_BRANDS = arrayOf("xiaomi")

    @JvmField
    val OPPO_BRANDS = arrayOf("oppo")

    @JvmField
    val LEECO_BRANDS = arrayOf("leeco", "letv")

    @JvmField
    val QIKU_BRANDS = arrayOf("360", "qiku")

    @JvmField
    val ZTE_BRANDS = arrayOf("zte")

    @JvmField
    val ONEPLUS_BRANDS = arrayOf("oneplus")

    @JvmField
    val NUBIA_BRANDS = arrayOf("nubia")

    @JvmField
    val SAMSUNG_BRANDS = arrayOf("samsung")

    @JvmField
    val HONOR_BRANDS = arrayOf("honor")

    @JvmField
    val OPPO_ROM_PROPERTIES = arrayOf("ro.build.version.opporom", "ro.build.version.oplusrom.display")

    @JvmField
    val MAGIC_VERSION_PROPERTIES = arrayOf("msc.config.magic.version", "ro.build.version.magic")

    /**
     * Order matters: wrapThemeOverlay reads index 0 as the platform android:theme and index 1 as
     * the app's own theme attribute.
     */
    @JvmField
    val THEME_ATTRS = intArrayOf(android.R.attr.theme, R.attr.theme)

    /**
     * Holds one attribute, which wrapThemeOverlay reads at index 0 as the theme overlay resource
     * id.
     */
    @JvmField
    val THEME_OVERLAY_ATTRS = intArrayOf(R.attr.attr_settings_store)

    /**
     * 判断触摸点是否落在子 View 内，落在其中时把相对偏移写入 [outOffset]
     */
    @JvmStatic
    fun isTouchPointInChild(group: View, child: View, x: Float, y: Float, outOffset: PointF): Boolean {
        if (child.visibility != View.VISIBLE) {
            return false
        }
        val point = floatArrayOf(x, y)
        // Moves the point from the group's coordinates into the child's by adding the group scroll
        // and subtracting the child's top-left. For example, x = 50, scrollX = 10 and child.left =
        // 30 give 30 inside the child.
        point[0] = group.scrollX - child.left + x
        point[1] += (group.scrollY - child.top).toFloat()
        // The bounds are half-open, so a point exactly at child.width or child.height counts as
        // outside.
        val isInView = point[0] >= 0.0f && point[1] >= 0.0f && point[0] < child.width && point[1] < child.height
        if (isInView) {
            // The offset equals scroll minus child origin. Callers add it to the shared PointF
            // before recursing into the child and subtract it afterwards.
            outOffset.set(point[0] - x, point[1] - y)
        }
        return isInView
    }

    /**
     * 以 prefix + value + suffix 的 SHA-256 十六进制串前 16 位作为 IV
     */
    @JvmStatic
    fun generateIv(value: String, suffix: String, prefix: String): String {
        try {
            val input = prefix + value + suffix
            // The input is concatenated in the order prefix, value, suffix, which differs from the
            // parameter order.
            val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(StandardCharsets.UTF_8))
            val builder = StringBuilder()
            for (b in digest) {
                // Formatter treats a Byte with %x as unsigned, so each of the 32 digest bytes
                // becomes exactly two hex chars, giving 64 chars in total.
                builder.append(String.format("%02x", b))
            }
            // Keeps the first 16 hex chars, which come from the first 8 digest bytes.
            return builder.toString().substring(0, 16)
        } catch (e: Exception) {
            throw RuntimeException("Failed to generate IV", e)
        }
    }

    @JvmStatic
    fun isRecognitionFailed(message: String?): Boolean {
        // A null message is false. Otherwise the method matches the fixed substring anywhere in
        // the text.
        return message != null && message.contains("\u8bc6\u522b\u5931\u8d25")
    }

    @JvmStatic
    fun putShared(key: String, value: Any?) {
        // Reorders the arguments into putSharedPref's (value, filename, key) order.
        putSharedPref(value, "share_data", key)
    }

    @JvmStatic
    fun getShared(`object`: Any?, key: String): Any? {
        return getSharedPref(`object`, "share_data", key)
    }

    @JvmStatic
    fun removeSharedPref(key: String) {
        val sp = MyApplication.appContext.getSharedPreferences("share_data", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove(key)
        try {
            // Uses the reflective method from SpApplyMethod when it is available. If it is null,
            // or invoking it throws one of the three caught exceptions, the method falls through
            // to the synchronous commit below.
            val method = SpApplyMethod.applyMethod
            if (method != null) {
                method.invoke(editor)
                return
            }
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: InvocationTargetException) {
        }
        editor.commit()
    }

    @JvmStatic
    public fun putSharedPref(`object`: Any?, filename: String?, key: String?) {
        val sp = MyApplication.appContext.getSharedPreferences(filename, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // The runtime type of the value picks the typed setter. Any other type, including null,
        // Double and Short, goes to the serialized branch.
        when (`object`) {
            is String -> {
                editor.putString(key, `object`)
            }
            is Int -> {
                editor.putInt(key, `object`)
            }
            is Boolean -> {
                editor.putBoolean(key, `object`)
            }
            is Float -> {
                editor.putFloat(key, `object`)
            }
            is Long -> {
                editor.putLong(key, `object`)
            }
            else -> {
                val baos = ByteArrayOutputStream()
                try {
                    val oos = ObjectOutputStream(baos)
                    oos.writeObject(`object`)
                    // Java-serializes the object and stores it as Base64 text with flag 0
                    // (DEFAULT). A non-Serializable value throws NotSerializableException, an
                    // IOException, which is caught, so nothing is written for that key.
                    val objectVal = String(Base64.encode(baos.toByteArray(), 0))
                    editor.putString(key, objectVal).commit()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Both the typed setters and the serialized branch end here, using the same
        // reflective-apply-then-commit fallback as removeSharedPref.
        try {
            val method = SpApplyMethod.applyMethod
            if (method != null) {
                method.invoke(editor)
                return
            }
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: InvocationTargetException) {
        }
        editor.commit()
    }

    @JvmStatic
    public fun getSharedPref(`object`: Any?, filename: String?, key: String?): Any? {
        val sp = MyApplication.appContext.getSharedPreferences(filename, Context.MODE_PRIVATE)
        // The default value's runtime type picks the getter. A key stored under another type makes
        // the SharedPreferences getter throw ClassCastException.
        when (`object`) {
            is String -> {
                return sp.getString(key, `object`)
            }
            is Int -> {
                return sp.getInt(key, (`object` as Int).toInt())
            }
            is Boolean -> {
                return sp.getBoolean(key, `object` as Boolean)
            }
            is Float -> {
                return sp.getFloat(key, (`object` as Float).toFloat())
            }
            is Long -> {
                return sp.getLong(key, (`object` as Long).toLong())
            }
            else -> {
                // Any other default type is read as serialized Base64 text. A missing key yields
                // empty bytes, so ObjectInputStream throws EOFException and the default is
                // returned.
                val objectVal = sp.getString(key, "")
                val bais = ByteArrayInputStream(Base64.decode(objectVal!!.toByteArray(), 0))
                try {
                    val oi = ObjectInputStream(bais)
                    return oi.readObject()
                } catch (ignored: IOException) {
                } catch (ignored: ClassNotFoundException) {
                }
                return `object`
            }
        }
    }

    @JvmStatic
    fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
        // Throwable.addSuppressed throws IllegalArgumentException when asked to suppress itself,
        // so the same instance is skipped.
        if (this !== exception) {
            addSuppressed(exception)
        }
    }

    @JvmStatic
    fun convertDurationValue(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
        // This is how many target units one source unit holds. From seconds to milliseconds it is
        // 1000, so 1.5 becomes 1500.0.
        val sourceInTargets = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
        if (sourceInTargets > 0L) {
            return value * sourceInTargets
        }
        // When the source is the smaller unit, the count above truncates to 0, so the value is
        // divided instead. From milliseconds to seconds, 1500.0 / 1000 gives 1.5.
        return value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
    }

    @JvmStatic
    fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
        // Long.MAX_VALUE. For example, 1500 ms becomes 1 s.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }

    /**
     * 优先读取云 UUID，取不到时由时间戳与随机数拼出 16 字节标识
     */
    @JvmStatic
    fun getUniqueId(): String? {
        var id: String? = null
        if (StringUtils.isEmpty(null)) {
            // Tries two property keys in turn through the imported helper, then a reflective
            // static call. The first non-empty result is kept.
            id = u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.孎鉆衚攏藽讶("ro.aliyun.clouduuid")
            if (TextUtils.isEmpty(id)) {
                id = u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.孎鉆衚攏藽讶("ro.sys.aliyun.clouduuid")
            }
            if (TextUtils.isEmpty(id)) {
                // The id is reset before the reflective call, so a thrown exception leaves it
                // empty and the generated fallback below runs.
                id = ""
                try {
                    id = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID")
                        .invoke(null) as String?
                } catch (ignored: Exception) {
                }
            }
        }
        if (StringUtils.isEmpty(id)) {
            // Long.toInt keeps only the low 32 bits. The seconds and the nanoTime reading
            // therefore wrap instead of failing.
            val seconds = (System.currentTimeMillis() / 1000L).toInt()
            val nanos = System.nanoTime().toInt()
            val random1 = Random().nextInt()
            val random2 = Random().nextInt()
            val secondsBytes = ByteUtils.intToBytes(seconds)
            val nanosBytes = ByteUtils.intToBytes(nanos)
            val random1Bytes = ByteUtils.intToBytes(random1)
            val random2Bytes = ByteUtils.intToBytes(random2)
            // The 16-byte layout is seconds at 0..3, nanos at 4..7 and two random ints at 8..11
            // and 12..15. Each arraycopy takes 4 bytes from the converted int.
            val bytes = ByteArray(16)
            System.arraycopy(secondsBytes, 0, bytes, 0, 4)
            System.arraycopy(nanosBytes, 0, bytes, 4, 4)
            System.arraycopy(random1Bytes, 0, bytes, 8, 4)
            System.arraycopy(random2Bytes, 0, bytes, 12, 4)
            id = ByteEncoder.encode(bytes)
        }
        return id
    }

    @JvmStatic
    internal fun Function1.callUndeliveredHandler(
        element: Any?,
        undelivered: UndeliveredElementException?
    ): UndeliveredElementException? {
        try {
            // On success the incoming exception is returned unchanged, which may be null.
            invoke(element)
        } catch (ex: Throwable) {
            // A new wrapper is created when there is no earlier exception, or when the earlier one
            // already wraps this same throwable. Otherwise the throwable is attached as suppressed
            // to the existing exception, so one failure carries all later handler errors.
            if (undelivered == null || undelivered.cause === ex) {
                return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
            }
            undelivered.addSuppressedIfDifferent(ex)
        }
        return undelivered
    }

    /**
     * 按行读取 key=value 形式的内容
     */
    @JvmStatic
    fun readKeyValueMap(reader: InputStreamReader): ConcurrentHashMap<String, String> {
        // ConcurrentHashMap rejects null keys and values. Split parts are never null, and a later
        // line with the same key overwrites an earlier one.
        val map = ConcurrentHashMap<String, String>()
        try {
            val bufferedReader = BufferedReader(reader)
            while (true) {
                val line = bufferedReader.readLine() ?: break
                // The line is split on every "=" and trailing empty parts are dropped. A line with
                // no value, or a blank line, is skipped. Text after a second "=" is lost.
                val parts = line.trim().split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size < 2) continue
                map[parts[0]] = parts[1]
            }
            // Closing the BufferedReader also closes the InputStreamReader that was passed in.
            bufferedReader.close()
            return map
        } catch (e: IOException) {
            // An IOException discards the partly read map and is rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    /**
     * 若样式属性中声明了主题覆盖且当前 Context 尚未使用该主题，则包装一层 ContextThemeWrapper
     */
    @JvmStatic
    fun wrapThemeOverlay(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context {
        val array = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes)
        val themeOverlayId = array.getResourceId(0, 0)
        array.recycle()
        // Skips wrapping when the context is already an appcompat ContextThemeWrapper with this
        // overlay. Without this check, repeated calls would nest identical wrappers.
        val alreadyThemed = context is ContextThemeWrapper && context.themeResId == themeOverlayId
        if (themeOverlayId != 0 && !alreadyThemed) {
            val wrapper = ContextThemeWrapper(context, themeOverlayId)
            val themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS)
            // android:theme takes precedence. The app theme attribute is used only when
            // android:theme resolves to 0.
            var androidThemeId = themeArray.getResourceId(0, 0)
            val appThemeId = themeArray.getResourceId(1, 0)
            themeArray.recycle()
            if (androidThemeId == 0) {
                androidThemeId = appThemeId
            }
            if (androidThemeId != 0) {
                // The view's own theme is applied with force = true on top of the overlay, so its
                // values win where both define an attribute.
                wrapper.theme.applyStyle(androidThemeId, true)
            }
            return wrapper
        }
        return context
    }

    @JvmStatic
    fun isNullOrEmpty(s: CharSequence?): Boolean {
        return s == null || s.isEmpty()
    }

    @JvmStatic
    fun collectStackTrace(e: Throwable) {
        try {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            writer.toString()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 递归地把已排序的字节串写成字典树，节点以 int 序列写入 [node]
     */
    @JvmStatic
    fun buildTrie(
        nodeOffset: Long,
        node: Buffer,
        byteStringOffset: Int,
        byteStrings: ArrayList<ByteString>,
        fromIndex: Int,
        toIndex: Int,
        indexes: ArrayList<Int>
    ) {
        // Preconditions are that byteStrings[fromIndex until toIndex] is sorted and non-empty, and
        // that every entry is at least byteStringOffset long.
        require(fromIndex < toIndex)
        for (i in fromIndex until toIndex) {
            require(byteStrings[i].size >= byteStringOffset)
        }
        var start = fromIndex
        var from = byteStrings[start]
        val to = byteStrings[toIndex - 1]
        var prefixIndex = -1
        // A string that ends exactly at this offset is a prefix of every string after it in the
        // sorted range. Its caller index becomes this node's prefixIndex and it leaves the range.
        // For example, "ab" beside "abc" at offset 2.
        if (byteStringOffset == from.size) {
            prefixIndex = indexes[start]
            start++
            from = byteStrings[start]
        }
        // A select node is written when the first and last bytes at this offset differ. Otherwise
        // a scan node is written for the shared run of bytes.
        if (from[byteStringOffset] != to[byteStringOffset]) {
            var selectChoiceCount = 1
            for (i in start + 1 until toIndex) {
                // Equal bytes sit next to each other after sorting, so counting changes counts the
                // distinct bytes. For "a", "b", "bc" at offset 0 this gives 2.
                if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
                    selectChoiceCount++
                }
            }
            // Positions count 4-byte ints from the start of the whole trie. Children begin after
            // the nodes already in this buffer, the two header ints, and one byte plus one result
            // per choice.
            val childNodesOffset = nodeOffset + node.size / 4 + 2 + selectChoiceCount * 2
            node.writeInt(selectChoiceCount)
            node.writeInt(prefixIndex)
            for (i in start until toIndex) {
                val rangeByte = byteStrings[i][byteStringOffset]
                if (i == start || rangeByte != byteStrings[i - 1][byteStringOffset]) {
                    // Bytes are stored as unsigned values from 0 to 255 so that they can never be
                    // confused with negative child offsets.
                    node.writeInt(rangeByte.toInt() and 0xff)
                }
            }
            val childNodes = Buffer()
            var rangeStart = start
            while (rangeStart < toIndex) {
                val rangeByte = byteStrings[rangeStart][byteStringOffset]
                var rangeEnd = toIndex
                for (i in rangeStart + 1 until toIndex) {
                    if (rangeByte != byteStrings[i][byteStringOffset]) {
                        rangeEnd = i
                        break
                    }
                }
                // A choice holding exactly one string that ends after this byte stores that
                // string's caller index, which is never negative. Otherwise the choice stores the
                // negated position of a child node that is built into childNodes.
                if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
                    node.writeInt(indexes[rangeStart])
                } else {
                    node.writeInt(-1 * (childNodes.size / 4 + childNodesOffset).toInt())
                    buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                }
                rangeStart = rangeEnd
            }
            // Children are appended only after all of this node's entries, which matches the
            // positions computed from childNodesOffset.
            node.writeAll(childNodes)
        } else {
            var scanByteCount = 0
            // Sorting means every string in the range shares any bytes that the first and last
            // strings share, so comparing those two is enough.
            for (i in byteStringOffset until minOf(from.size, to.size)) {
                if (from[i] == to[i]) {
                    scanByteCount++
                } else {
                    break
                }
            }
            // The scan node takes two header ints, then one int per scanned byte, then one int for
            // its single next entry.
            val childNodesOffset = nodeOffset + node.size / 4 + 2 + scanByteCount + 1
            // A negative count marks a scan node, while a select node starts with a positive
            // count.
            node.writeInt(-scanByteCount)
            node.writeInt(prefixIndex)
            val scanEnd = byteStringOffset + scanByteCount
            for (i in byteStringOffset until scanEnd) {
                node.writeInt(from[i].toInt() and 0xff)
            }
            if (start + 1 == toIndex) {
                // A single remaining string must end exactly where the scan stops, or check throws
                // IllegalStateException.
                check(scanEnd == byteStrings[start].size)
                node.writeInt(indexes[start])
            } else {
                val childNodes = Buffer()
                // childNodes is still empty here, so the next entry points at childNodesOffset
                // itself.
                node.writeInt(-1 * (childNodes.size / 4 + childNodesOffset).toInt())
                buildTrie(childNodesOffset, childNodes, scanEnd, byteStrings, start, toIndex, indexes)
                node.writeAll(childNodes)
            }
        }
    }

    /**
     * 格式化 log
     *
     * @param tag 标签
     * @param logTag 日志内容，为 null 时按空字符串处理
     * @return 格式化后的标签和内容
     */
    @JvmStatic
    fun formatLogMessage(tag: String, logTag: String?): String {
        //判断同步配置是否开启
        val enable: Boolean = SyncConfig.getInstance().isEnabled(null)
        val tagMessage = if (logTag == null) "" else logTag
        // Both branches produce the same text. For example, tag "Net" with a null logTag gives
        // "[Net][]".
        return if (!enable) "[" + tag + "][" + tagMessage + "]" else String.format(
            "[%s][%s]",
            tag,
            tagMessage
        )
    }

    @JvmStatic
    fun matchesAny(first: String, second: String, vararg keywords: String): Boolean {
        // Returns true on the first keyword found in either string. With no keywords the result is
        // false.
        for (keyword in keywords) {
            if (first.contains(keyword) || second.contains(keyword)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断系统是否为 MIUI
     */
    @JvmStatic
    fun isMiui(): Boolean {
        // Relies on getSystemProperty returning an empty string, never null, when the property is
        // absent.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
    }

    /**
     * 触摸点下的视图是否已滚动到顶部
     */
    @JvmStatic
    fun isScrolledToTop(view: View, touch: PointF?): Boolean {
        // A view that is visible and can still scroll up is not at the top, whatever its children
        // report.
        if (view.canScrollVertically(-1) && view.visibility == View.VISIBLE) {
            return false
        }
        if (view is ViewGroup && touch != null) {
            var childCount = view.childCount
            val offset = PointF()
            // Children are walked from last to first, so the child drawn on top wins when siblings
            // overlap the touch point.
            while (childCount > 0) {
                childCount--
                val child = view.getChildAt(childCount)
                if (isTouchPointInChild(view, child, touch.x, touch.y, offset)) {
                    // The PointF is shifted into the child's space in place for the recursive
                    // call, then restored before returning, so the caller sees its original value.
                    touch.offset(offset.x, offset.y)
                    val result = isScrolledToTop(child, touch)
                    touch.offset(-offset.x, -offset.y)
                    return result
                }
            }
        }
        // This is reached when no child is hit, when the view is not a ViewGroup, or when touch is
        // null.
        return true
    }

    /**
     * 由多个字节串构建选项字典树
     */
    @JvmStatic
    fun buildOptions(vararg byteStrings: ByteString): Options {
        if (byteStrings.isEmpty()) {
            return Options.of()
        }
        val list = arrayListOf(*byteStrings)
        list.sort()
        // indexes[sortedPos] maps each sorted position back to the caller's argument position. It
        // starts filled with -1.
        val indexes = arrayListOf(*byteStrings.map { -1 }.toTypedArray())
        var callerIndex = 0
        for (byteString in byteStrings) {
            val sortedIndex = list.binarySearch(byteString)
            indexes[sortedIndex] = callerIndex
            callerIndex++
        }
        // After sorting, an empty byte string would sit first, so checking index 0 covers the
        // whole list.
        require(list[0].size > 0) { "the empty byte string is not a supported option" }
        var a = 0
        while (a < list.size) {
            val prefix = list[a]
            var b = a + 1
            while (b < list.size) {
                val byteString = list[b]
                // Sorted order puts all strings that start with a prefix directly after it, so the
                // inner loop can stop at the first mismatch.
                if (!byteString.startsWith(prefix)) {
                    break
                }
                // Same length plus the same prefix means equal, so a repeated option is rejected
                // with IllegalArgumentException.
                require(byteString.size != prefix.size) { "duplicate option: $byteString" }
                // A longer string given after its own prefix by the caller is dropped. With ["ab",
                // "abc"], "abc" is removed. With ["abc", "ab"], both stay.
                if (indexes[b] > indexes[a]) {
                    list.removeAt(b)
                    indexes.removeAt(b)
                } else {
                    b++
                }
            }
            a++
        }
        val trieBytes = Buffer()
        buildTrie(0L, trieBytes, 0, list, 0, list.size, indexes)
        val trie = IntArray((trieBytes.size / 4).toInt())
        var i = 0
        while (!trieBytes.exhausted()) {
            trie[i] = trieBytes.readInt()
            i++
        }
        // The returned Options is built from the arguments in their original caller order.
        return Options.of(*byteStrings)
    }

    /**
     * 从 [MediaStore.MediaColumns.DATA] 获取文件路径
     *
     * @param context 当前上下文实例
     * @param uri 要从中检索路径的uri
     * @param selection 像where子句这样的选择标准
     * @param selectionArgs 选择子句参数
     * @return 文件路径，可以是null
     */
    @JvmStatic
    fun queryDataColumn(
        context: Context,
        uri: Uri?, selection: String?, selectionArgs: Array<String?>?
    ): String? {
        val projection =
            arrayOf("_data")
        var cursor: Cursor? = null
        try {
            // uri must be non-null, because the !! throws NullPointerException outside the caught
            // exception type.
            cursor = context.getContentResolver()
                    .query(
                            uri!!, projection, selection, selectionArgs,
                            null
                    )
            // Only the first row is read. A null cursor or an empty result falls through to return
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(
                        "_data"
                )
                return cursor.getString(columnIndex)
            }
        } catch (e: IllegalArgumentException) {
            String.format(
                Locale.getDefault(),
                "getDataColumn: _data - [%s]", e.message
            )
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * 触摸点下的视图是否已滚动到底部
     */
    @JvmStatic
    fun isScrolledToBottom(view: View, touch: PointF?, contentFull: Boolean): Boolean {
        if (view.canScrollVertically(1) && view.visibility == View.VISIBLE) {
            return false
        }
        // Scrolling containers answer for themselves, so the walk does not descend into their
        // children.
        val isScrollable = view is AbsListView || view is ScrollView || view is ScrollingView
                || view is WebView || view is NestedScrollingChild
        if (view is ViewGroup && touch != null && !isScrollable) {
            val childCount = view.childCount
            val offset = PointF()
            // Unlike isScrolledToTop, children are walked from first to last, and the first one
            // hit decides the result.
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                if (isTouchPointInChild(view, child, touch.x, touch.y, offset)) {
                    touch.offset(offset.x, offset.y)
                    val result = isScrolledToBottom(child, touch, contentFull)
                    touch.offset(-offset.x, -offset.y)
                    return result
                }
            }
        }
        // With contentFull false, a view counts as at the bottom only when it can scroll up. A
        // view that cannot scroll either way returns false.
        return contentFull || view.canScrollVertically(-1)
    }

    /**
     * 读取系统属性
     *
     * @param property 需要读取的系统属性
     * @return 读取到的属性或空字符串
     */
    @JvmStatic
    fun getSystemProperty(property: String?): String? {
        // A null or empty property skips every lookup and returns this empty value.
        var value: String? = ""
        if (!TextUtils.isEmpty(property)) {
            val getProp = "getprop $property"
            var reader: BufferedReader? = null
            try {
                val process = Runtime.getRuntime().exec(getProp)
                reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                // Only the first line of the getprop output is kept, and an absent line becomes an
                // empty string.
                value = reader.readLine() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (null != reader) {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // The second source is build.prop in the system root directory, read only when getprop
            // gave nothing.
            if (TextUtils.isEmpty(value)) {
                val props = Properties()
                try {
                    props.load(
                        FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
                    )
                    value = props.getProperty(property, "")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    value = ""
                } catch (e: IOException) {
                    e.printStackTrace()
                    value = ""
                }
                // The reflective SystemProperties.get is tried only below API 28. On newer
                // releases the value stays empty.
                if (TextUtils.isEmpty(value) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    try {
                        val systemProperty = Class.forName("android.os.SystemProperties")
                        // 得到get方法
                        val get = systemProperty.getMethod(
                            "get",
                            String::class.java,
                            String::class.java
                        )
                        // 传入参数
                        return get.invoke(systemProperty, property, "") as String?
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                        value = ""
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                        value = ""
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                        value = ""
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        value = ""
                    }
                }
            }
        }
        return value
    }

    @JvmStatic
    fun logMessage(tag: String, message: String?) {
        formatLogMessage(tag, message)
    }

    @JvmStatic
    fun String?.stripLineBreaks(): String {
        if (this == null) return ""
        // Removes CR and LF anywhere in the text, not only at the ends, then trims. For example,
        // "a\r\nb " becomes "ab".
        return this.replace("\r", "").replace("\n", "").trim()
    }

    @JvmStatic
    final fun isHarmonyOs(): Boolean {
        // Only Huawei devices can run HarmonyOS.
        if (!HUAWEI_BRANDS.contains(Build.BRAND.lowercase(Locale.ROOT))) {
            return false
        }
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // getOsBrand is invoked as a static method, so the receiver argument is ignored.
            val osBrand = buildExClass.getMethod("getOsBrand")
                .invoke(buildExClass)
            // String templating turns a null brand into "null", which does not match.
            return "Harmony".equals("$osBrand", ignoreCase = true)
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 判断是否开启了MIUI优化
     */
    @JvmStatic
    fun isMiuiOptimizationEnabled(): Boolean {
        try {
            // 通过反射类获取类里面的方法
            @SuppressLint("PrivateApi") val exampleClass = Class.forName("android.os.SystemProperties")
            val cts = exampleClass.getMethod("get", String::class.java, String::class.java)
                .invoke(exampleClass, "ro.miui.cts", "").toString()
            return exampleClass.getMethod(
                "getBoolean",
                String::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(
                exampleClass,
                "persist.sys.miui_optimization",
                "1" != cts
            ).toString().toBoolean()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Reached only after one of the caught reflection errors, in which case optimization is
        // reported as enabled.
        return true
    }

    @JvmStatic
    fun divideToFloat(scale: Int, dividend: String, divisor: String): Float {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        // The quotient is rounded HALF_UP to scale decimals before conversion, so scale 2 with "1"
        // and "3" gives 0.33. A zero divisor throws ArithmeticException, and non-numeric text
        // throws NumberFormatException.
        return BigDecimal(dividend).divide(BigDecimal(divisor), scale, RoundingMode.HALF_UP).toFloat()
    }

    /**
     * 提取 JSONArray 中各元素 properties 的公共属性，值相同的公共属性移入结果对象
     *
     * @param other 包含各元素的 JSONArray
     * @return 公共属性与处理后的数组
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun mergeJsonProperties(other: JSONArray): ConfirmDialogListener {
        val res = JSONObject()
        // An array of zero or one element returns an empty result object and leaves the array
        // untouched.
        if (other.length() <= 1) {
            return ConfirmDialogListener(1, 0).apply {
                first = res
                second = other
            }
        }

        var commonSet: MutableSet<String>? = null
        for (i in 0 until other.length()) {
            val obj = other.optJSONObject(i) ?: continue
            // Elements without a properties object are skipped, so they do not narrow the common
            // key set.
            val properties = obj.optJSONObject("properties") ?: continue
            val temp: MutableSet<String> = HashSet()
            for (key in properties.keys()) {
                temp.add(key)
            }
            if (commonSet == null) {
                commonSet = temp
            } else {
                // 保留commonSet中temp也有的元素，去除其余元素
                commonSet.retainAll(temp)
            }
        }

        if (commonSet != null && !commonSet.isEmpty()) {
            for (i in 0 until other.length()) {
                val obj = other.optJSONObject(i) ?: continue
                val properties = obj.optJSONObject("properties") ?: continue
                for (key in commonSet) {
                    if (!properties.has(key)) {
                        continue
                    }

                    // The first element to hold a common key moves its value into res. Later
                    // elements drop the key only when their value equals the stored one. For
                    // [{a:1,b:2},{a:1,b:3}] this gives res {a:1,b:2} and leaves the second element
                    // with {b:3}.
                    val value = properties[key]
                    if (!res.has(key)) {
                        res.put(key, value)
                    } else if (res[key] != value) {
                        continue
                    }
                    properties.remove(key)
                }
            }
            // The array's elements are changed in place, and the same array is returned as second.
            return ConfirmDialogListener(1, 0).apply {
                first = res
                second = other
            }
        }

        return ConfirmDialogListener(1, 0).apply {
            first = res
            second = other
        }
    }
}
