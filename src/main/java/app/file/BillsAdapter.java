/*
 * Static helpers for an Android app. They cover Triple DES encryption, bitmap loading, drawing,
 * sizing and saving, a single shared MediaPlayer, date, number and text formatting, a small record
 * store kept as JSON in preferences, reflective resolution of generic types, and helpers for
 * Kotlin ranges, coroutines and collections. Most methods stand alone. playAudio and
 * releaseMediaPlayer share the static mediaPlayer. appendRecord and removeStat each load the store
 * through loadStatRecords, change its map and write it back through saveRecords, all under the
 * class lock. getExactSupertype chains resolveSupertype into resolveType, and formatTimestamp
 * picks between formatSameYearDate and formatFullDate.
 */
package app.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.datepicker.u580fu52b9u5076u614du4e81u9687u9ed1_2;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.baseutils.utils.DownloadItem;
import com.velbedor.duck.ui.tools.Audio2Mp4Activity;
import com.qq.e.comm.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.u6614u5349_2;
import kotlinx.coroutines.u680fu86fa_2;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.u910eu8485u6c44u5c8cu92f6_2;
import kotlinx.coroutines.u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.functional.Function1;

import app.adapter.ItemSelectionListener;

import action.ActionClickListener2;

import groups.ItemGroup;

import app.asr.PlayerErrorListener;

import preconditions.Preconditions;

import prefs.PrefUtils;

import ranges.IntProgression;
import ranges.IntRange;

import app.track.TrackEvent;

import app.util3.SettingsStore;

/**
 * Declared abstract but holds only static members, so callers reach everything through the class
 * name.
 */
public abstract class BillsAdapter {
	/**
	 * Null until the first playAudio call, and null again after releaseMediaPlayer, so playAudio
	 * knows whether to create a player or reset the existing one.
	 */
	public static MediaPlayer mediaPlayer;
	public static long timestamp;
	public static final Type[] EMPTY_TYPES = new Type[0];
	public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
	public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

