/*
 * Helpers for payment result strings, a speech-to-text task record, file export and conversion,
 * preferences and hashing, plus low-level coroutine and Job support. Payment results flow from raw
 * "key={value};…" memo strings through parseResultMap, extractField or parseExternalSdkData, and
 * status codes pass through normalizeCode before isSuccessCode or resolveResultCode pick one. Task
 * records are changed in place: markSuccess relies on resetSyncFields running before it sets its
 * own sync state. installCompletionHandler walks a Job's state machine with compare-and-set
 * retries, using promoteSingleToNodeList and a conditional-add operation that only succeeds while
 * the job's state is unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "DEPRECATION_ERROR", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class)

package kotlinx.coroutines

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import app.session.StoragePaths
import com.arthenica.mobileffmpeg.Config
import com.my.mylib.bizinterface.http.ApiException
import com.velbedor.duck.baseutils.utils.AppHandler
import com.velbedor.duck.baseutils.utils.DocxWriter
import app.file.AppUtils
import app.file.ConvertUtils
import kotlinx.coroutines.internal.resumeCancellableWith
import errorlog.ErrorLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.CONDITION_FALSE
import logging.Logger
import media.FfmpegExecutions
import app.ui.common.MultiTypeHelper
import parse.DataParseException
import stats.BillsAdapter as PaymentMode
import payment.ResultStatus
import app.asr.sync.AsrTask
import app.asr.sync.TaskStatus

/**
 * Returns a code that isSuccessCode accepts as soon as one is found, else derives one from memo
 * phrases. Example: code " x200302 " normalizes to "200302" and is returned; code null with a memo
 * containing one of the first four phrases gives "200305"; a blank memo gives "".
 */
fun resolveResultCode(code: String?, memo: String?): String {
    val normalized = normalizeCode(code)
    if (isSuccessCode(normalized)) return normalized
    if (memo == null || memo.trim { it <= ' ' }.isEmpty()) return ""
    if (memo.contains("积分不足") || memo.contains("金币不足") || memo.contains("可用金币为零") || memo.contains("请先充值")) {
        return "200305"
    }
    if (memo.contains("试用次数") || memo.contains("次数已用尽") || memo.contains("次数已用完") || memo.contains("今日次数")) {
        return "200303"
    }
    return ""
}

/**
 * pcm转wav
 *
 * @param pcmPath pcm音频文件路径
 * @param pcmName pcm音频文件名
 * @return 生成的wav文件路径，打开pcm文件或创建wav文件失败时为null
 */
fun convertPcmToWav(pcmPath: String?, pcmName: String?): String? {
    // The output goes to a separate path built from pcmPath and pcmName, so the source file is
    // never overwritten.
    val wavPath = android.support.v4.media.StringHelpers.concat(
        pcmPath,
        "/temp",
        pcmName
    )
    var fin: BufferedInputStream? = null
    var fout: DataOutputStream? = null
    var outPath: String? = null
    try {
        val buf = ByteArray(4096)
        fin = BufferedInputStream(FileInputStream("$pcmPath/$pcmName"))
        val file = File(wavPath)
        if (!file.exists()) {
            file.createNewFile()
        }
        // outPath is set only once the input opened and the output file exists, so an early
        // FileNotFoundException leaves the result null; a later IOException still returns this
        // path.
        outPath = file.path
        fout = DataOutputStream(BufferedOutputStream(FileOutputStream(file)))
        var len = 0
        // Reads 4096-byte chunks and turns each chunk into shorts; writeShort writes every value
        // high byte first.
        while (fin.read(buf).also { len = it } != -1) {
            for (tmpInt in AppUtils.toShortArray(buf.copyOf(len))) {
                fout.writeShort(tmpInt.toInt())
            }
        }
    } catch (e: FileNotFoundException) {
        Log.e("PcmToWav", e.message ?: "")
    } catch (e2: IOException) {
        Log.e("PcmToWav", e2.message ?: "")
    } finally {
        if (fin != null) {
            try {
                fin.close()
            } catch (e4: IOException) {
                e4.printStackTrace()
            }
        }
        if (fout != null) {
            try {
                fout.close()
            } catch (e41: IOException) {
                e41.printStackTrace()
            }
        }
    }
    return outPath
}

