/*
 * Collects static helpers in the companion object plus an abstract subscribe template. Preferences
 * are written to the "share_data" file through a cached reflective editor method, falling back to
 * commit, and are read back with a getter picked from the default value's type, so a write and its
 * read must use the same type. The AES helpers turn strings into uppercase hex ciphertext and
 * back, and the remaining helpers cover dates, JSON through one lazily created Gson kept in kind,
 * okio wrappers, type boxing and geometry. Subclasses implement subscribeActual, and callers go
 * through subscribe, which reports and rewraps any non-null-pointer failure.
 */
package app.file

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.text.TextUtils
import mediapreview.PhotoActionListener
import app.util2.SpApplyMethod
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import app.rx.Observer
import app.token.TokenUtils
import cn.belnoro.android.u5a61u9509u7aa6
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velbedor.duck.R
import com.velbedor.duck.baseutils.utils.BitrateListAdapter
import com.velbedor.duck.baseutils.utils.RecordDao
import com.velbedor.duck.baseutils.utils.ResultListener
import com.velbedor.duck.ui.dialog.ConfirmDialog
import okhttp3.CacheControl
import okhttp3.Headers
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.Socket
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.hypot
import kotlin.reflect.KClass

abstract class RemoteConfig {
    companion object {
        @JvmField
        var kind: Gson? = null

        @JvmField
        var target = ""

        @JvmStatic
        fun parseCacheControl(headers: Headers): CacheControl {
            return CacheControl.parse(headers)
        }

        //判断应用是否有权限
        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            return if (u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(context, permission))
                true
            else false
        }

