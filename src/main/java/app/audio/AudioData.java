/*
 * Static helpers for an Android audio app, grouped by task. Null checks and throw helpers build
 * messages and cut their own frames from stack traces through buildNullParamMessage and
 * filterStackTrace. Conversion helpers handle durations, dates, dp, rectangles and system
 * properties, and parseIntProperty feeds parseLongProperty. URL helpers normalize server URLs and
 * sign a speech-recognition websocket URL. Import helpers validate audio or video files, register
 * a WorkData and route through navigateToAudioTab to openHomeTab, while copyFileAsWav relies on
 * writeWavHeader. The only shared mutable state is sInstance, which getInstance creates on first
 * use.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.utils.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2;

import com.velbedor.duck.baseutils.utils.PermissionRequester;
import com.velbedor.duck.ui.home.HomeActivity;
import com.snowplowanalytics.core.tracker.u7383u8ec1u5febu73d9u5567u945cu7246u7562_2;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;
import kotlin.text.u52b2u7801u9fa2u5bf7u589cu55cb_2;
import kotlin.text.StringsKt;
import kotlin.text.u533cu8ccdu5a27u80b3u6907u777a_2;
import kotlin.text.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;

import kotlinx.coroutines.internal.SystemPropsKt;

import okhttp3.HttpUrl;

import stats.BillsAdapter;

import kotlin.ranges.IntRange;

import app.file.AudioRecord2;

import kotlin.UninitializedPropertyAccessException;

import log.SettingsStore;

import app.file.AppContext;

/**
 * Every member except requestPermissions is static, so callers use the helpers without an instance
 * and only subclasses need to supply requestPermissions.
 */
public abstract class AudioData
{
    /**
     * Assigned 0 in the static initializer rather than at the declaration, so it is not a
     * compile-time constant and readers load it at run time.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Created lazily by getInstance under the class lock; because the field is public, code can
     * also assign it directly.
     */
    public static core.CoreManager sInstance;

    static
    {
        DEFAULT_VALUE = 0;
    }