fun intercept(
    receiver: Continuation<Any?>
): Continuation<Any?> {
    // Continuations of this one type are replaced by their intercepted form; any other
    // continuation is returned unchanged.
    return (receiver as? u646cu5b80u6482u770du5fdfu6d0au920bu7c9fu6fd3u959bu80aeu6fd9.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2)?.intercepted()
        ?: receiver
}


fun getSystemProperty(key: String?): String? {
    return try {
        // Reflection is used because this platform class is not public API; any failure, including
        // a missing class, yields "" instead of throwing.
        val spClz = Class.forName("android.os.SystemProperties")
        val method = spClz.getMethod("get", String::class.java, String::class.java)
        method.invoke(spClz, key, "") as String?
    } catch (e: Exception) {
        ""
    }
}


fun buildResultMap(receiver: PaymentMode?, info: String?): HashMap<String, String> {
    // The default map holds the canceled status and is returned only when parsing fails, for
    // example on a null info or a malformed segment.
    val status = ResultStatus.fromStatus(ResultStatus.CANCELED.status)
    val resultMap = HashMap<String, String>()
    resultMap["resultStatus"] = Integer.toString(status.status)
    resultMap["memo"] = status.memo
    resultMap["result"] = ""
    val startValue = receiver
    try {
        return parseResultMap(info!!)
    } catch (ex: Throwable) {
        ConvertUtils.recordError(startValue, "biz", "FormatResultEx", ex)
    }
    return resultMap
}

// Splits "key={value};key={value}" into a map of keys to the text between the braces.
fun parseResultMap(result: String): HashMap<String, String> {
    val segments = Pattern.compile(";").split(result)
    val map = HashMap<String, String>()
    for (segment in segments) {
        // Example: "resultStatus={9000};memo={ok}" gives resultStatus→9000 and memo→ok. A segment
        // without "={" makes indexOf return -1 and substring throw, which buildResultMap catches.
        val key = segment.substring(0, segment.indexOf("={"))
        val prefix = key + "={"
        val start = segment.indexOf(prefix)
        // Takes text up to the segment's last "}", so a value that itself contains braces keeps
        // its inner braces.
        map[key] = segment.substring(prefix.length + start, segment.lastIndexOf("}"))
    }
    return map
}

fun describeCoroutine(receiver: Continuation<*>): String {
    return if (receiver is kotlinx.coroutines.internal.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2) {
        receiver.toString()
    } else {
        // The receiver's toString may throw, so the fallback builds the label from the class name
        // and identity hash instead.
        runCatching {
            "$receiver@${identityHex(receiver)}"
        }.getOrElse {
            receiver.javaClass.name + '@' + identityHex(receiver)
        }
    }
}

fun identityHex(value: Any?): String {
    // Uses the identity hash, so an overridden hashCode does not change the label.
    return Integer.toHexString(System.identityHashCode(value))
}

fun logError(receiver: MultiTypeHelper?, errorMessage: String?) {
    // A null receiver makes this a no-op; otherwise logging runs later as a task posted through
    // AppHandler, not on the calling thread.
    if (receiver == null) {
        return
    }
    val logTask = androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(
        receiver,
        errorMessage,
        5
    )
    AppHandler.post(logTask)
}

fun createCoroutineForCall(
    receiver: u7d12u9452u4e6au7ca7u6020u7325.u8640u8b77u80a5u7bb4u60bd_2,
    completion: Continuation<Any?>
): Continuation<Any?> {
    // Compiled suspend lambdas can build their coroutine directly through create; any other
    // receiver is wrapped by one of two helpers, chosen by whether the completion's context is the
    // empty context.
    return if (receiver is kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
        receiver.create(completion) as Continuation<Any?>
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            kotlin.coroutines.intrinsics.u5a61u9509u7aa6(
                completion, receiver
            )
        } else {
            kotlin.coroutines.intrinsics.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(
                completion, context,
                receiver
            )
        }
    }
}

fun parseExternalSdkData(resultMemo: String?): String? {
    var callbackData: String? = null
    try {
        // A null memo throws here and is caught below, so the result is null, not an exception.
        val segments = resultMemo!!.split(";")
        for (segment in segments) {
            val parts = segment.split("=", limit = 2)
            if (parts.size != 2) {
                continue
            }
            val key = parts[0].trim { it <= ' ' }
            val value = parts[1].trim { it <= ' ' }
            if (TextUtils.equals(key, "externalSdkData")) {
                // Strips the first and last characters, the braces. Example:
                // "resultStatus={9000};externalSdkData={abc}" gives "abc". If the key appears
                // twice, the last segment wins.
                callbackData = value.substring(1, value.length - 1)
            }
        }
    } catch (th: Throwable) {
        ErrorLog.record(th)
    }
    return callbackData
}