        /**
         * Encrypts with AES/CBC/PKCS5Padding and returns uppercase hex. Any exception in key
         * setup, IV setup or encryption leaves encrypt null, so the method returns null rather
         * than throwing.
         */
        @JvmStatic
        fun aesEncryptHex(encryptStr: String): String? {
            var encrypt: ByteArray? = null
            try {
                val keyb = RecordDao.normalizeKey(byteArrayOf())
                val src = encryptStr.toByteArray(Charset.defaultCharset())
                val skeySpec = SecretKeySpec(keyb, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // If building the IV throws, a 16-byte array is used, which matches the AES block
                // length that CBC requires of the IV.
                val ivb = try {
                    RecordDao.normalizeKey(TokenUtils.debugToken("".toByteArray(Charsets.UTF_8)))
                } catch (_: Exception) {
                    ByteArray(16)
                }
                val iv = IvParameterSpec(ivb)
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
                encrypt = cipher.doFinal(src)
            } catch (_: Exception) {
            }
            return encrypt?.let {
                val ss = StringBuffer(2 * it.size)
                // Each byte becomes two characters, high nibble first. For example 0x3C gives
                // "3C", and -1 gives "FF" because shr 4 keeps the sign bits and the 0x0f mask
                // trims them to 15.
                for (b in it) {
                    ss.append("0123456789ABCDEF"[b.toInt() shr 4 and 0x0f])
                    ss.append("0123456789ABCDEF"[b.toInt() and 0x0f])
                }
                ss.toString()
            }
        }

        /**
         * Reverses aesEncryptHex with the same key and IV derivation, so only strings produced
         * there decrypt. The bytes are read back as text with the default charset, which matches
         * the encoding used when encrypting.
         */
        @JvmStatic
        fun aesDecryptHex(decryptStr: String): String? {
            return try {
                val keyb = RecordDao.normalizeKey(byteArrayOf())
                // Integer division drops a trailing odd character, so "ABC" yields one byte. A
                // non-hex pair throws NumberFormatException, which the outer catch turns into
                // null.
                val temp = ByteArray(decryptStr.length / 2)
                for (i in temp.indices) {
                    temp[i] =
                        decryptStr.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                }
                val skeySpec = SecretKeySpec(keyb, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val ivb = try {
                    RecordDao.normalizeKey(TokenUtils.debugToken("".toByteArray(Charsets.UTF_8)))
                } catch (_: Exception) {
                    ByteArray(16)
                }
                val iv = IvParameterSpec(ivb)
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
                val raw = cipher.doFinal(temp)
                String(raw)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun digestHex(s: String): String {
            val bytes: ByteArray = try {
                MessageDigest.getInstance("").digest(s.toByteArray(Charset.defaultCharset()))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("")
            }
            // Signum 1 reads the digest as unsigned, but toString drops leading zero digits, which
            // the loop below restores.
            var hex = BigInteger(1, bytes).toString(16)
            // left-pad with zeros to 32 hex digits
            while (hex.length < 32) {
                hex = "0$hex"
            }
            return hex
        }

        /**
         * Removes one key from "share_data". Like savePreference, it takes the reflective path
         * when one is cached and otherwise saves with a synchronous commit.
         */
        @JvmStatic
        fun clearPreference(context: Context, key: String) {
            val settings: SharedPreferences =
                context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = settings.edit()
            editor.remove(key)
            // use the cached editor method when available, otherwise commit
            try {
                val method: Method? = SpApplyMethod.applyMethod
                // A successful invoke returns early. A null method, or a reflection failure caught
                // below, falls through to commit; any other exception propagates.
                if (method != null) {
                    method.invoke(editor)
                    return
                }
            } catch (_: IllegalArgumentException) {
            } catch (_: IllegalAccessException) {
            } catch (_: InvocationTargetException) {
            }
            editor.commit()
        }

        /**
         * Builds and shows a confirmation dialog whose text asks the user to open the app settings
         * and enable the named permission. The cancel action is a PhotoActionListener and the
         * confirm button a BitrateListAdapter, both handed the same listener and dialog.
         */
        @JvmStatic
        fun showPermissionDialog(
            c: Context,
            permission: String,
            listener: ResultListener
        ) {
            val dialog = ConfirmDialog(c)
            dialog.title = ""
            dialog.message =
                "我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的$permission"
            val clickListener: PhotoActionListener =
                PhotoActionListener(listener, dialog)
            dialog.showCancel = true
            dialog.cancelText = ""
            dialog.cancelListener = clickListener
            dialog.setButton(
                "",
                R.drawable.hongyuanshu,
                R.color.textColor,
                BitrateListAdapter(c, permission, listener, dialog)
            )
            dialog.show()
        }

        /**
         * Acts only when the path exists and is a directory, so a path to a plain file is left in
         * place. Delete results are ignored, so a file that cannot be removed leaves its parent
         * directory behind without any error.
         */
        @JvmStatic
        fun deleteRecursive(path: String) {
            val f = File(path)
            if (f.exists()) {
                if (f.isDirectory) {
                    val fileList = f.listFiles()
                    // listFiles returns null when the directory cannot be listed; the children are
                    // then skipped, but deleting the directory itself is still attempted.
                    fileList?.let {
                        for (file in fileList) {
                            if (file.isDirectory) deleteRecursive(file.absolutePath) else file.delete()
                        }
                    }
                    f.delete()
                }
            }
        }

        @JvmStatic
        fun isExternalStorageReady(): Boolean {
            val state: String? = Environment.getExternalStorageState()
            // Both mounted and read-only mounted states count as ready, so true does not guarantee
            // that writing will work.
            return if (!state.isNullOrEmpty()) {
                (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY) && Environment.getExternalStorageDirectory() != null
            } else {
                false
            }
        }

        /**
         * The input is seconds since the epoch as text. For example "86400" becomes 86,400,000 ms,
         * one day after the epoch, printed as yyyy-MM-dd in the default time zone. Non-numeric
         * text throws NumberFormatException.
         */
        @JvmStatic
        fun formatDate(s: String?): String {
            //s:日期格式 long类型
            if (TextUtils.isEmpty(s)) return ""
            val format =
                if (TextUtils.isEmpty("yyyy-MM-dd")) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
            val sdf = SimpleDateFormat(format)
            return sdf.format(Date(s!!.toLong() * 1000L))
        }

        /**
         * Creates the shared Gson on first use and keeps it in kind. A JsonParseException during
         * serialization yields null.
         */
        @JvmStatic
        fun toJson(obj: Any?): String? {
            return try {
                if (kind == null) {
                    kind = Gson()
                }
                kind!!.toJson(obj)
            } catch (e: JsonParseException) {
                null
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun wrapOutput(socket: Socket): Sink {
            return socket.sink()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun wrapInput(socket: Socket): Source {
            return socket.source()
        }

        /**
         * Int, String, Boolean, Float and Long values keep their type, and anything else is stored
         * as its toString text. Such a value can only be read back by passing a String default to
         * readPreference.
         */
        @JvmStatic
        fun savePreference(context: Context, key: String, value: Any) {
            val settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
            val editor = settings.edit()
            when (value) {
                is Int -> {
                    editor.putInt(key, value)
                }

                is String -> {
                    editor.putString(key, value)
                }

                is Boolean -> {
                    editor.putBoolean(key, value)
                }

                is Float -> {
                    editor.putFloat(key, value)
                }

                is Long -> {
                    editor.putLong(key, value)
                }

                else -> {
                    editor.putString(key, value.toString())
                }
            }
            try {
                val method: Method? = SpApplyMethod.applyMethod
                if (method != null) {
                    method.invoke(editor)
                    return
                }
            } catch (_: IllegalArgumentException) {
            } catch (_: IllegalAccessException) {
            } catch (_: InvocationTargetException) {
            }
            editor.commit()
        }

        /**
         * Maps a primitive class to its wrapper, so Int::class, whose java class is the primitive
         * int, gives java.lang.Integer. Non-primitive classes are returned unchanged.
         */
        @JvmStatic
        fun primitiveToBoxed(kClass: KClass<*>): Class<*> {
            val c = kClass.java
            return when {
                c.isPrimitive -> when (c.name) {
                    "boolean" -> Boolean::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    "int" -> Int::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "double" -> Double::class.javaObjectType
                    "void" -> Void::class.java
                    else -> c
                }

                else -> c
            }
        }

        /**
         * The runtime type of default picks the getter. A null default, or one of any other type,
         * returns null without reading anything. If the stored value has a different type,
         * SharedPreferences throws ClassCastException.
         */
        @JvmStatic
        fun readPreference(context: Context, key: String, default: Any?): Any? {
            val settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
            return when (default) {
                is Int -> {
                    settings.getInt(key, default)
                }

                is String -> {
                    settings.getString(key, default)
                }

                is Boolean -> {
                    settings.getBoolean(key, default)
                }

                is Float -> {
                    settings.getFloat(key, default)
                }

                is Long -> {
                    settings.getLong(key, default)
                }

                else -> {
                    null
                }
            }
        }


        /**
         * Despite the names, the progress is time/(start/2) and the output scale is duration. For
         * example, with time=1, start=4 and duration=10, progress is 0.5 and the result is 5*0.125
         * = 0.625. At time=3 the progress is 1.5, giving 5*((-0.5)^3+2) = 9.375, and at time=start
         * the result reaches duration.
         */
        @JvmStatic
        fun easeInOut(time: Float, duration: Float, start: Float): Float {
            val durationOver2 = time / (start / 2)
            val halfDuration = duration / 2

            return if (durationOver2 < 1) {
                // 前半段：使用 t^3 函数实现加速效果
                halfDuration * durationOver2 * durationOver2 * durationOver2 + 0
            } else {
                // 后半段：使用 (t-2)^3 + 2 函数实现减速效果
                (halfDuration * ((durationOver2 - 2) * (durationOver2 - 2) * (durationOver2 - 2) + 2)) + 0
            }
        }

        @JvmStatic
        fun wrapSource(receiver: InputStream): Source =
            receiver.source()

        @JvmStatic
        fun bufferSource(receiver: Source): BufferedSource =
            receiver.buffer()

        @JvmStatic
        fun bufferSink(receiver: Sink): BufferedSink =
            receiver.buffer()

        /**
         * Null sorts before any non-null value. Two nulls, or the same instance twice, compare as
         * 0 without calling compareTo.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        @JvmStatic
        fun String.stripMargin(): String =
            trimMargin()

        @JvmStatic
        fun String.removeIndent(): String =
            trimIndent()

        /**
         * A supplied transform takes precedence over all type checks. A null value goes through
         * append(CharSequence), which writes the text "null".
         */
        @JvmStatic
        @Throws(IOException::class)
        fun StringBuilder.appendValue(value: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> append(transform(value))
                value == null || value is CharSequence -> append(value as CharSequence?)
                value is Char -> append(value)
                else -> append(value.toString())
            }
        }

        /**
         * True only when the error has a cause and its message mentions the getsockname failure
         * text.
         */
        @JvmStatic
        fun isSocketClosedError(e: AssertionError): Boolean =
            e.cause != null && e.message?.contains("getsockname failed") == true

        @JvmStatic
        fun requirePositive(n: Int) {
            // Throws IllegalArgumentException for zero or negative values, for example n=0.
            require(n >= 1) { "Expected positive parallelism level, but got $n" }
        }

        /**
         * Calls the hidden SystemProperties.get(key, default) by reflection, passing the class as
         * receiver of a static method. Any reflection failure is logged and, like a null result,
         * yields an empty string rather than default.
         */
        @JvmStatic
        fun getSystemProperty(key: String, default: String): String {
            val value: String? = try {
                val c = Class.forName("android.os.SystemProperties")
                c.getMethod("get", String::class.java, String::class.java).invoke(c, key, default) as String?
            } catch (e: Exception) {
                RecordDao.log("System property invoke error: $e")
                null
            }
            return value ?: ""
        }

        // distance from (x, y) to the farthest corner of the width x height rectangle
        @JvmStatic
        fun maxDistanceToCorner(
            x: Float,
            y: Float,
            width: Float,
            height: Float
        ): Float {
            val dx = (0.0f - x).toDouble()
            val dy = (0.0f - y).toDouble()
            val corner1 = hypot(dx, dy).toFloat()
            val dw = (width - x).toDouble()
            val corner2 = hypot(dw, dy).toFloat()
            val dh = (height - y).toDouble()
            val corner3 = hypot(dw, dh).toFloat()
            val corner4 = hypot(dx, dh).toFloat()
            // Strict comparisons send ties to a later corner, which returns the same length. For
            // example x=1, y=1, width=4 and height=3 give about 1.41, 3.16, 3.61 and 2.24, so
            // corner3 is returned.
            return if (corner1 > corner2 && corner1 > corner3 && corner1 > corner4) {
                corner1
            } else if (corner2 > corner3 && corner2 > corner4) {
                corner2
            } else if (corner3 > corner4) {
                corner3
            } else {
                corner4
            }
        }
    }

    /**
     * Only a NullPointerException passes through unchanged. Any other throwable goes through
     * throwIfFatal and then onError, and is rethrown as a NullPointerException carrying it as its
     * cause.
     */
    fun subscribe(observer: Observer) {
        try {
            subscribeActual(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            ErrorUtils.throwIfFatal(e)
            ErrorHooks.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
    }

    /**
     * Holds the subclass's subscription work. It is run only through subscribe, which applies the
     * error handling above.
     */
    abstract fun subscribeActual(observer: Observer)
}