    /**
     * Throws a NullPointerException with the message "<name> must not be null", then removes the
     * AudioData frames so the trace starts at the caller that passed null.
     */
    public static void checkNotNull(Object value, String name)
    {
        if (value == null)
        {
            NullPointerException nullPointerException = new NullPointerException(name.concat(" must not be null"));
            String className = AudioData.class.getName();
            filterStackTrace(className, nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Same check as checkNotNull, but the message also names the calling method, which
     * buildNullParamMessage reads from the live stack.
     */
    public static void checkParameterNotNull(Object value, String name)
    {
        if (value == null)
        {
            NullPointerException nullPointerException = new NullPointerException(buildNullParamMessage(name));
            String className = AudioData.class.getName();
            filterStackTrace(className, nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Uses IllegalStateException instead of NullPointerException, so a null here reports a bad
     * object state rather than a bad argument.
     */
    public static void checkStateNotNull(Object value, String name)
    {
        if (value == null)
        {
            IllegalStateException illegalStateException = new IllegalStateException(name.concat(" must not be null"));
            String className = AudioData.class.getName();
            filterStackTrace(className, illegalStateException);
            throw illegalStateException;
        }
    }

    public static String buildNullParamMessage(String paramName)
    {
        // Index 4 is a fixed depth into the current thread's stack, counted through this method
        // and the check helper that calls it. Calling buildNullParamMessage directly or through an
        // extra wrapper therefore names the wrong method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                + caller.getMethodName() + ", parameter " + paramName;
    }

    // Drops the frames up to and including the last one of the given class.
    public static void filterStackTrace(String className, RuntimeException exception)
    {
        // The exception is built inside AudioData, so its trace begins with AudioData frames that
        // would hide the real caller.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        // Scans the whole trace instead of stopping at the first match, so nested helper calls
        // such as checkParameterNotNull → buildNullParamMessage are all removed.
        for (int i = 0; i < length; i++)
        {
            if (className.equals(stackTrace[i].getClassName()))
            {
                lastIndex = i;
            }
        }
        // With frames [AudioData, AudioData, Caller, …], lastIndex becomes 1 and then 2, so the
        // kept trace starts at Caller. With no match, -1 becomes 0 and the full trace is kept.
        lastIndex++;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
    }

    public static String concatWith(Object value, String prefix)
    {
        // A null value is still concatenated, giving prefix + "null".
        return prefix + value;
    }

    /**
     * Returns true when no keys are given. The map itself must be non-null, but its values are
     * never inspected.
     */
    public static final boolean containsAllKeys(HashMap map, String... keys)
    {
        checkParameterNotNull(map, "map");

        for (String key : keys)
        {
            if (!map.containsKey(key))
            {
                return false;
            }
        }

        return true;
    }

    public static int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int)((dp * context.getResources().getDisplayMetrics().density) + 0.5F);
    }

    /**
     * Uses the system display density instead of a Context, so it ignores any per-context density
     * override. The rounding is the same as in dpToPx.
     */
    public static int dpToPxSystem(float dp)
    {
        dp *= Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp + 0.5F);
    }

    /**
     * Two nulls count as equal, and otherwise the result is whatever first.equals(second) returns.
     */
    public static boolean equalsNullable(Object first, Object second)
    {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    public static String formatDuration(long millis) {
        // Negative inputs clamp to zero, giving "00:00:00". Sub-second remainders are dropped, so
        // 3 723 999 ms gives 3723 s.
        long totalSeconds = Math.max(0L, millis / 1000L);
        long hours = totalSeconds / 3600L;
        // For 3723 s: hours = 1, minutes = 3723 % 3600 / 60 = 2, seconds = 3, which prints
        // "01:02:03". Hours are not wrapped, so 100 hours prints "100:00:00".
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // Parses "HH:MM:SS" into milliseconds; anything else gives 0.
    public static long parseDuration(String text)
    {
        // Null and empty text give 0 without entering the try block.
        if (text == null || text.length() == 0)
        {
            return 0L;
        }
        try
        {
            // Text like "1:2" or "1:2:3:4" does not split into exactly three parts and falls
            // through to 0.
            String[] parts = text.split(":");
            if (parts.length == 3)
            {
                long hours = Long.parseLong(parts[0]) * 3600L;
                // Inverse of formatDuration: "01:02:03" gives (2·60 + 3600 + 3)·1000 = 3 723 000
                // ms. Fields are not range-checked, so "0:90:00" gives 5 400 000.
                return (Long.parseLong(parts[1]) * 60L + hours + Long.parseLong(parts[2])) * 1000L;
            }
        }
        catch (Exception e)
        {
        }
        // A NumberFormatException from a non-numeric field is swallowed in the catch above and
        // also ends here as 0.
        return 0L;
    }

    public static final String formatIsoDate(long millis) {
        Date date = new Date(millis);
        // A new SimpleDateFormat is made on every call, so no formatter is shared between threads.
        // The 'Z' is a literal, which is correct only because the zone is set to UTC on the next
        // line.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("en"));
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatted = format.format(date);
        checkNotNull(formatted, "dateFormat.format(date)");
        return formatted;
    }

    public static final kotlin.Lazy createLazyLoader(kotlin.jvm.functions.Function0 initializer) {
        checkParameterNotNull(initializer, "initializer");
        // kotlin.LazyKt.lazy without a mode uses synchronized initialization, so the initializer
        // runs at most once even with concurrent first access.
        return kotlin.LazyKt.lazy(initializer);
    }

    public static final String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        checkNotNull(uuid, "randomUUID().toString()");
        return uuid;
    }

    // Base64-decodes, XORs with the key, then Base64-decodes the result again.
    public static String decodeString(String encoded)
    {
        byte[] decoded = u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2.婡锉窦(encoded);
        // The key bytes repeat cyclically. Byte i of the first decoded result is XORed with key[i
        // % key.length], and the key here is 18 bytes long.
        byte[] key = "gravity_engine_sdk".getBytes(StandardCharsets.UTF_8);
        byte[] xored = new byte[decoded.length];
        for (int i = 0; i < decoded.length; i++)
        {
            xored[i] = (byte) (decoded[i] ^ key[i % key.length]);
        }
        // The XORed bytes are turned back into a UTF-8 string before the second decode, so they
        // must form text that the second decode accepts.
        byte[] result = u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2.婡锉窦(new String(xored,
                StandardCharsets.UTF_8));
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * When url contains "://", only the text before the first delimiter is passed through the
     * helper with 16, and the remaining pieces are rejoined unchanged. Text without "://" is
     * returned as given.
     */
    public static String normalizeScheme(String url)
    {
        String[] delimiters = {"://"};
        int skipped = 0;
        String delimiter = delimiters[0];
        int index = 1;
        List parts;
        if (delimiter.length() != 0)
        {
            parts = StringsKt.split(url, new String[]{delimiter}, false, 0);
        }
        else
        {
            u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 ranges = u533cu8ccdu5a27u80b3u6907u777a_2.酋駷解锆书烻韠幨绎擎課舌(url,
                    delimiters, false, 0);
            Iterable rangeIterable = SequencesKt.asIterable(ranges);
            ArrayList pieces = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rangeIterable, 10));
            parts = pieces;
            for (IntRange range : (Iterable<IntRange>) rangeIterable)
            {
                pieces.add(StringsKt.substring(url, range));
            }
        }
        // A single piece means no delimiter was found, and the url is returned untouched.
        if (parts.size() > 1)
        {
            // head is a one-element list holding the helper's result for the first piece, which
            // becomes the new leading part.
            Collection head = (Collection) AppContext.ListUtils.listOf(u52b2u7801u9fa2u5bf7u589cu55cb_2.柮輏鎐爄跥(16,
                    (String) CollectionsKt.first(parts)));
            Iterable iterable = (Iterable) parts;
            List tail;
            // Everything after the first part
            dropFirst:
            {
                ArrayList rest;
                if (iterable instanceof Collection)
                {
                    Collection collection = (Collection) iterable;
                    // restSize is the number of pieces after the first. For ["a", "b", "c"] it is
                    // 2, so the copy below starts at index 1 and tail becomes ["b", "c"].
                    int restSize = collection.size() - 1;
                    if (restSize <= 0)
                    {
                        tail = EmptyList.INSTANCE;
                        break dropFirst;
                    }
                    // With exactly one trailing piece, tail is just the last element, which avoids
                    // allocating an ArrayList.
                    if (restSize == 1)
                    {
                        Object last;
                        if (iterable instanceof List)
                        {
                            last = CollectionsKt.last((List) iterable);
                        }
                        else
                        {
                            Iterator iterator = iterable.iterator();
                            if (!iterator.hasNext())
                            {
                                throw new NoSuchElementException("Collection is empty.");
                            }
                            last = iterator.next();
                            while (iterator.hasNext())
                            {
                                last = iterator.next();
                            }
                        }
                        tail = AppContext.ListUtils.listOf(last);
                        break dropFirst;
                    }
                    rest = new ArrayList<>(restSize);
                    if (iterable instanceof List)
                    {
                        if (iterable instanceof RandomAccess)
                        {
                            int size = collection.size();
                            // index was initialized to 1 at the top of the method, so this loop
                            // skips the first piece.
                            for (; index < size; index++)
                            {
                                rest.add(((List) iterable).get(index));
                            }
                        }
                        else
                        {
                            Iterator iterator = ((List) iterable).listIterator(1);
                            while (iterator.hasNext())
                            {
                                rest.add(iterator.next());
                            }
                        }
                        tail = rest;
                        break dropFirst;
                    }
                }
                else
                {
                    rest = new ArrayList<>();
                }
                for (Object element : iterable)
                {
                    // Used for iterables that are not collections: the first element is counted
                    // and dropped, and every later one is kept.
                    if (skipped >= 1)
                    {
                        rest.add(element);
                        continue;
                    }
                    skipped++;
                }
                tail = AppContext.ListUtils.toReadOnlyList(rest);
            }
            url = CollectionsKt.joinToString(CollectionsKt.plus(head,
                    (Iterable) tail), "://", "", "", -1, "...", null);
        }
        return url;
    }

    public static RectF toRectF(float[] points) {
        // Starts inverted at ±infinity so that the first point sets all four edges.
        RectF bounds = new RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                (float)Float.NEGATIVE_INFINITY,
                (float)Float.NEGATIVE_INFINITY
        );
        // points holds interleaved x, y pairs. Starting at 1 and stepping by 2 reads each pair as
        // (i-1, i), and a trailing unpaired value is ignored.
        int i = 1;

        while(i < points.length) {
            // Rounds to one decimal place: 3.14 becomes round(31.4) = 31, then 3.1.
            float x = (float)Math.round(points[i - 1] * 10.0f) / 10.0f;
            float y = (float)Math.round(points[i] * 10.0f) / 10.0f;
            bounds.left = x < bounds.left ? x : bounds.left;
            bounds.top = y < bounds.top ? y : bounds.top;
            bounds.right = x > bounds.right ? x : bounds.right;
            bounds.bottom = y > bounds.bottom ? y : bounds.bottom;
            i += 2;
        }

        // After at least one pair, left ≤ right and top ≤ bottom already hold. With an empty
        // array, sort swaps the infinities, giving left = top = -∞ and right = bottom = +∞.
        bounds.sort();
        return bounds;
    }

    // Corners in the order top-left, top-right, bottom-right, bottom-left.
    public static float[] toCorners(RectF rect)
    {
        // Returns four x, y pairs, which is the interleaved layout that toRectF reads. Passing the
        // result to toRectF gives back the rectangle rounded to one decimal.
        float[] corners = new float[8];
        float left = corners[0] = rect.left;
        float top = corners[1] = rect.top;
        float right = corners[2] = rect.right;
        corners[3] = top;
        corners[4] = right;
        float bottom = corners[5] = rect.bottom;
        corners[6] = left;
        corners[7] = bottom;
        return corners;
    }

    public static final boolean isNetworkConnected(Context context) {
        checkParameterNotNull(context, "context");
        u7383u8ec1u5febu73d9u5567u945cu7246u7562_2.噗趱敼損哳("\u9f3e\u89db\u9879\u5858\u7045\u8369\u94ad\u8638\u70de\u612f\u5823",
                "Checking tracker internet connectivity.");
        // The cast is guarded, so a missing or unexpected service leaves manager null, and the
        // result becomes false.
        Object service = context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        ConnectivityManager manager;
        if (service instanceof ConnectivityManager) {
            manager = (ConnectivityManager) service;
        } else {
            manager = null;
        }

        // Starts as true so that the SecurityException path below reports the device as connected
        // rather than offline.
        boolean connected = true;
        try {
            if (manager != null) {
                // getActiveNetworkInfo throws SecurityException without the network-state
                // permission, which is why this call sits inside the try.
                networkInfo = manager.getActiveNetworkInfo();
            }
            boolean online;
            if (networkInfo != null && networkInfo.isConnected()) {
                online = true;
            } else {
                online = false;
            }
            u7383u8ec1u5febu73d9u5567u945cu7246u7562_2.鼾觛项塘灅荩钭蘸烞愯堣("\u9f3e\u89db\u9879\u5858\u7045\u8369\u94ad\u8638\u70de\u612f\u5823",
                    "Tracker connection online: %s", online);
            connected = online;
        } catch (SecurityException e) {
            u7383u8ec1u5febu73d9u5567u945cu7246u7562_2.婡锉窦("\u9f3e\u89db\u9879\u5858\u7045\u8369\u94ad\u8638\u70de\u612f\u5823",
                    "Security exception checking connection: %s", e.toString());
        }

        return connected;
    }

    /**
     * Returns null when bytes is null, when reading fails, or when the stored object is not a
     * HashMap. The cast is unchecked, so key and value types are not verified.
     */
    public static final HashMap deserializeHashMap(byte[] bytes) {
        HashMap map = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            Object value = objectStream.readObject();
            // Any other serialized type is read successfully but then discarded as null.
            HashMap result = value instanceof HashMap ? (HashMap) value : null;
            objectStream.close();
            byteStream.close();
            map = result;
        }
        catch (NullPointerException e)
        {
            // A null byte array fails in ByteArrayInputStream and lands here, so the caller gets
            // null instead of an exception.
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    public static final void putIfNotNull(Object value, String key, HashMap map) {
        checkParameterNotNull(map, "map");
        // Skips null values and empty keys. The key itself must be non-null, because its length is
        // read.
        if (value != null && key.length() != 0) {
            map.put(key, value);
        }
    }

    public static void requireArgNotNull(Object value, String name)
    {
        if (value == null)
        {
            // Uses the same message as checkParameterNotNull but throws IllegalArgumentException,
            // and the call depth matches so buildNullParamMessage still names the caller.
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(buildNullParamMessage(name));
            String className = AudioData.class.getName();
            filterStackTrace(className, illegalArgumentException);
            throw illegalArgumentException;
        }
    }

    /**
     * Throws a NullPointerException with no message; use requireNonNullMessage to supply one.
     */
    public static void requireNonNull(Object value)
    {
        if (value == null)
        {
            NullPointerException nullPointerException = new NullPointerException();
            String className = AudioData.class.getName();
            filterStackTrace(className, nullPointerException);
            throw nullPointerException;
        }
    }

    public static void requireNonNullMessage(Object value, String message)
    {
        if (value == null)
        {
            NullPointerException nullPointerException = new NullPointerException(message);
            String className = AudioData.class.getName();
            filterStackTrace(className, nullPointerException);
            throw nullPointerException;
        }
    }

    public static void throwNotImplemented() {
        UnsupportedOperationException exception = new UnsupportedOperationException("An operation is not implemented.");
        String className = AudioData.class.getName();
        filterStackTrace(className, exception);
        throw exception;
    }

    public static void throwReifiedUnsupported() {
        // Unlike the other throwers, this one keeps its full stack trace, including the AudioData
        // frame.
        throw new UnsupportedOperationException(
                "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
        );
    }

    public static void throwUninitializedProperty(String propertyName) {
        // The message is assembled by StringHelpers.surround from the fixed prefix, the property
        // name and the fixed suffix.
        String message = android.support.v4.media.StringHelpers.surround("lateinit property ",
                propertyName, " has not been initialized");
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        String className = AudioData.class.getName();
        filterStackTrace(className, exception);
        throw exception;
    }

    /**
     * The method-level lock makes the null check and the assignment atomic, so concurrent first
     * calls share one CoreManager.
     */
    public static synchronized core.CoreManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new core.CoreManager(null);
        }
        return sInstance;
    }

    public static kotlin.coroutines.CoroutineContext combineContexts(kotlin.coroutines.CoroutineContext base,
            kotlin.coroutines.CoroutineContext context)
    {
        checkParameterNotNull(context, "context");
        // An empty context adds nothing, so base is returned as is. Otherwise each element of
        // context is folded onto base using the given operation, with base as the starting
        // accumulator.
        return context != EmptyCoroutineContext.INSTANCE
                ? (kotlin.coroutines.CoroutineContext) context.fold(base,
                kotlin.coroutines.u8640u8b77u80a5u7bb4u60bd_2.INSTANCE) : base;
    }

    /**
     * Accepts primitives (including void.class), their boxed types, String and Void. Any other
     * class, including arrays and enums, returns false.
     */
    public static boolean isSimpleType(Class type)
    {
        if (type.isPrimitive()) {
            return true;
        }
        if (type.equals(String.class)) {
            return true;
        }
        if (type.equals(Integer.class)) {
            return true;
        }
        if (type.equals(Long.class)) {
            return true;
        }
        if (type.equals(Double.class)) {
            return true;
        }
        if (type.equals(Float.class)) {
            return true;
        }
        if (type.equals(Boolean.class)) {
            return true;
        }
        if (type.equals(Short.class)) {
            return true;
        }
        if (type.equals(Character.class)) {
            return true;
        }
        if (type.equals(Byte.class)) {
            return true;
        }
        if (type.equals(Void.class)) {
            return true;
        }
        return false;
    }

    public static boolean isScrollable(View view)
    {
        boolean scrollingChild;
        // Covers lists, scroll views, WebViews and any view that takes part in nested scrolling as
        // a child.
        if (!(view instanceof AbsListView) && !(view instanceof ScrollView) && !(view instanceof ScrollingView) && !(view instanceof WebView) && !(view instanceof NestedScrollingChild)) {
            scrollingChild = false;
        } else {
            scrollingChild = true;
        }

        // Containers are also accepted: a ViewPager or a nested-scrolling parent counts as
        // scrollable even when it is not a scrolling child.
        return scrollingChild || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    public static int measureViewHeight(View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A detached view may have no params, so it is measured as MATCH_PARENT width and
        // WRAP_CONTENT height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        // The parent spec is 0, which is size 0 with mode UNSPECIFIED. A fixed width in the params
        // becomes an EXACTLY spec of that width, while MATCH_PARENT or WRAP_CONTENT leaves the
        // width unconstrained.
        int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightMeasureSpec;
        // A positive height is taken exactly. Zero, MATCH_PARENT and WRAP_CONTENT all measure the
        // content height without limit.
        if (layoutParams.height > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        // measure changes the view's measured size as a side effect, which matters if it is called
        // on a view that is already laid out.
        view.measure(childMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    public static float pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system density. For example, 30 px at density 3.0 gives 10.0 dp.
        return px / density;
    }

    /**
     * Bit 4 of defaultsMask forces the minimum to 1 and ignores minValue, and bit 8 lifts the
     * maximum to Integer.MAX_VALUE. For example, ("p", 5, 0, 100, 4) accepts values from 1 to 100
     * and returns 5 when the property is unset.
     */
    public static int parseIntProperty(String propertyName, int defaultValue, int minValue, int maxValue, int defaultsMask) {
        long defaultLong = (long)defaultValue;
        long min = 1L;
        if ((defaultsMask & 4) == 0) {
            min = (long)minValue;
        }

        if ((defaultsMask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }

        // The long result is cast to int. This cannot overflow when maxValue is an int, because
        // parseLongProperty throws for anything outside the range.
        return (int)parseLongProperty(propertyName, defaultLong, min, (long)maxValue);
    }

    public static boolean checkStoragePermission(Context context)
    {
        // The early return is taken when MANAGE_EXTERNAL_STORAGE is already held, according to
        // AppContext.PermissionChecker.
        boolean hasPermission = AppContext.PermissionChecker.hasPermission(context, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (hasPermission)
        {
            return true;
        }
        ArrayList<String> descriptions = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于获取本地文件。");
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Starts the request flow and returns false immediately. The caller must check again once
        // the user returns, because the answer is not awaited.
        PermissionRequester.startPermissionFlow(context, descriptions, permissions);
        return false;
    }

    public static String extractTradeToken(String resultStatus)
    {
        if (TextUtils.isEmpty(resultStatus))
        {
            return null;
        }
        String token = null;
        // Input like "resultStatus={9000};result={success=true&trade_token=\"abc\"}" is split on
        // ';' into status segments.
        String[] split = resultStatus.split(";");
        for (int i = 0; i < split.length; i++)
        {
            if (split[i].startsWith("result={") && split[i].endsWith("}"))
            {
                String resultStr = split[i];
                // Strips the 8-character "result={" and the closing brace, leaving
                // "success=true&trade_token=\"abc\"" in the example.
                String str2 = resultStr.substring(8, resultStr.length() - 1);
                String[] split2 = str2.split("&");
                for (int j = 0; j < split2.length; j++)
                {
                    // The quoted form drops the 13-character prefix trade_token=" and the trailing
                    // quote, giving abc. The unquoted form below drops only the 12-character
                    // prefix trade_token=.
                    if (split2[j].startsWith("trade_token=\"") && split2[j].endsWith("\""))
                    {
                        String token_finished = split2[j];
                        token = token_finished.substring(13, token_finished.length() - 1);
                        // This break only leaves the inner loop. Later result={…} segments are
                        // still scanned, so the last segment that holds a token decides the
                        // result.
                        break;
                    }
                    else if (split2[j].startsWith("trade_token="))
                    {
                        String str3 = split2[j];
                        token = str3.substring(12);
                        break;
                    }
                }
            }
        }
        return token;
    }

    public static void postErrorToast(Activity activity, uploadaudio.listeners.ResultListener resultListener, String errorMsg)
    {
        if (resultListener != null && activity != null)
        {
            // Does nothing when either the listener or the activity is null. Otherwise a
            // ResultNotifier built from the listener, the message and 0 runs on the activity's UI
            // thread.
            activity.runOnUiThread(new uploadaudio.listeners.ResultNotifier(resultListener, errorMsg, 0));
        }
    }

    public static String buildSignedUrl(
            TreeMap<String, String> asrConfig,
            app.audio.recognize.Credential linkHolder,
            app.audio.picker.LinkHolder linkHolder2)
            throws UnsupportedEncodingException
    {
        String urlParams;
        // This base URL, without appId or signature, is returned when asrConfig is empty.
        String serverUrl = "wss://asr.cloud.tencent.com/asr/v2/";
        if (asrConfig.isEmpty())
        {
            urlParams = null;
        } else {
            StringBuilder paramBuilder = new StringBuilder();

            final String KEY_VALUE_SEPARATOR = "=";
            final String PARAM_SEPARATOR = "&";
            boolean isFirstParam = true;
            // TreeMap iterates keys in ascending order. The signed text and the final URL use the
            // same urlParams, so the signature matches only because both use this sorted order.
            for (Map.Entry<String, String> entry : asrConfig.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!isFirstParam) {
                    paramBuilder.append(PARAM_SEPARATOR);
                }
                paramBuilder.append(key);
                paramBuilder.append(KEY_VALUE_SEPARATOR);
                // Values are appended as given, without URL encoding, in both the signed text and
                // the URL.
                paramBuilder.append(value);
                isFirstParam = false;
            }
            urlParams = paramBuilder.toString();
        }
        if (!TextUtils.isEmpty(urlParams))
        {
            // The signed text is host + path + appId + "?" + params, with no scheme. For example,
            // appId 123 and {a=1, b=2} give "…/asr/v2/123?a=1&b=2".
            String str = String.format(Locale.CHINESE, "%s%s%s?%s", "asr.cloud.tencent.com", "/asr/v2/", Integer.valueOf(linkHolder.appId), urlParams);
            byte[] encryptBytes = null;
            String secretKey = linkHolder2.link;
            try
            {
                byte[] keyBytes = secretKey.getBytes("utf-8");
                SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(signingKey);
                // HMAC-SHA1 over the UTF-8 signed text, keyed with the UTF-8 bytes of
                // linkHolder2.link.
                encryptBytes = mac.doFinal(str.getBytes("utf-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchAlgorithmException e2)
            {
                e2.printStackTrace();
            }
            catch (InvalidKeyException ex)
            {
                ex.printStackTrace();
            }
            catch (Exception e3)
            {
                e3.printStackTrace();
            }
            // Base64.DEFAULT inserts line breaks, which are removed before URL encoding. If
            // signing failed, encryptBytes stays null and the URL ends with an empty signature.
            String urlEncodedAuthorization = URLEncoder.encode(encryptBytes != null ? Base64.encodeToString(encryptBytes, Base64.DEFAULT).replaceAll("\n", "") : "", "UTF-8");
            StringBuilder serverUrlBuilder = new StringBuilder("wss://asr.cloud.tencent.com/asr/v2/");
            // The helper receives the builder, appId, "?", urlParams and "&signature=" in that
            // order, and the encoded signature is appended right after it.
            cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.匼賍娧肳椇睺(serverUrlBuilder, linkHolder.appId, "?", urlParams, "&signature=");
            serverUrl = serverUrlBuilder.append(urlEncodedAuthorization).toString();
        }
        return serverUrl;
    }

    public static final long parseLongProperty(String str, long defaultValue, long minValue, long maxValue)
    {
        int ignored = SystemPropsKt.getAVAILABLE_PROCESSORS();
        String propertyValue = null;
        try
        {
            // A SecurityException is treated as an unset property, so the default is returned.
            propertyValue = System.getProperty(str);
        }
        catch (SecurityException e)
        {
        }
        // An unset property returns defaultValue without a range check. A set property must parse
        // and fall within [minValue, maxValue], or an IllegalStateException is thrown.
        if (propertyValue != null)
        {
            Long parsed = null;
            int length = propertyValue.length();
            // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
            parse:
            if (length != 0)
            {
                char first = propertyValue.charAt(0);
                long limit;
                int start;
                boolean negative;
                if (first < '0')
                {
                    // A lone sign character such as "-" or "+" is not a number. Other characters
                    // below '0' are rejected as well.
                    if (length == 1)
                    {
                        break parse;
                    }
                    if (first == '-')
                    {
                        limit = Long.MIN_VALUE;
                        start = 1;
                        negative = true;
                    }
                    else if (first == '+')
                    {
                        start = 1;
                        // A positive value may reach Long.MAX_VALUE, so its negative bound is
                        // -MAX_VALUE rather than MIN_VALUE.
                        limit = -9223372036854775807L;
                        negative = false;
                    }
                    else
                    {
                        break parse;
                    }
                }
                else
                {
                    start = 0;
                    limit = -9223372036854775807L;
                    negative = false;
                }
                long result = 0L;
                long limitBeforeMultiply = -256204778801521550L;
                for (int i = start; i < length; i++)
                {
                    // Character.digit with radix 10 also accepts non-ASCII Unicode digits, and any
                    // non-digit makes the whole value unparsed.
                    int digit = Character.digit((int) propertyValue.charAt(i), 10);
                    if (digit < 0)
                    {
                        break parse;
                    }
                    // The first threshold is coarse. The first time result passes it, the
                    // threshold is narrowed once to limit / 10, and a result below that would
                    // overflow when multiplied by 10.
                    if (result < limitBeforeMultiply)
                    {
                        if (limitBeforeMultiply != -256204778801521550L)
                        {
                            break parse;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (result < limitBeforeMultiply)
                        {
                            break parse;
                        }
                    }
                    long multiplied = result * 10;
                    long digitValue = digit;
                    // Catches overflow on the last digit. For "9223372036854775808",
                    // -922337203685477580·10 = -9223372036854775800, which is below
                    // -9223372036854775807 + 8, so parsing stops and an IllegalStateException
                    // follows.
                    if (multiplied < limit + digitValue)
                    {
                        break parse;
                    }
                    result = multiplied - digitValue;
                }
                // The result is negative during accumulation. For "123" it goes 0 → -1 → -12 →
                // -123 and is negated to 123, while "-9223372036854775808" is kept as
                // Long.MIN_VALUE.
                parsed = negative ? result : -result;
            }
            if (parsed == null)
            {
                throw new IllegalStateException(("System property '" + str + "' has unrecognized value '" + propertyValue + "'")
                        .toString());
            }
            defaultValue = parsed;
            if (!(minValue <= defaultValue && defaultValue <= maxValue))
            {
                throw new IllegalStateException(("System property '" + str + "' should be in range " + minValue + ".." + maxValue
                        + ", but is '" + defaultValue + "'").toString());
            }
        }
        return defaultValue;
    }

    public static void navigateToAudioTab(Activity activity, String targetAudioName, boolean autoOpenResult)
    {
        // The list holds the single name, or nothing when the name is empty, so openHomeTab adds
        // the list extra only when a name exists.
        ArrayList<String> targetAudioNames = new ArrayList();
        if (!TextUtils.isEmpty(targetAudioName))
        {
            targetAudioNames.add(targetAudioName);
        }
        openHomeTab(activity, targetAudioName, autoOpenResult, targetAudioNames);
    }

    public static void openHomeTab(Activity activity, String showName, boolean autoOpenResult, ArrayList<String> targetAudioNames)
    {
        // A null activity returns silently without starting anything.
        if (activity == null)
        {
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setAction("com.velbedor.duck.switch_tab");
        intent.putExtra("page", 4);
        if (!TextUtils.isEmpty(showName))
        {
            intent.putExtra("target_audio_name", showName);
        }
        if (!targetAudioNames.isEmpty())
        {
            // The list is copied, so later changes to the caller's list do not reach the intent.
            intent.putStringArrayListExtra("target_audio_names", new ArrayList<>(targetAudioNames));
        }
        intent.putExtra("auto_open_result", autoOpenResult);
        // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP. An existing HomeActivity
        // is brought forward and receives the intent instead of a new copy being stacked.
        intent.addFlags(67108864 | 536870912);
        activity.startActivity(intent);
        // Any other calling screen is closed after the switch. HomeActivity itself stays, because
        // it is the target.
        if (!(activity instanceof HomeActivity))
        {
            activity.finish();
        }
    }

    public static String buildAccessCode(Context context, String primary, String secondary)
    {
        // The cast assumes the "phone" service exists and is a TelephonyManager.
        String simOperator = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
        String hostAddress;
        // First non-loopback IPv4 address of any interface
        lookup:
        {
            try
            {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements())
                {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements())
                    {
                        InetAddress address = inetAddresses.nextElement();
                        // Takes the first match in enumeration order, so on devices with several
                        // interfaces the chosen address depends on the order the platform reports
                        // them in.
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                        {
                            hostAddress = address.getHostAddress();
                            break lookup;
                        }
                    }
                }
            }
            catch (SocketException e)
            {
            }
            // This line runs only when the scan finds nothing or throws SocketException, because a
            // match leaves the block early.
            hostAddress = null;
        }
        // Returns null without an IPv4 address that matches the pattern. Otherwise
        // StringHelpers.concat receives "accessCode", the SIM operator, the address and both
        // inputs in that order.
        if (hostAddress != null && android.util.Patterns.IP_ADDRESS.matcher(hostAddress).matches())
        {
            return android.support.v4.media.StringHelpers.concat("accessCode",
                    simOperator, hostAddress, primary, secondary);
        }
        return null;
    }

    public static void importVideoFile(Activity activity, uploadaudio.listeners.ResultListener resultListener, String videoPath, String description, boolean openResult)
    {
        // The activity, a non-empty path and an existing file are all required. Any failure is
        // reported through postErrorToast, which silently does nothing if the listener or activity
        // is null.
        if (activity == null || TextUtils.isEmpty(videoPath) || !AppContext.AppUtils.isFile2(videoPath))
        {
            postErrorToast(activity, resultListener, "视频文件不存在，请重新选择其他文件");
            return;
        }
        long duration = app.util2.MediaUtil.getDuration(videoPath);
        if (duration <= 0)
        {
            postErrorToast(activity, resultListener, "无法读取视频时长，请重新选择其他文件");
            return;
        }
        // The timestamp in the name keeps repeated imports from overwriting one another's MP3
        // output.
        final String dstMp3Path = app.session.StoragePaths.getExternalWorksDir() + "video_" + System.currentTimeMillis() + ".mp3";
        // The task object is neither kept nor called here. The AudioExtractCallback receives the
        // output path, description and openResult for when extraction reports back.
        new app.callback2.FfmpegTask(videoPath, dstMp3Path, new app.audio.click.AudioExtractCallback(activity, resultListener, dstMp3Path, description, openResult));
    }

    public static void copyFileAsWav(String sourcePath, String targetPath)
    {
        FileInputStream srcStream = null;
        FileOutputStream targetStream = null;
        try
        {
            srcStream = new FileInputStream(sourcePath);
            targetStream = new FileOutputStream(targetPath);
            // The whole source file is treated as raw PCM data. For example, 64 000 bytes at 16
            // kHz, mono, 16-bit is 2 seconds of audio.
            long pcmDataSize = srcStream.getChannel().size();
            // 32 000 bytes/s is 16 000 samples/s × 1 channel × 2 bytes, matching the fixed fields
            // in writeWavHeader.
            long byteRate = 32000;
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data, so 64 000 bytes of PCM give 64 036.
            long totalChunkSize = pcmDataSize + 36;

            writeWavHeader(targetStream, pcmDataSize, totalChunkSize, byteRate);

            AppContext.AppUtils.copyStream(srcStream, targetStream);
        }
        catch (Exception e3)
        {
            // Failures are only printed, and a partly written target file may remain.
            e3.printStackTrace();
        }
        finally
        {
            if (srcStream != null)
            {
                try
                {
                    srcStream.close();
                }
                catch (IOException e4)
                {
                    e4.printStackTrace();
                }
            }
            if (targetStream != null)
            {
                try
                {
                    targetStream.close();
                }
                catch (IOException e5)
                {
                    e5.printStackTrace();
                }
            }
        }
    }

    public static void writeWavHeader(FileOutputStream out, long pcmDataSize, long totalChunkSize, long byteRate) throws IOException
    {
        // A 44-byte canonical WAV header. Every size field keeps only its low 32 bits in
        // little-endian order, so data above 4 GiB is misreported.
        byte[] wavHeader = new byte[]
                {
                        // RIFF header
                        'R', 'I', 'F', 'F',
                        (byte) (totalChunkSize & 0xff),
                        (byte) ((totalChunkSize >> 8) & 0xff),
                        (byte) ((totalChunkSize >> 16) & 0xff),
                        (byte) ((totalChunkSize >> 24) & 0xff),
                        'W', 'A', 'V', 'E',

                        // fmt subchunk
                        'f', 'm', 't', ' ',
                        // Subchunk1Size for PCM
                        16, 0, 0, 0,
                        // PCM format, mono
                        1, 0, (byte) 1, 0,
                        // 16kHz sample rate
                        (byte) 0x80, (byte) 0x3e, 0, 0,
                        // byte rate
                        (byte) (byteRate & 0xff),
                        (byte) ((byteRate >> 8) & 0xff),
                        (byte) ((byteRate >> 16) & 0xff),
                        (byte) ((byteRate >> 24) & 0xff),
                        // Block align
                        (byte) (2), 0,
                        // Bits per sample
                        16, 0,

                        // data subchunk
                        'd', 'a', 't', 'a',
                        (byte) (pcmDataSize & 0xff),
                        (byte) ((pcmDataSize >> 8) & 0xff),
                        (byte) ((pcmDataSize >> 16) & 0xff),
                        (byte) ((pcmDataSize >> 24) & 0xff),
                };

        out.write(wavHeader, 0, wavHeader.length);
    }

    public static boolean importLocalAudio(Activity activity, String filePath, String description, boolean openResultIfFinished)
    {
        // Returns false without side effects for a null activity, an empty path or a missing file.
        if (activity == null || TextUtils.isEmpty(filePath) || !AppContext.AppUtils.isFile2(filePath)) return false;

        String fileName = AppContext.AppUtils.getFileName(filePath);
        String audioName = AppContext.AppUtils.removeExtension(fileName);
        String format = AppContext.AppUtils.getFileExtension(fileName);
        // Normalizes the extension to lowercase with a leading dot, so both "MP3" and ".MP3"
        // become ".mp3".
        if (!format.startsWith("."))
        {
            format = "." + format.toLowerCase(Locale.getDefault());
        }
        else
        {
            format = format.toLowerCase(Locale.getDefault());
        }
        String folderPath = AppContext.AppUtils.getParentPath(filePath);
        // The folder path gets a trailing slash, on the assumption that WorkData joins folder and
        // file name by simple concatenation.
        if (!folderPath.endsWith("/"))
        {
            folderPath = folderPath.concat("/");
        }
        long duration = app.util2.MediaUtil.getDurationByPlayer(filePath);
        // Files whose duration the player cannot read are rejected before anything is stored.
        if (duration <= 0)
        {
            return false;
        }
        app.model.WorkData workData = new app.model.WorkData();
        workData.setName(TextUtils.isEmpty(audioName) ? "untitled" : audioName);
        workData.setPath(folderPath);
        workData.setFormat(format);
        // The duration is narrowed to int, which wraps for durations above Integer.MAX_VALUE.
        workData.setDuration((int) duration);
        workData.setType(2);
        workData.setDescription(TextUtils.isEmpty(description) ? "本地导入" : description);
        workData.setAction(1);
        workData.setUpdateTime(System.currentTimeMillis());
        workData.setCreateDate(new Date());
        app.data.AppDataManager.getInstance().addWork(workData);

        // The work is registered whether or not navigation follows, and true means it was added to
        // AppDataManager.
        if (openResultIfFinished) navigateToAudioTab(activity, workData.getFileName(), false);
        return true;
    }

    public static void saveTradeToken(BillsAdapter sharedPreferences, Context context, String resultStatus)
    {
        try
        {
            String tradeToken = extractTradeToken(resultStatus);
            // Only the presence of a token is logged, never its value.
            SettingsStore.log("mspl", "trade token: " + (TextUtils.isEmpty(tradeToken) ? "absent" : "present"));
            if (!TextUtils.isEmpty(tradeToken))
            {
                AudioRecord2.saveDirect(context, sharedPreferences, "pref_trade_token", tradeToken);
            }
        }
        catch (Throwable e)
        {
            AppContext.ConvertUtils.recordError(sharedPreferences, "biz", "SaveTradeTokenError", e);
            SettingsStore.logError(e);
        }
    }

    public static String normalizeServerUrl(String value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("Missing server URL");
        }
        String trimmed = value.trim();
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://"))
        {
            throw new IllegalArgumentException("Expected an HTTP(S) server URL");
        }
        for (int i = 0; i < trimmed.length(); i++)
        {
            // Whitespace and backslashes anywhere in the URL are rejected before parsing.
            if (Character.isWhitespace(trimmed.charAt(i)) || trimmed.charAt(i) == '\\') {
                throw new IllegalArgumentException("Invalid server URL");
            }
        }
        // The authority runs from just after "://" to the next '/' or the end of the string. An
        // '@' there would carry user info, so it is rejected before HttpUrl parses it.
        int authorityStart = trimmed.indexOf("://") + 3;
        int delimiterIndex = trimmed.indexOf('/', authorityStart);
        int authorityEnd = delimiterIndex < 0 ? trimmed.length() : delimiterIndex;
        String authority = trimmed.substring(authorityStart, authorityEnd);
        if (authority.isEmpty() || authority.indexOf('@') >= 0)
        {
            throw new IllegalArgumentException("Invalid server authority");
        }
        HttpUrl parsed = null;
        try {
            // HttpUrl.get throws IllegalArgumentException for input it cannot parse. That is
            // caught here and turned into the "Invalid server URL" error below.
            parsed = HttpUrl.get(trimmed);
        }
        catch (IllegalArgumentException ignored)
        {
        }
        if (parsed == null || !parsed.encodedUsername().isEmpty() || !parsed.encodedPassword().isEmpty())
        {
            throw new IllegalArgumentException("Invalid server URL");
        }
        String query = parsed.query();
        // Only a scheme, host, optional port and path are allowed, so any query or fragment is
        // rejected.
        if (query != null || parsed.fragment() != null)
        {
            throw new IllegalArgumentException("Invalid server URL");
        }
        String pathPrefix = parsed.encodedPath();
        HttpUrl.Builder pathBuilder = parsed.newBuilder();
        if (!pathPrefix.endsWith("/"))
        {
            pathPrefix = pathPrefix.concat("/");
        }
        String checkedPathPrefix = pathPrefix;
        requireArgNotNull(checkedPathPrefix, "encodedPath");
        if (!StringsKt.startsWith(checkedPathPrefix, "/", false))
        {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("unexpected encodedPath: ");
            errorMessage.append(pathPrefix);
            throw new IllegalArgumentException(errorMessage.toString());
        }
        pathBuilder.encodedPath(pathPrefix);
        value = pathBuilder.build().toString();
        return value;
    }

    /**
     * Unwraps a ParameterizedType such as List<String> to List.class. Wildcards, type variables
     * and generic arrays throw IllegalArgumentException.
     */
    public static Class getRawClass(Type type)
    {
        if (type instanceof Class)
        {
            return (Class) type;
        }
        if (type instanceof ParameterizedType)
        {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        throw new IllegalArgumentException("TODO");
    }

    /**
     * The only member a subclass must implement. It receives a title and a list of requests and
     * returns a list.
     */
    public abstract List requestPermissions(String title, List requests);
}