fun extractField(resultMemo: String?, name: String?): String? {
    return try {
        // The lazy group stops at the first "}", and "(^|;)" keeps a name from matching the tail
        // of a longer key. Example: name "memo" on "resultStatus={1};memo={}" returns "". No match
        // or any error returns "?".
        val matcher = Pattern.compile("(^|;)" + name + "=\\{([^}]*?)\\}").matcher(resultMemo)
        if (matcher.find()) {
            matcher.group(2)
        } else {
            "?"
        }
    } catch (th: Throwable) {
        ErrorLog.record(th)
        "?"
    }
}

fun readTextFile(dir: String?, fileName: String?): String? {
    var reader: BufferedReader? = null
    val sb = StringBuilder()
    try {
        val file = File(dir, fileName)
        // A missing file returns null, but a read error returns whatever was read so far. readLine
        // drops line terminators, so lines are joined with no separator.
        if (!file.exists()) {
            return null
        }
        reader = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
        while (true) {
            val line = reader.readLine() ?: break
            sb.append(line)
        }
    } catch (e: IOException) {
    } finally {
        if (reader != null) {
            try {
                reader.close()
            } catch (ignored: Throwable) {
            }
        }
    }
    return sb.toString()
}

val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    'a', 'b', 'c', 'd', 'e', 'f'
)

fun bytesToHex(bArr: ByteArray, length: Int): String {
    val end = 0 + length
    // Throws if asked for more bytes than the array holds; otherwise each byte becomes two
    // lowercase hex digits. Example: bytes 0x0f, 0xa0 give "0fa0".
    if (end > bArr.size) {
        throw IndexOutOfBoundsException()
    }
    val cArr = CharArray(length * 2)
    var i4 = 0
    for (i5 in 0 until length) {
        // Masking with 255 turns the signed byte into 0..255, so the shifts index only 0..15.
        val sel = bArr[i5 + 0].toInt() and 255
        var arr2i4d = i4
        val i6 = arr2i4d + 1
        cArr[arr2i4d] = HEX_DIGITS[sel shr 4]
        arr2i4d = i6 + 1
        cArr[i6] = HEX_DIGITS[sel and 15]
        i4 = arr2i4d
    }
    return String(cArr, 0, length * 2)
}

fun createCoroutineUnintercepted(
    receiver: u7d12u9452u4e6au7ca7u6020u7325.u6614u5349_2,
    value: Any?,
    completion: Continuation<Any?>
): Continuation<Any?> {
    // Same split as createCoroutineForCall, but this variant also passes an initial value to the
    // coroutine body.
    return if (receiver is kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
        receiver.create(value, completion) as Continuation<Any?>
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            kotlin.coroutines.intrinsics.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(
                completion, receiver, value
            )
        } else {
            kotlin.coroutines.intrinsics.u5657u8db1u657cu640du54f3_2(
                completion, context, receiver, value
            )
        }
    }
}