	/**
	 * Decrypts with DESede in CBC mode with PKCS5 padding. The key bytes come from the string in
	 * the platform default charset, and the IV is built by CommonUtils.generateIv from the cipher
	 * and the iv string. Any failure returns null instead of throwing, so callers must check for
	 * null. Failures include a key length DESede rejects at init, a wrong key or IV (bad padding)
	 * and null arguments.
	 */
	public static byte[] decryptDes(String key, byte[] data, String iv) {
		byte[] decryptedBytes = null;
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			byte[] ivBytes = CommonUtils.generateIv(cipher, iv);
			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
			decryptedBytes = cipher.doFinal(data);
		} catch (Exception ignored) {
		}
		return decryptedBytes;
	}

	/**
	 * Mirror of decryptDes in ENCRYPT_MODE. Output only round-trips when decryptDes gets the same
	 * key and iv strings. Any exception is swallowed and null is returned.
	 */
	public static byte[] encryptDes(String key, byte[] data, String iv) {
		byte[] encryptedBytes = null;
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			byte[] ivBytes = CommonUtils.generateIv(cipher, iv);
			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
			encryptedBytes = cipher.doFinal(data);
		} catch (Exception ignored) {
		}
		return encryptedBytes;
	}

	public static boolean hasPermission(Context context, String permission) {
		// Passes context and permission unchanged to the helper and returns its answer.
		return cn.belnoro.android.u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(context, permission);
	}

	/**
	 * Scales by display density and adds 0.5 before the int cast, so positive results round to
	 * nearest. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
	 */
	public static int dpToPx(Audio2Mp4Activity audio2Mp4Activity, float dp) {
		final float scale = audio2Mp4Activity.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Decodes only content: and file: URIs, by opening them through the ContentResolver. Resource
	 * and all other schemes just log and return null, as does a null uri. Open or decode errors
	 * are logged, and the stream is closed in finally on every path. reqOptions goes straight to
	 * BitmapFactory, so with inJustDecodeBounds set the result is null and only the out-fields are
	 * filled, as calculateInSampleSize expects.
	 */
	public static Bitmap loadBitmap(Context context, Uri uri, BitmapFactory.Options reqOptions) {

		String method = "resolveUriForBitmap";

		Bitmap bitmap = null;

		if (uri == null) {
			return null;
		}

		String scheme = uri.getScheme();
		if ("content".equals(scheme) || "file".equals(scheme)) {
			InputStream pictureInputStream = null;

			try {
				pictureInputStream = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(pictureInputStream, null, reqOptions);
			} catch (Exception e) {
				Log.w(method, "Unable to open content: " + uri, e);
			} finally {
				if (pictureInputStream != null) {
					try {
						pictureInputStream.close();
					} catch (IOException e) {
						Log.w(method, "Unable to close content: " + uri, e);
					}
				}
			}
		} else if (android.content.ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
			Log.w(method, "Unable to close content: " + uri);
		} else {
			Log.w(method, "Unable to close content: " + uri);
		}

		return bitmap;
	}

	/**
	 * Builds an int from byteNum bytes starting at offset. Each step shifts the total left 8 bits
	 * and ORs in the next byte, masked with 0xFF so it is treated as unsigned. Little-endian reads
	 * from the last byte backwards. For bytes {0x01, 0x02} at offset 0, big-endian gives 0x0102 =
	 * 258 and little-endian gives 0x0201 = 513. With more than 4 bytes the earliest bytes are
	 * shifted out.
	 */
	public static int bytesToInt(byte[] b, int offset, int byteNum, boolean littleEndian) {
		int ret = 0;
		int i = offset;
		int off = 1;
		if (littleEndian) {
			off = -1;
			i += byteNum-1;
		}

		while (byteNum > 0) {
			ret = ret<<8;
			ret = ret | (b[i]&0xFF);
			i += off;
			byteNum--;
		}

		return ret;
	}

	/**
	 * Returns a new mutable copy with text drawn at (xPos, yPos), where yPos is the text baseline
	 * as Canvas.drawText defines it. The source bitmap is left untouched. The caller's Paint is
	 * changed, since dither and bitmap filtering stay switched on after the call.
	 */
	public static Bitmap drawTextOnBitmap(Bitmap sourceBitmap,String text, Paint paint,int xPos,int yPos) {

		android.graphics.Bitmap.Config bitmapConfig = sourceBitmap.getConfig();
		// set default bitmap config if none
		if(bitmapConfig == null) {
			bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		sourceBitmap = sourceBitmap.copy(bitmapConfig, true);

		paint.setDither(true);
		paint.setFilterBitmap(true);

		Canvas canvas = new Canvas(sourceBitmap);
		canvas.drawText(text, xPos, yPos, paint);
		return sourceBitmap;
	}

	/**
	 * Calculates the sample size needed to decode a bitmap efficiently.
	 *
	 * @param options   The BitmapFactory.Options containing image information.
	 * @param reqWidth  The desired width of the output bitmap.
	 * @param reqHeight The desired height of the output bitmap.
	 * @return The calculated sample size.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Images no larger than the request in either dimension keep a sample size of 1.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps
			// both height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}


	/**
	 * timestamp is whole seconds since the epoch as text, so it is multiplied by 1000 for Date. An
	 * empty timestamp gives "", and an empty pattern falls back to the default. Output uses the
	 * default locale and time zone. Non-numeric text throws NumberFormatException.
	 */
	public static String formatTime(String timestamp, String formatTimestamp) {
		if (TextUtils.isEmpty(timestamp)) return "";
		if (TextUtils.isEmpty(formatTimestamp)) formatTimestamp = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formatTimestamp);
		long lcc_time = Long.valueOf(timestamp);
		Date date = new Date(lcc_time * 1000L);
		return sdf.format(date);
	}


	/**
	 * The first call creates the player and installs the error listener. Later calls reset the
	 * player to idle so a new data source can be set. Preparation is asynchronous, so playback
	 * must start from preparedListener. Any exception, such as a bad path, is swallowed, and then
	 * nothing plays and no callback fires.
	 */
	public static void playAudio(String audioFilePath, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener) {

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new PlayerErrorListener());
		} else {
			mediaPlayer.reset();
		}
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setDataSource(audioFilePath);
			mediaPlayer.prepareAsync();
			mediaPlayer.setVolume(1.0f, 1.0f);
			mediaPlayer.setOnPreparedListener(preparedListener);

		} catch (Exception e) {
		}
	}

	/**
	 * Nulling after release makes the next playAudio build a fresh player. Resetting a released
	 * player would throw IllegalStateException, which playAudio would swallow.
	 */
	public static void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static boolean hasManageStoragePermission(Context context) {
		// Same permission helper as hasPermission, fixed to the all-files storage permission.
		return cn.belnoro.android.u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(context,
				"android.permission.MANAGE_EXTERNAL_STORAGE");
	}

	/**
	 * timestamp is in milliseconds. The YEAR field of today is compared with that of littleday,
	 * which is set to timestamp. Equal years format through formatSameYearDate and others through
	 * formatFullDate, both in the default locale.
	 */
	public static String formatTimestamp(long timestamp) {
		Calendar today = u580fu52b9u5076u614du4e81u9687u9ed1_2.耴鱕();
		Calendar littleday = u580fu52b9u5076u614du4e81u9687u9ed1_2.玃軁快珙啧鑜牆畢(null);
		littleday.setTimeInMillis(timestamp);
		if (today.get(Calendar.YEAR) == littleday.get(Calendar.YEAR)) {
			return formatSameYearDate(timestamp, Locale.getDefault());
		} else {
			return formatFullDate(timestamp, Locale.getDefault());
		}
	}

	/**
	 * Reads the UMENG_CHANNEL string from the app's manifest meta-data. It falls back to "Umeng"
	 * when the package lookup fails, the meta-data is missing, or the value is absent or empty.
	 */
	public static String getChannel(Context context) {

		String channel = "Umeng";

		try {

			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA
			);

			if (applicationInfo != null) {

				if (applicationInfo.metaData != null) {

					String value = applicationInfo.metaData.getString("UMENG_CHANNEL");

					if (!StringUtil.isEmpty(value)) {

						channel = value;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return channel;
	}


	/**
	 * Returns the track duration in milliseconds as reported by MediaMetadataRetriever. A null or
	 * empty path gives 0. Any failure also gives 0, including a missing duration key, where
	 * parseLong of null throws. The retriever is released in finally on every path.
	 */
	public static Long getAudioDuration(String filePath) {
		if (filePath == null || filePath.isEmpty()) {
			return 0L;
		}
		long duration = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			duration = Long.parseLong(time);
		} catch (Exception e) {
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return duration;
	}

	public static boolean isNetworkAvailable(Context context) {
		// 判断当前网络是否可用
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network at all counts as unavailable.
		return (networkInfo != null && networkInfo.isAvailable());
	}


	/**
	 * Rounds half-up per the pattern. For example, pattern "0.0" with value "1.25" gives "1.3". A
	 * non-numeric value throws NumberFormatException.
	 */
	public static String formatDecimal(String pattern, String value) {
		DecimalFormat formatter = new DecimalFormat(pattern);
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		return formatter.format(Double.parseDouble(value));
	}

	/**
	 * Reads the JSON string stored under the record key. A missing or empty value, or any
	 * throwable while reading or parsing, yields a fresh ItemSelectionListener(4); throwables are
	 * reported to SettingsStore first. The static lock is shared with appendRecord, removeStat and
	 * saveRecords, so their load-modify-save sequences cannot interleave. Java locks are
	 * reentrant, which lets those callers invoke this while holding the lock.
	 */
	public static synchronized ItemSelectionListener loadStatRecords(Context ctx) {
		try {
			String json = PrefUtils.getString(ctx, null, "alipay_cashier_statistic_record", null);
			if (TextUtils.isEmpty(json)) {
				return new ItemSelectionListener(4);
			}
			return new ItemSelectionListener(json);
		} catch (Throwable t) {
			SettingsStore.collectStackTrace(t);
		}
		return new ItemSelectionListener(4);
	}

	/**
	 * Returns the text after the first "=" with every double quote stripped, so key="abc" gives
	 * abc. Text after a second "=" is dropped, so "a=b=c" gives "b". "a=" gives null because split
	 * discards the trailing empty string, leaving one piece.
	 */
	public static String parseValue(String s) {
		String[] strings = s.split("=");
		if (strings.length > 1) {
			s = strings[1];
			if (s.contains("\"")) {
				s = s.replaceAll("\"", "");
			}
		} else {
			s = null;
		}
		return s;
	}

	/**
	 * Message comes first, then the condition; a false condition throws IllegalArgumentException.
	 */
	public static void checkArgument(String message, boolean b) {
		if (!b) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Logs before validating, so ignored calls are still logged. A null context or empty data
	 * stores nothing. An empty key gets a random UUID, so each such record becomes a separate
	 * entry. A map with more than 20 entries is cleared before the put. With 20 entries the put
	 * makes 21, and the next append clears and leaves 1. An existing key has its value replaced.
	 */
	public static synchronized void appendRecord(Context ctx, String data, String key) {
		String msg = "stat append " + key + " , " + data;
		SettingsStore.logMessage("RecordPref", msg);
		if (ctx == null || TextUtils.isEmpty(data)) {

			return;
		}
		if (TextUtils.isEmpty(key)) {
			key = UUID.randomUUID().toString();
		}
		ItemSelectionListener sr = loadStatRecords(ctx);
		if (sr.data.size() > 20) {
			sr.data.clear();
		}
		sr.data.put(key, data);
		saveRecords(ctx, sr);
	}

	/**
	 * Concatenates the file's lines with no separators, so line breaks are lost. Text is decoded
	 * with the platform default charset. With a non-empty key the text is passed to
	 * MiscUtils.decryptString with that key and a fixed third argument. Any exception returns "".
	 */
	public static String readFileContent(String filePath, String key) {
		String content = "";

		try {
			StringBuilder sb = new StringBuilder();

			File file = new File(filePath);
			InputStream inputStream = new FileInputStream(file);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			inputStream.close();

			if (!StringUtil.isEmpty(key)) {
				content = MiscUtils.decryptString(sb.toString(), key, "SALT_PLACEHOLDER");
			} else {
				content = sb.toString();
			}
		} catch (Exception ignored) {
		}

		return content;
	}

	/**
	 * Maps each of the nine primitive class objects, void included, to its wrapper class. Every
	 * other class comes back unchanged.
	 */
	public static Class wrapPrimitive(Class cls) {
		if (cls == Integer.TYPE) {
			return Integer.class;
		} else if (cls == Float.TYPE) {
			return Float.class;
		} else if (cls == Byte.TYPE) {
			return Byte.class;
		} else if (cls == Double.TYPE) {
			return Double.class;
		} else if (cls == Long.TYPE) {
			return Long.class;
		} else if (cls == Character.TYPE) {
			return Character.class;
		} else if (cls == Boolean.TYPE) {
			return Boolean.class;
		} else if (cls == Short.TYPE) {
			return Short.class;
		} else if (cls == Void.TYPE) {
			return Void.class;
		}
		return cls;
	}

	/**
	 * Level 5 logs at priority 5 (Log.WARN) and every other level at 3 (Log.DEBUG), under the tag
	 * "OkHttp". A throwable's stack trace is appended after a newline. The text is then split at
	 * newlines, and each line into chunks of up to 4000 characters, since logcat cuts off longer
	 * entries.
	 */
	public static final void logLargeMessage(int level, String message, Throwable throwable) {
		int logLevel = 5;
		if (level != 5) {
			logLevel = 3;
		}
		if (throwable != null) {
			message = android.support.v4.media.StringHelpers.builderOf(message,
					"\n").append(Log.getStackTraceString(throwable)).toString();
		}
		int length = message.length();
		int start = 0;
		while (start < length) {
			// When no newline remains, the rest of the message is treated as the last line.
			int lineEnd = StringsKt.indexOf(message, '\n', start, false);

			if (lineEnd == -1) {
				lineEnd = length;
			}
			// Split each line into chunks of at most 4000 characters
			while (true) {
				// For a 9000-character line the chunks are [0,4000), [4000,8000) and [8000,9000).
				// When a line ends, start = end + 1 skips the newline itself.
				int end = Math.min(lineEnd, start + 4000);
				String chunk = message.substring(start, end);
				Log.println(logLevel, "OkHttp", chunk);
				if (end >= lineEnd) {
					start = end + 1;
					break;
				}
				start = end;
			}
		}
	}

	/**
	 * On API 24 and up, the skeleton "MMMd" and the locale go to a helper and its formatter is
	 * used. Earlier releases take the locale's MEDIUM date pattern from another helper. If the
	 * index found for the year letters y or Y lies inside the pattern, every occurrence of the
	 * span from symbolIndex + 1 to dayIndex is replaced with one space. The result is trimmed and
	 * applied. Otherwise the MEDIUM pattern is used as is.
	 */
	public static String formatSameYearDate(long date, Locale loc) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return u580fu52b9u5076u614du4e81u9687u9ed1_2.溌錌婳儷藔堫滷鯺钠繰霐冔("MMMd", loc).format(new Date(date));
		}
		SimpleDateFormat simpleDateFormat =
				(SimpleDateFormat) u580fu52b9u5076u614du4e81u9687u9ed1_2.噗趱敼損哳(DateFormat.MEDIUM, loc);
		String format = simpleDateFormat.toPattern();
		int yearIndex = u580fu52b9u5076u614du4e81u9687u9ed1_2.婡锉窦(1, 0, format, "yY");
		if (yearIndex < format.length()) {
			int dayIndex = u580fu52b9u5076u614du4e81u9687u9ed1_2.婡锉窦(1, yearIndex, format, "EMd");
			// The comma joins the search set only when a day or month field follows the year, so a
			// separator written before it is cut along with the year.
			String symbol = dayIndex < format.length() ? "EMd," : "EMd";
			int symbolIndex = u580fu52b9u5076u614du4e81u9687u9ed1_2.婡锉窦(-1, yearIndex, format, symbol);
			String newFormat = format.replace(format.substring(symbolIndex + 1, dayIndex), " ");
			newFormat = newFormat.trim();
			simpleDateFormat.applyPattern(newFormat);
		}
		return simpleDateFormat.format(new Date(date));
	}

	/**
	 * Full-date counterpart of formatSameYearDate: skeleton "yMMMd" on API 24 and up, the MEDIUM
	 * date format otherwise.
	 */
	public static String formatFullDate(long date, Locale locale) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return u580fu52b9u5076u614du4e81u9687u9ed1_2.溌錌婳儷藔堫滷鯺钠繰霐冔("yMMMd", locale).format(new Date(date));
		}
		return u580fu52b9u5076u614du4e81u9687u9ed1_2.噗趱敼損哳(DateFormat.MEDIUM, locale).format(new Date(date));
	}

	/**
	 * Divides exactly in decimal and rounds half-up to one decimal place before converting to
	 * float. "10" / "3" gives 3.3, and "1" / "4" = 0.25 gives 0.3. A zero divisor throws
	 * ArithmeticException, and non-numeric text throws NumberFormatException.
	 */
	public static float divideToFloat(String float1, String float2) {
		BigDecimal bd1 = new BigDecimal(float1);
		BigDecimal bd2 = new BigDecimal(float2);
		BigDecimal result = bd1.divide(bd2, 1, BigDecimal.ROUND_HALF_UP);
		return result.floatValue();
	}

	/**
	 * Writes PNG, which is lossless, so the quality value 100 has no effect. A null bitmap writes
	 * nothing. An existing file at path is overwritten. IO errors are printed, not thrown, and the
	 * stream is closed in finally.
	 */
	public static void saveBitmap(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only levels 4, 5 and 6 produce output, as warn, error and wtf. These numbers sit one below
	 * the matching android.util.Log priority constants. Every other level is dropped silently.
	 */
	public static void logByLevel(int level, String tag, String msg) {
		switch (level) {
			case 4:
				Log.w(tag, msg);
				break;
			case 5:
				Log.e(tag, msg);
				break;
			case 6:
				Log.wtf(tag, msg);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns the lower-cased text after the last dot, so "dir/clip.MP3" gives "mp3". No dot, null
	 * or empty gives "". A dot only in a directory name returns the rest of the path, so "a.b/c"
	 * gives "b/c".
	 */
	public static String getFileExtension(String url) {
		if (url == null || url.length() == 0) {
			return "";
		}
		int dotIndex = url.lastIndexOf('.');
		if (dotIndex < 0) {
			return "";
		}
		return url.substring(dotIndex + 1).toLowerCase();
	}

	/**
	 * Builds a fixed purchase payload: type and name "active_pay", count 1, the yuan sign as
	 * currency, success "yes", plus the caller's id, channel and amount. It is sent as a
	 * "purchase" TrackEvent under "Convert:Purchase". A JSONException from put reaches the caller.
	 */
	public static final void reportPurchase(String contentId, String channel, int amt) throws JSONException {
		JSONObject payload = new JSONObject();
		payload.put("content_type", "active_pay");
		payload.put("content_name", "active_pay");
		payload.put("content_id", contentId);
		payload.put("content_num", 1);
		payload.put("payment_channel", channel);
		payload.put("currency", "\u00a5");
		payload.put("is_success", "yes");
		payload.put("currency_amount", amt);
		TrackEvent event = new TrackEvent("purchase");
		event.about = null;
		event.payload = payload;
		event.send("Convert:Purchase");
	}

	/**
	 * Removes every entry whose value, not key, equals the key argument. A null context or empty
	 * key changes nothing beyond the log line. An empty store is not rewritten.
	 */
	public static synchronized void removeStat(Context ctx, String key) {

		String msg = "stat remove " + key;
		SettingsStore.logMessage("RecordPref", msg);
		if (ctx == null || TextUtils.isEmpty(key)) {

			return;
		}
		ItemSelectionListener sr = loadStatRecords(ctx);
		if (sr.data.isEmpty()) {

			return;
		}
		try {
			// Matching keys are collected first and removed after the loop, because removing from
			// the map while iterating its entrySet would throw ConcurrentModificationException.
			ArrayList keysToRemove = new ArrayList();
			for (Map.Entry entry : sr.data.entrySet()) {
				if (key.equals(entry.getValue())) {
					keysToRemove.add((String) entry.getKey());
				}
			}

			for (String keyToRemove : (ArrayList<String>) keysToRemove) {
				sr.data.remove(keyToRemove);
			}
			saveRecords(ctx, sr);
			keysToRemove.size();

		} catch (Throwable e) {
			SettingsStore.collectStackTrace(e);
			sr.data.size();

			// On any failure the whole store is replaced by a fresh ItemSelectionListener(4),
			// discarding every record.
			saveRecords(ctx, new ItemSelectionListener(4));
		}
	}

	/**
	 * Writes the toJson form under the same preference key that loadStatRecords reads. Failures
	 * are reported to SettingsStore, not thrown.
	 */
	public static synchronized void saveRecords(Context context, ItemSelectionListener sr) {
		try {
			PrefUtils.putString(context, null, "alipay_cashier_statistic_record", sr.toJson());
		} catch (Throwable th) {
			SettingsStore.collectStackTrace(th);
		}
	}

	/**
	 * Rebuilds a reflective type through Gson's $Gson$Types so types from different sources
	 * compare by structure. Plain classes stay as they are, but array classes become arrays of
	 * their canonical component, recursing for nested arrays. Parameterized, generic-array and
	 * wildcard types are recreated. Type variables and other kinds are returned unchanged.
	 */
	public static Type canonicalizeType(Type type) {
		if (type instanceof Class) {
			Class c = (Class) type;
			return c.isArray()
					? com.google.gson.internal.$Gson$Types.arrayOf(canonicalizeType(c.getComponentType()))
					: c;
		} else if (type instanceof ParameterizedType) {
			ParameterizedType p = (ParameterizedType) type;
			return com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(p.getOwnerType(),
					p.getRawType(), p.getActualTypeArguments());
		} else if (type instanceof GenericArrayType) {
			GenericArrayType g = (GenericArrayType) type;
			return com.google.gson.internal.$Gson$Types.arrayOf(g.getGenericComponentType());
		} else if (type instanceof WildcardType) {
			WildcardType w = (WildcardType) type;
			return com.google.gson.internal.$Gson$Types.canonicalize(w);
		} else {

			return type;
		}
	}

	/**
	 * Structural equality across Type implementations. Classes use equals. Parameterized types
	 * need equal or both-null owners, equal raw types and equal argument arrays. Generic arrays
	 * compare components recursively. Wildcards compare both bound arrays. Type variables need the
	 * same declaration object and name. Differing kinds are unequal.
	 */
	public static boolean equalTypes(Type a, Type b) {
		if (a == b) {
			return true;
		} else if (a instanceof Class) {

			return a.equals(b);
		} else if (a instanceof ParameterizedType) {
			if (!(b instanceof ParameterizedType)) {
				return false;
			}

			ParameterizedType pa = (ParameterizedType) a;
			ParameterizedType pb = (ParameterizedType) b;
			boolean equalsOwnerType = pa.getOwnerType() == pb.getOwnerType()
					|| (pa.getOwnerType() != null && pa.getOwnerType().equals(pb.getOwnerType()));
			return equalsOwnerType
					&& pa.getRawType().equals(pb.getRawType())
					&& Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
		} else if (a instanceof GenericArrayType) {
			if (!(b instanceof GenericArrayType)) {
				return false;
			}

			GenericArrayType ga = (GenericArrayType) a;
			GenericArrayType gb = (GenericArrayType) b;
			return equalTypes(ga.getGenericComponentType(), gb.getGenericComponentType());
		} else if (a instanceof WildcardType) {
			if (!(b instanceof WildcardType)) {
				return false;
			}

			WildcardType wa = (WildcardType) a;
			WildcardType wb = (WildcardType) b;
			return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
					&& Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
		} else if (a instanceof TypeVariable) {
			if (!(b instanceof TypeVariable)) {
				return false;
			}
			TypeVariable<?> va = (TypeVariable<?>) a;
			TypeVariable<?> vb = (TypeVariable<?>) b;
			return va.getGenericDeclaration() == vb.getGenericDeclaration()
					&& va.getName().equals(vb.getName());
		} else {

			return false;
		}
	}

	/**
	 * Classes print as their binary name, e.g. java.lang.String. Other types use their own
	 * toString.
	 */
	public static String typeName(Type type) {
		return type instanceof Class ? ((Class) type).getName() : type.toString();
	}

	/**
	 * Finds how containingClass declares supertype, with type arguments as written. It searches
	 * direct interfaces, recursing into any that extend supertype, then walks the superclass
	 * chain. For class A implements B<String> and interface B<T> extends C<T>, asking for C
	 * recurses into B and returns C<T>, where T belongs to B. If nothing matches, the raw
	 * supertype is returned.
	 */
	public static Type resolveSupertype(Type context, Class<?> containingClass, Class<?> supertype) {
		if (supertype == containingClass) {
			return context;
		}
		if (supertype.isInterface()) {
			Class<?>[] interfaces = containingClass.getInterfaces();
			for (int i = 0, length = interfaces.length; i < length; i++) {
				if (interfaces[i] == supertype) {
					return containingClass.getGenericInterfaces()[i];
				} else if (supertype.isAssignableFrom(interfaces[i])) {
					return resolveSupertype(
							containingClass.getGenericInterfaces()[i], interfaces[i], supertype);
				}
			}
		}
		if (!containingClass.isInterface()) {
			while (containingClass != Object.class) {
				Class<?> rawSupertype = containingClass.getSuperclass();
				if (rawSupertype == supertype) {
					return containingClass.getGenericSuperclass();
				} else if (supertype.isAssignableFrom(rawSupertype)) {
					return resolveSupertype(containingClass.getGenericSuperclass(), rawSupertype, supertype);
				}
				containingClass = rawSupertype;
			}
		}
		return supertype;
	}

	/**
	 * A wildcard context is replaced by its first upper bound. The precondition requires supertype
	 * to be assignable from containingClass. Then resolveType substitutes the context's arguments
	 * into the declared supertype. For context HashMap<String,Integer> and supertype Map,
	 * resolveSupertype gives Map<K,V>, and resolution yields Map<String,Integer>.
	 */
	public static Type getExactSupertype(Type context, Class<?> containingClass, Class<?> supertype) {
		if (context instanceof WildcardType) {
			context = ((WildcardType) context).getUpperBounds()[0];
		}
		Preconditions.checkArgument(supertype.isAssignableFrom(containingClass));
		return resolveType(context, containingClass,
				resolveSupertype(context, containingClass, supertype), new HashSet<TypeVariable>());
	}

	/**
	 * Replaces type variables with the arguments the context supplies, and rebuilds composite
	 * types only when a part actually changed. Otherwise it returns the original instance, which
	 * the identity checks depend on. visitedTypeVariables ends cycles: a variable met a second
	 * time is returned unresolved. Variables declared by methods or constructors also stay
	 * unresolved.
	 */
	public static Type resolveType(
			Type context, Class<?> contextRawType, Type toResolve, HashSet<TypeVariable> visitedTypeVariables) {
		for (; ; ) {
			if (toResolve instanceof TypeVariable) {
				TypeVariable<?> typeVariable = (TypeVariable<?>) toResolve;
				if (visitedTypeVariables.contains(typeVariable)) {

					return toResolve;
				} else {
					visitedTypeVariables.add(typeVariable);
				}

				GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
				Class<?> rawType = null;
				if (genericDeclaration instanceof Class) {
					rawType = (Class<?>) genericDeclaration;
				}

				if (rawType != null) {
					Type resolvedSupertype = resolveSupertype(context, contextRawType, rawType);
					if (resolvedSupertype instanceof ParameterizedType) {
						ParameterizedType parameterized = (ParameterizedType) resolvedSupertype;
						TypeVariable<?>[] typeParameters = rawType.getTypeParameters();
						int index = -1;
						for (int i = 0, length = typeParameters.length; i < length; i++) {
							if (typeVariable.equals(typeParameters[i])) {
								index = i;
								break;
							}
						}
						// The variable must be one of its declaring class's parameters. If it is
						// not, NoSuchElementException is thrown.
						if (index < 0) {
							throw new NoSuchElementException();
						}
						// The loop continues because the argument found may itself be a variable
						// of the context, such as T resolving to E and then to String.
						toResolve = parameterized.getActualTypeArguments()[index];
						continue;
					}
				}

				// We can't resolve this further.
				return toResolve;
			} else if (toResolve instanceof Class && ((Class<?>) toResolve).isArray()) {
				Class<?> original = (Class<?>) toResolve;
				Type componentType = original.getComponentType();
				Type newComponentType = resolveType(context, contextRawType, componentType, visitedTypeVariables);
				return componentType == newComponentType
						? original
						: com.google.gson.internal.$Gson$Types.arrayOf(newComponentType);
			} else if (toResolve instanceof GenericArrayType) {
				GenericArrayType original = (GenericArrayType) toResolve;
				Type componentType = original.getGenericComponentType();
				Type newComponentType = resolveType(context, contextRawType, componentType, visitedTypeVariables);
				return componentType == newComponentType
						? original
						: com.google.gson.internal.$Gson$Types.arrayOf(newComponentType);
			} else if (toResolve instanceof ParameterizedType) {
				ParameterizedType original = (ParameterizedType) toResolve;
				Type ownerType = original.getOwnerType();
				Type newOwnerType = resolveType(context, contextRawType, ownerType, visitedTypeVariables);
				// The owner is resolved first, so a changed owner alone forces a rebuild.
				boolean changed = newOwnerType != ownerType;
				Type[] args = original.getActualTypeArguments();
				for (int t = 0, length = args.length; t < length; t++) {
					Type resolvedTypeArgument = resolveType(context, contextRawType, args[t], visitedTypeVariables);
					if (resolvedTypeArgument != args[t]) {
						if (!changed) {
							// The argument array is cloned only on the first change, so the
							// original type's array is never written and unchanged types allocate
							// nothing.
							args = args.clone();
							changed = true;
						}
						args[t] = resolvedTypeArgument;
					}
				}

				return changed
						? com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(newOwnerType, original.getRawType(), args)
						: original;
			} else if (toResolve instanceof WildcardType) {
				WildcardType original = (WildcardType) toResolve;
				Type[] originalLowerBound = original.getLowerBounds();
				Type[] originalUpperBound = original.getUpperBounds();

				// A wildcard such as ? super X has exactly one lower bound, so it is checked
				// before the upper bound. The result keeps the super or extends form.
				if (originalLowerBound.length == 1) {
					Type lowerBound = resolveType(context, contextRawType, originalLowerBound[0], visitedTypeVariables);
					if (lowerBound != originalLowerBound[0]) {
						return com.google.gson.internal.$Gson$Types.supertypeOf(lowerBound);
					}
				} else if (originalUpperBound.length == 1) {
					Type upperBound = resolveType(context, contextRawType, originalUpperBound[0], visitedTypeVariables);
					if (upperBound != originalUpperBound[0]) {
						return com.google.gson.internal.$Gson$Types.subtypeOf(upperBound);
					}
				}
				return original;
			} else {
				return toResolve;
			}
		}
	}

	public static Method cachedMethod;

	/**
	 * Erases a type to its Class. Type variables become Object, and wildcards use their first
	 * upper bound. A generic array becomes the class of a zero-length array of its erased
	 * component, so List<String>[] gives List[].class. Null or unknown kinds throw
	 * IllegalArgumentException.
	 */
	public static Class getRawClass(Type type) {
		if (type instanceof Class) {
			return (Class) type;
		} else if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			Type rawType = parameterized.getRawType();
			Preconditions.checkArgument(rawType instanceof Class);
			return (Class) rawType;
		} else if (type instanceof GenericArrayType) {
			Type componentType = ((GenericArrayType) type).getGenericComponentType();
			return Array.newInstance(getRawClass(componentType), 0).getClass();
		} else if (type instanceof TypeVariable) {
			return Object.class;
		} else if (type instanceof WildcardType) {
			return getRawClass(((WildcardType) type).getUpperBounds()[0]);
		} else {
			String className = type == null ? "null" : type.getClass().getName();
			throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
					+ "GenericArrayType, but <" + type + "> is of type " + className);
		}
	}

	public static void checkNotPrimitive(Type type) {
		// Rejects primitive classes such as int.class. Non-Class types always pass.
		Preconditions.checkArgument(!(type instanceof Class<?>) || !((Class<?>) type).isPrimitive());
	}

	/**
	 * Clamps into plus or minus (2^62 - 1), so Long.MAX_VALUE becomes 4611686018427387903 and
	 * in-range values pass unchanged.
	 */
	public static final long clampToSafeRange(long microseconds) {
		if (microseconds < -4611686018427387903L) {
			return -4611686018427387903L;
		}
		if (microseconds > 4611686018427387903L) {
			return 4611686018427387903L;
		}
		return microseconds;
	}

	/**
	 * Turns a half-open [start, endExclusive) into a closed range by subtracting 1, so (0, 5)
	 * gives 0..4. An endExclusive at Integer.MIN_VALUE returns EMPTY, since subtracting 1 would
	 * wrap to Integer.MAX_VALUE.
	 */
	public static final IntRange createRange(int start, int endExclusive) {
		if (endExclusive <= Integer.MIN_VALUE) {
			IntRange range = IntRange.EMPTY;
			return IntRange.EMPTY;
		} else {
			return new IntRange(start, endExclusive - 1);
		}

	}

	/**
	 * The new step must be positive. It is negated when the existing progression's step is zero or
	 * less, which keeps the direction. A progression from 10 to 1 with step -1 and a new step of 3
	 * gives first 10, last 1, step -3.
	 */
	public static final IntProgression step(IntProgression intProgression, int step) {
		boolean isPositive = step > 0;
		if (!isPositive) {
			throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
		}
		int signedStep = intProgression.step <= 0 ? -step : step;
		return new IntProgression(intProgression.first, intProgression.last, signedStep);
	}

	// Resumes the continuation, dispatching it or running it in the current event loop
	public static final void resumeCancellableWith(kotlin.coroutines.Continuation continuation, Object result,
			Function1 onCancellation) {
		// Only this dispatched continuation type gets the handling below. Any other continuation
		// is resumed directly at the end.
		if (continuation instanceof kotlinx.coroutines.internal.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2) {
			kotlinx.coroutines.internal.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 dispatched = (kotlinx.coroutines.internal.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2) continuation;
			Throwable exception = ActionClickListener2.exceptionOrNull_impl(result);
			boolean cancelled = false;
			Object state;
			// A success becomes the state, wrapped with onCancellation when one is given. A
			// failure becomes CompletedExceptionally.
			if (exception == null) {
				if (onCancellation != null) {
					state = new u6614u5349_2(result, onCancellation);
				} else {
					state = result;
				}
			} else {
				state = new CompletedExceptionally(exception, false);
			}
			kotlin.coroutines.Continuation delegate = dispatched.岽牕给枍酤;
			CoroutineContext context = dispatched.getContext();
			kotlinx.coroutines.CoroutineDispatcher dispatcher = dispatched.蘺喼彣佭岠;
			// When the dispatcher must dispatch, the state and mode 1 are stored on the
			// continuation first, so it can read them when the dispatcher runs it.
			if (dispatcher.isDispatchNeeded(context)) {
				dispatched.揫埨楸氐澷钍 = state;
				dispatched.祏奀脎剰 = 1;
				dispatcher.dispatch(dispatched.getContext(), dispatched);
			} else {
				u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 eventLoop = u680fu86fa_2.鼾觛项塘灅荩钭蘸烞愯堣();
				// When the event loop's counter field is at least 4294967296, the continuation is
				// handed to the loop with its state instead of running in place.
				if (eventLoop.篙窧栃蓟资 >= 4294967296L) {
					dispatched.揫埨楸氐澷钍 = state;
					dispatched.祏奀脎剰 = 1;
					eventLoop.篙窧栃蓟资(dispatched);
				} else {
					// Every path out of this branch calls 虀護肥箴悽(true), pairing this entry call.
					// That includes the rethrow in the inner catch.
					eventLoop.祏奀脎剰(true);
					try {
						Job job = (Job) dispatched.getContext().get(Job.Key);
						// An inactive job turns the resume into a failure carrying the job's
						// cancellation cause. The delegate is then not resumed with result.
						if (job != null && !job.isActive()) {
							CancellationException cause = ((JobSupport) job)
									.getCancellationException();
							dispatched.鼾觛项塘灅荩钭蘸烞愯堣(cause, state);
							dispatched.resumeWith(ActionClickListener2.constructor_impl(RecordDao.createFailure(cause)));
							cancelled = true;
						}
						if (!cancelled) {
							Object countOrElement = dispatched.銭馉怳葼墌扦;
							CoroutineContext delegateContext = delegate.getContext();
							// The delegate's thread context is installed around resumeWith. It is
							// restored in finally unless an undispatched completion exists and its
							// 貋捪堖蚜鱏蒊 call returns false.
							Object oldValue = ThreadContextKt.updateThreadContext(delegateContext, countOrElement);
							u910eu8485u6c44u5c8cu92f6_2 undispatchedCompletion;
							if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
								undispatchedCompletion = MiscUtils.updateUndispatchedCompletion(delegate,
										delegateContext, oldValue);
							} else {
								undispatchedCompletion = null;
							}
							try {
								delegate.resumeWith(result);
							} finally {
								if (undispatchedCompletion == null
										|| undispatchedCompletion.貋捪堖蚜鱏蒊()) {
									ThreadContextKt.restoreThreadContext(delegateContext, oldValue);
								}
							}
						}
						// Calls 中翾幼蝁梈聕 repeatedly until it returns false.
						while (eventLoop.中翾幼蝁梈聕()) {
						}
					} catch (Throwable e) {
						try {
							// Any throwable from the in-place run is handed to the dispatched
							// continuation's 噗趱敼損哳 with a null second argument.
							dispatched.噗趱敼損哳(e, null);
						} catch (Throwable e2) {
							eventLoop.虀護肥箴悽(true);
							throw e2;
						}
					}
					eventLoop.虀護肥箴悽(true);
				}
			}
		} else {
			continuation.resumeWith(result);
		}
	}

	// Picks a collection suited for set operations against the given source
	public static final Collection toCollectionForSetOperation(Iterable iterable, Iterable source) {
		Collection collection;
		if (iterable instanceof Set) {
			collection = (Collection) iterable;
		} else {
			HashSet set;
			if (iterable instanceof Collection) {
				if (source instanceof Collection && ((Collection) source).size() < 2) {
					collection = (Collection) iterable;
				} else {
					collection = (Collection) iterable;
					if (kotlin.collections.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2.鼾觛项塘灅荩钭蘸烞愯堣
							&& collection.size() > 2 && collection instanceof ArrayList) {
						set = new HashSet<>(CommonUtils.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable,
								12)));
						collection = set;
						CollectionsKt.toCollection(iterable, set);
					}
				}
			} else if (kotlin.collections.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2.鼾觛项塘灅荩钭蘸烞愯堣) {
				set = new HashSet<>(CommonUtils.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable,
						12)));
				collection = set;
				CollectionsKt.toCollection(iterable, set);
			} else {
				collection = (Collection) CollectionsKt.toList(iterable);
			}
		}
		return collection;
	}

	/**
	 * Concatenates the asset's lines with no separators, decoding with the platform default
	 * charset. The reader is closed by try-with-resources. A missing asset or read error is
	 * printed, and the text read so far is returned, which is "" if opening failed.
	 */
	public static String readAsset(Context context, String fileName) {
		StringBuilder builder = new StringBuilder();
		try {
			AssetManager assets = context.getAssets();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	public static void checkNotNull(Object arg) {
		if (arg == null) {
			throw new NullPointerException("Argument must not be null");
		}
	}

	/**
	 * Turns a stored completion state back into a result. CompletedExceptionally becomes a failure
	 * built from its cause. Anything else is wrapped as a success. This matches the failure path
	 * used in resumeCancellableWith.
	 */
	public static final Object toResult(Object state) {
		return state instanceof CompletedExceptionally
				? ActionClickListener2.constructor_impl(RecordDao.createFailure(((CompletedExceptionally) state).cause))
				: ActionClickListener2.constructor_impl(state);
	}

	/**
	 * Removes every item whose id equals the given id, in all groups. Null ids match too, because
	 * Objects.equals is used. A null group list does nothing, null item lists are skipped, and
	 * null items are kept. Each list is walked backwards so removing by index never shifts an
	 * unvisited item. For items [a, b, a] and id a, index 2 is removed, then index 0, leaving [b].
	 */
	public static void removeItemsById(String id, ArrayList groups) {
		if (groups == null) {
			return;
		}
		for (ItemGroup group : (ArrayList<ItemGroup>) groups) {
			ArrayList items = group.items;
			if (items == null) {
				continue;
			}
			int size = items.size();
			while (--size >= 0) {
				DownloadItem item = (DownloadItem) group.items.get(size);
				if (item != null && Objects.equals(item.id, id)) {
					group.items.remove(size);
				}
			}
		}
	}
}