fun cancelFfmpegTask() {
    try {
        val executionIdCounter = FfmpegExecutions.ID_COUNTER
        // Passes 0L as the execution id to the native cancel call; any exception is only printed.
        Config.nativeFFmpegCancel(0L)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Adds the handler node to the job's state, retrying whenever the state changes concurrently.
fun installCompletionHandler(
    job: Job,
    onCancelling: Boolean,
    handler: JobNode,
    mask: Int
): DisposableHandle {
    // Bit 1 of mask forces a plain completion handler even when onCancelling was requested; bit 2
    // asks for the handler to run at once if the job has already finished or is cancelling.
    var cancelling = onCancelling
    if ((mask and 1) != 0) {
        cancelling = false
    }
    val invokeImmediately = (mask and 2) != 0
    val jobSupport = job as JobSupport
    // Cancellation handlers must be JobCancellingNode instances, so any other handler is wrapped.
    val node: JobNode = if (cancelling) {
        (handler as? JobCancellingNode) ?: InvokeOnCancelling(handler)
    } else {
        handler
    }
    node.job = jobSupport
    var rootCause: Throwable?
    var fallback: DisposableHandle
    while (true) {
        val state = jobSupport.state
        // An Empty state has no handlers yet. If it is active, the node itself becomes the state;
        // if not, the state is first replaced by a list (marked inactive for a new job) and the
        // loop runs again.
        if (state is Empty) {
            if (state.isActive) {
                val updater = u4f36u6168u8452u6aa5u6cd1u6fdbu767fu8331u781eu5565_2.篙窧栃蓟资
                var installed: Boolean
                while (true) {
                    if (updater.compareAndSet(jobSupport, state, node)) {
                        installed = true
                        break
                    }
                    // Stops retrying once the state has changed, since the outer loop must then
                    // reread and classify it again.
                    if (updater.get(jobSupport) !== state) {
                        installed = false
                        break
                    }
                }
                if (installed) {
                    return node
                }
                continue
            }
            val nodeList = NodeList()
            var update: Any = nodeList
            if (!state.isActive) {
                update = InactiveNodeList(nodeList)
            }
            while (true) {
                val updater = u4f36u6168u8452u6aa5u6cd1u6fdbu767fu8331u781eu5565_2.篙窧栃蓟资
                if (updater.compareAndSet(jobSupport, state, update) || updater.get(jobSupport) !== state) {
                    break
                }
            }
            continue
        }
        // A state that is not Incomplete means the job has finished. The handler gets the failure
        // cause, or null after normal completion, and there is nothing to dispose.
        if (state !is Incomplete) {
            if (invokeImmediately) {
                val completed = state as? CompletedExceptionally
                handler.invoke(completed?.cause)
            }
            return NonDisposableHandle
        }
        val list = state.list
        if (list == null) {
            // A single installed node is not a list yet, so it is turned into one before the new
            // node can be added.
            promoteSingleToNodeList(jobSupport, state as JobNode)
            continue
        }
        fallback = NonDisposableHandle
        // While the job is cancelling with a known root cause, a new cancellation handler is only
        // added if it is a child handle and the job is not yet completing. The lock keeps
        // rootCause and the list consistent while this is decided.
        if (cancelling && state is JobSupport.Finishing) {
            var retry = false
            synchronized(state) {
                rootCause = state.rootCause
                if (rootCause == null || handler is ChildHandleNode && !state.isCompleting) {
                    val condition = u6482u6754u9171u5af0u8603u92cbu6041u90c4u5c20u5732u915e_2(node, jobSupport, state)
                    var added: Boolean
                    while (true) {
                        // An outcome of 1 means added, 2 means the state changed so the condition
                        // failed, and any other value retries the same add.
                        val outcome = list.prevNode.tryCondAddNext(node, list, condition)
                        if (outcome == 1) {
                            added = true
                            break
                        }
                        if (outcome == 2) {
                            added = false
                            break
                        }
                    }
                    if (!added) {
                        retry = true
                    } else {
                        if (rootCause == null) {
                            return node
                        }
                        // The node was added even though a root cause exists, so it becomes the
                        // handle returned after the handler runs immediately below.
                        fallback = node
                    }
                }
            }
            if (retry) {
                continue
            }
        } else {
            rootCause = null
        }
        if (rootCause != null) {
            // Leaving the loop with a root cause means the handler is not kept waiting; it may be
            // invoked with that cause at once.
            break
        }
        val condition = u6482u6754u9171u5af0u8603u92cbu6041u90c4u5c20u5732u915e_2(node, jobSupport, state)
        var added: Boolean
        while (true) {
            val outcome = list.prevNode.tryCondAddNext(node, list, condition)
            if (outcome == 1) {
                added = true
                break
            }
            if (outcome == 2) {
                added = false
                break
            }
        }
        // A failed conditional add means the state moved on, so the outer loop starts over from a
        // fresh read.
        if (added) {
            return node
        }
    }
    if (invokeImmediately) {
        handler.invoke(rootCause)
    }
    return fallback
}

// A single node becomes a list holding it (JobSupport's own version of this step is private).
private fun promoteSingleToNodeList(jobSupport: JobSupport, state: JobNode) {
    // Puts a new list after the node, then tries to make that list the job's state; if the swap
    // loses a race, the caller's loop rereads the state.
    state.addOneIfEmpty(NodeList())
    u4f36u6168u8452u6aa5u6cd1u6fdbu767fu8331u781eu5565_2.篙窧栃蓟资.compareAndSet(jobSupport, state, state.nextNode)
}

// Lets the node join the list only while the job's state is still the one read before.
private class u6482u6754u9171u5af0u8603u92cbu6041u90c4u5c20u5732u915e_2(node: JobNode, private val job: JobSupport, private val expect: Any?) :
    LockFreeLinkedListNode.CondAddOp(node) {
    /**
     * Returning null lets the add go ahead; CONDITION_FALSE makes tryCondAddNext report outcome 2,
     * which the callers treat as a reason to reread the state.
     */
    override fun prepare(affected: LockFreeLinkedListNode): Any? = if (job.state === expect) null else CONDITION_FALSE
}

fun startCoroutineSafely(
    receiver: u7d12u9452u4e6au7ca7u6020u7325.u6614u5349_2,
    value: Any?,
    completion: Continuation<Any?>
) {
    // Creates, intercepts and resumes with Unit in one step. If any step throws, the completion is
    // resumed with that failure first and the exception is then rethrown.
    try {
        intercept(
            createCoroutineUnintercepted(
                receiver,
                value,
                completion
            )
        ).resumeCancellableWith(
            Result.success(Unit),
            null
        )
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

fun grantUriPermissions(activity: Activity, intent: Intent, uri: Uri) {
    try {
        // Every activity that can handle the intent gets read access to the URI; entries without
        // activityInfo are skipped and any failure is only logged.
        val resInfoList = activity.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo?.packageName ?: continue
            activity.grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    } catch (e: Exception) {
        Logger.log(
            Log.WARN,
            "AiDocxExporter",
            android.support.v4.media.StringHelpers.appendMessage(
                e,
                StringBuilder("grant share uri permission failed: ")
            )
        )
    }
}


fun createRevealAnimator(
    revealWidget: u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d.u5b4eu9246u885au650fu85fdu8bb6_2,
    centerX: Float,
    centerY: Float,
    endRadius: Float
): AnimatorSet {
    // A property animator on the widget runs together with a platform circular reveal starting
    // from the radius held in revealInfo; the property animator is built before revealInfo is
    // checked.
    val revealAnimator = ObjectAnimator.ofObject(
        revealWidget,
        u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.鼾觛项塘灅荩钭蘸烞愯堣,
        u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2.婡锉窦,
        u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2(
            centerX,
            centerY,
            endRadius
        )
    )
    val revealInfo = revealWidget.revealInfo
    if (revealInfo != null) {
        val anim = ViewAnimationUtils.createCircularReveal(
            revealWidget as View,
            centerX.toInt(),
            centerY.toInt(),
            revealInfo.溌錌婳儷藔堫滷鯺钠繰霐冔,
            endRadius
        )
        val animSet = AnimatorSet()
        animSet.playTogether(revealAnimator, anim)
        return animSet
    }
    throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
}

fun isMediaUri(uri: Uri?): Boolean {
    // True only for content URIs whose authority is the MediaStore authority; null gives false.
    return uri != null
            && ContentResolver.SCHEME_CONTENT == uri.scheme
            && MediaStore.AUTHORITY == uri.authority
}

fun isSuccessCode(code: String?): Boolean {
    val normalized = normalizeCode(code)
    // Only these four codes count, after normalizeCode has pulled a code out of surrounding text.
    return normalized == "200305" ||
            normalized == "200302" ||
            normalized == "200303" ||
            normalized == "200306"
}

fun normalizeCode(code: String?): String {
    if (code == null) return ""
    val value = code.trim { it <= ' ' }
    if (value.isEmpty()) return ""
    // The first code in array order that appears anywhere in the trimmed value wins. Example:
    // "ab200303cd" gives "200303", while "404" is returned as is.
    val codes = arrayOf("200305", "200302", "200303", "200306")
    for (item in codes) {
        if (value.contains(item)) {
            return item
        }
    }
    return value
}

fun markSuccess(task: AsrTask, result: String?, url: String?) {
    task.status = TaskStatus.SUCCESS.name
    task.phase = "RESULT"
    // A blank result is stored as "" so the emptiness check below sees whitespace-only text as no
    // text.
    task.resultText = if (result == null || result.trim { it <= ' ' }.isEmpty()) "" else result
    task.resultUrl = url ?: ""
    // resetSyncFields sets the sync state to NORMAL, so it must run before the WAITING_SYNC
    // override below.
    resetSyncFields(task)
    task.nextQueryAt = 0
    // With only a URL and no text, the task is marked as still needing its content synced.
    if (task.resultText.isEmpty() && task.resultUrl.isNotEmpty()) {
        task.syncState = "WAITING_SYNC"
    }
}

@Throws(IOException::class)
fun exportDocx(
    sourceText: String?,
    content: String?,
    baseName: String?
): java.io.File {
    val workDir = java.io.File(StoragePaths.getExternalWorksDir())
    if (!workDir.exists() && !workDir.mkdirs()) {
        throw java.io.IOException("无法创建导出目录")
    }

    // Example: sourceText "Meeting.mp3" becomes base "Meeting" and file "Meeting_会议纪要.docx"; an
    // empty clean base uses the timestamp instead.
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val baseForName = trimLastExt(sourceText)
    val cleanBase = sanitizeFileName(baseForName)
    val fileName = if (cleanBase.isEmpty()) {
        val stampTrimmed = stamp?.trim { it <= ' ' }.orEmpty()
        if (stampTrimmed.isEmpty()) "会议纪要.docx" else "会议纪要_" + stampTrimmed + ".docx"
    } else {
        cleanBase + "_会议纪要.docx"
    }
    var outFile = java.io.File(workDir, fileName)
    // On a name clash, " (1)", " (2)" and so on are inserted before the extension until a free
    // name is found.
    if (outFile.exists()) {
        val name = outFile.name
        val dotIdx = name.lastIndexOf('.')
        val baseName2 = if (dotIdx > 0) name.substring(0, dotIdx) else name
        val ext = if (dotIdx > 0) name.substring(dotIdx) else ""
        var idx = 1
        while (true) {
            outFile = java.io.File(workDir, baseName2 + " (" + (idx++) + ")" + ext)
            if (!outFile.exists()) break
        }
    }

    val absolutePath = outFile.absolutePath
    val text = buildDocxContent(content)
    val charset = DocxWriter.CHARSET
    // baseName becomes the document title, while the file name comes from sourceText.
    val writeResult = writeDocxContent(absolutePath, text, baseName)
    if (!writeResult) {
        throw java.io.IOException("写入文档失败")
    }
    return outFile
}

val FILE_EXTENSIONS = arrayOf(
    ".txt", ".doc", ".docx", ".pdf", ".md", ".json", ".srt", ".lrc",
    ".mp3", ".mp4", ".m4a", ".wav", ".aac", ".amr", ".flac", ".ogg"
)

private fun trimLastExt(s: String?): String {
    if (s == null) return ""
    val lower = s.lowercase(Locale.US)
    for (ext in FILE_EXTENSIONS) {
        // Case-insensitive, and a name that is only an extension, such as ".mp3", is kept whole.
        if (lower.endsWith(ext) && s.length > ext.length) {
            return s.substring(0, s.length - ext.length)
        }
    }
    return s
}

private fun sanitizeFileName(s: String?): String {
    if (s == null) return ""
    // Characters not allowed in file names become "_". The result is cut to 50 characters and
    // trimmed again, since the cut can leave trailing spaces.
    var v = s.replace(Regex("[\\\\/:*?\"<>|\\r\\n\\t]"), "_").trim { it <= ' ' }
    if (v.length > 50) {
        v = v.substring(0, 50).trim { it <= ' ' }
    }
    return v
}

// Writes to a ".tmp" sibling first and renames it over the target; the temp file is always cleaned up.
private fun writeDocxContent(targetPath: String, text: String, title: String?): Boolean {
    if (targetPath.isEmpty()) return false
    val targetFile = java.io.File(targetPath)
    val parent = targetFile.parentFile
    if (parent != null && !parent.exists() && !parent.mkdirs()) {
        return false
    }
    // Writing to a temp sibling keeps an existing target whole if the writer fails midway.
    val tmpFile = java.io.File(parent, targetFile.name + ".tmp")
    if (tmpFile.exists()) {
        if (!tmpFile.delete()) return false
    }
    return try {
        DocxWriter.write(tmpFile, text, title)
        // The target is deleted before the rename because File.renameTo over an existing file
        // behaves differently across platforms; the result is renameTo's own success flag.
        if (targetFile.exists() && !targetFile.delete()) {
            false
        } else {
            tmpFile.renameTo(targetFile)
        }
    } catch (e: Exception) {
        false
    } finally {
        // Runs after both a failed rename and an exception, so no temp file is left behind.
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
    }
}

private fun buildDocxContent(content: String?): String {
    var body = content
    if (body == null) {
        body = ""
    }
    // Normalizing CR and CRLF to "\n" lets the trimming loop check for a single newline character.
    body = body.replace("\r\n", "\n").replace('\r', '\n')

    var end = body.length
    // Only trailing newlines, spaces and tabs are removed; leading whitespace stays. Example: "abc
    // \r\n\r\n" becomes "abc", then a newline and the disclaimer are appended.
    while (end > 0) {
        val ch = body[end - 1]
        if (ch != '\n' && ch != ' ' && ch != '\t') break
        end--
    }
    body = body.substring(0, end)

    val disclaimer = "（内容由AI生成，仅供参考）"
    return if (body.isEmpty()) {
        disclaimer
    } else {
        body + "\n" + disclaimer
    }
}

fun classifyError(t: Throwable?): String {
    var throwarable: Throwable? = t
    // The first pass scans the whole cause chain for specific types before any IOException check,
    // so an IOException wrapping an ApiException gives "BUSINESS". SocketTimeoutException is an
    // IOException, so it is matched here as "TIMEOUT".
    while (throwarable != null) {
        if (throwarable is ApiException) return "BUSINESS"
        if (throwarable is SocketTimeoutException) return "TIMEOUT"
        if (throwarable is com.google.gson.JsonSyntaxException
            || throwarable is DataParseException
        ) {
            return "PARSE"
        }
        throwarable = throwarable.cause
    }

    throwarable = t
    while (throwarable != null) {
        if (throwarable is IOException) return "NETWORK"
        throwarable = throwarable.cause
    }

    // Anything with no recognized type in its cause chain, including a null throwable, counts as a
    // client error.
    return "CLIENT"
}

fun markSubmitFailed(
    task: AsrTask,
    errorType: String?,
    errorCode: String?,
    errorMessage: String?
) {
    // The task goes back to pending at the submit phase with an unknown submit outcome;
    // nextQueryAt 0 makes it due at once.
    task.status = TaskStatus.PENDING.name
    task.phase = "SUBMIT"
    task.syncState = "SUBMIT_UNKNOWN"
    task.errorType = errorType
    task.errorCode = errorCode
    task.errorMessage = errorMessage
    task.nextQueryAt = 0
}

fun resetSyncFields(task: AsrTask) {
    task.syncState = "NORMAL"
    task.errorType = ""
    task.errorCode = ""
    task.errorMessage = ""
    task.exceptionClass = ""
    // Clears every error field and the failure counter together, so a later failure count starts
    // from zero.
    task.consecutiveQueryFailures = 0
}

fun saveLongToPrefs(context: Context?, key: String?, value: Long?) {
    try {
        // A null context or value throws here; the exception is caught and only its message is
        // passed on. commit writes synchronously.
        val sp = context!!.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putLong(key, value!!)
        edit.commit()
    } catch (e: Exception) {
        com.unicom.online.account.kernel.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.溌錌婳儷藔堫滷鯺钠繰霐冔(e.message)
    }
}

fun getLongFromPrefs(context: Context?, key: String?): Long? {
    // Returns 0 both for a missing key and for any failure, so callers cannot tell the two apart.
    var result: Long? = 0L
    try {
        val sp = context!!.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE)
        result = sp.getLong(key, 0L)
    } catch (e: Exception) {
        com.unicom.online.account.kernel.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.溌錌婳儷藔堫滷鯺钠繰霐冔(e.message)
    }
    return result
}


fun md5Hex(value: String?): String? {
    return try {
        // null or empty input gives "", any failure gives null, and otherwise the UTF-8 bytes are
        // hashed into 32 lowercase hex characters.
        if (value == null || value.isEmpty()) {
            ""
        } else {
            val md5 = MessageDigest.getInstance("MD5") ?: return null
            md5.update(value.toByteArray(charset("UTF-8")))
            val bytes = md5.digest()
            if (bytes == null || bytes.size < 1) {
                null
            } else {
                bytesToHex(bytes, bytes.size)
            }
        }
    } catch (t: Throwable) {
        null
    }
}

/**
 * Marker symbols compared by identity, not by text.
 */
val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")
val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")
val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")
val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")
val SEALED = Symbol("SEALED")
/**
 * EMPTY_NEW is inactive, so installCompletionHandler replaces it with an inactive list;
 * EMPTY_ACTIVE lets a first handler become the state directly.
 */
val EMPTY_NEW = Empty(false)
val EMPTY_ACTIVE = Empty(true)
