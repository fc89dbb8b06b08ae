package app.file;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;

import app.adapter.AudioListAdapter3;
import app.adapter.DaoSession2;
import app.adapter.HonorIdProvider;
import app.callback3.LoginHelper;
import app.debug.Logger;
import app.math.SettingsStore;
import app.network.Callback2;
import app.oaid.identity.OaidProvider;
import app.payload.PacketBuilder;
import app.payload.TextPayloadEncoder;
import app.security.tls.DownloadJob;
import prefs.PrefUtils;
import app.ui.common.MultiTypeHelper;
import app.upload.AudioWorker;
import app.upload.IdProvider;
import app.util.DataException;
import app.util.Pair;

import cn.belnoro.android.ActionClickListener;

import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.ui.main.RttActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import kotlin.collections.EmptySet;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.Symbol;

public abstract class FileUtils {
    public static final int STATE_IDLE = 0;

    public static final Symbol sOaidProvider = new Symbol("UNLOCK_FAIL");
    public static final Symbol STATE_LOCKED = new Symbol("LOCKED");
    public static final Symbol STATE_UNLOCKED = new Symbol("UNLOCKED");
    // kotlinx's mutex state holder (sync.Empty) is private to its package: the states stand alone
    public static final Object sLockedMutex = STATE_LOCKED;
    public static final Object sUnlockedMutex = STATE_UNLOCKED;
    public static final AudioWorker sNpToken = new AudioWorker(18, null, null, null);
    public static AudioWorker sDeviceIdHolder = null;



    /**
     * 删除指定文件夹（包括其中所有文件和子目录）
     *
     * @param path 文件夹路径
     * @return 是否删除成功
     */
    public static boolean deleteDirectory(String path) {
        String separator = File.separator;
        String localPath = path;
        if (!path.endsWith(separator)) {
            localPath = path + separator;
        }
        File dirFile = new File(localPath);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files == null)
            return false;
        // 删除文件夹中的所有文件包括子目录
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }

        if (!flag)
            return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }




    /**
     * 获取目录下的所有文件
     */
    public static ArrayList listFilesRecursive(String realpath) {
        ArrayList al = new ArrayList();
        try {
            // never taken; keeps the FileNotFoundException handler below valid
            if (false) {
                throw new FileNotFoundException();
            }
            File realFile = new File(realpath);
            if (realFile.isDirectory()) {
                String[] subfiles = realFile.list();
                for (int i = 0; i < subfiles.length; i++) {
                    File subfile = new File(realpath + File.separator + subfiles[i]);
                    if (!subfile.isDirectory()) {
                        al.add(subfile);
                    } else if (subfile.isDirectory()) {
                        al.addAll(FileUtils.listFilesRecursive(realpath + File.separator
                                + subfiles[i]));
                    }
                }
            }
        } catch (FileNotFoundException e) {
            System.out.println("readfile()   Exception:" + e.getMessage());
        }
        return al;
    }




    public static final Object appendToList(Object cur, Object element) {
        if (cur == null) {
            return element;
        }
        if (!(cur instanceof ArrayList)) {
            ArrayList list = new ArrayList(4);
            list.add(cur);
            list.add(element);
            return list;
        }
        ((ArrayList) cur).add(element);
        return cur;
    }


    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null && closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }

    }

    public static void deleteFileIfExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }


    public static void clearDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            return;
        }
        if (!directory.isDirectory()) {
            return;
        }
        String[] dirListing = directory.list();
        if (dirListing != null) {
            for (int i = 0; i < dirListing.length; i++) {
                File file;
                String separator = File.separator;
                if (path.endsWith(separator)) {
                    file = new File(path + dirListing[i]);
                } else {
                    file = new File(path + separator + dirListing[i]);
                }
                if (file.isFile()) {
                    File to = new File(file.getPath() + "temp");
                    file.renameTo(to);
                    to.delete();
                }
                if (file.isDirectory()) {
                    clearDirectory(path + "/" + dirListing[i]);
                    deleteRecursively(path + "/" + dirListing[i]);
                }
            }
        }
    }


    public static String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        if (start >= 0) {
            pathandname = pathandname.substring(start + 1, pathandname.length());
        }
        return pathandname;
    }


    /**
     * 从APK中读取签名块。Reads APK Signing Block.
     *
     * <p>This method reads the APK Signing Block which is located between the APK contents and
     * the ZIP Central Directory.
     * <p>
     * 此方法读取位于APK内容和ZIP中央目录之间的APK签名块.
     *
     * @param apk APK文件通道。Open APK file channel.
     * @return APK Signing Block contents and the offset from the beginning of the file.从文件开头开始签名块内容的APK内容和偏移量
     * @throws IOException   if an I/O error occurred while reading the file
     * @throws DataException if the APK is malformed
     */
    public static Pair readApkSigningBlock(FileChannel apk)
            throws IOException, DataException {

        long fileSize = apk.size();
        if (fileSize < 22) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        // Read the magic and offset in the EOCD of the ZIP Central Direcotry
        // The magic number is 0x06054b50 -> "\u0050\u004b\u0005\u0006"
        // 魔术数字是 0x06054b50 -> "\u0050\u004b\u0005\u0006"
        //The ZIP End of Central Directory record is at least 22 bytes long. The last 2 bytes
        //of the record contain the length of the ZIP file comment, i.e. the comment's offset
        //from the end of the record. Thus the offset of the start of the EOCD from the end of
        //the file is 22 + the length of the comment.可变长度 + 注释(0-65535)

        int commentLength = -1;
        // ZIP comment must be at most 64k bytes:zip注释必须最多64K字节
        long maxEocdScanLengthBytes = Math.min(fileSize - 22, 0xffff);
        for (int offsetFromEnd = 0; offsetFromEnd <= maxEocdScanLengthBytes; offsetFromEnd++) {
            long candidateOffset = fileSize - 22 - offsetFromEnd;
            ByteBuffer oneInt = ByteBuffer.allocate(4);
            apk.position(candidateOffset);
            apk.read(oneInt);
            oneInt.order(ByteOrder.LITTLE_ENDIAN);
            if (oneInt.getInt(0) == 0x06054b50) {
                ByteBuffer oneShort = ByteBuffer.allocate(2);
                apk.position(candidateOffset + 20);
                apk.read(oneShort);
                oneShort.order(ByteOrder.LITTLE_ENDIAN);
                if (oneShort.getShort(0) == offsetFromEnd) {
                    commentLength = offsetFromEnd;
                    break;
                }
            }
        }
        if (commentLength < 0) {
            throw new IOException("ZIP End of Central Directory (EOCD) record not found");
        }

        // Read centralDirOffset, i.e. the offset from the beginning of the file
        // of the ZIP Central Directory.
        ByteBuffer cdOffset = ByteBuffer.allocate(4);
        cdOffset.order(ByteOrder.LITTLE_ENDIAN);
        apk.position(apk.size() - commentLength - 6);
        apk.read(cdOffset);

        long centralDirOffset = cdOffset.getInt(0);

        // a negative value means the offset does not fit a signed int; read it as unsigned
        if (centralDirOffset < 0) {
            apk.read(cdOffset);
            byte[] b4 = new byte[8];
            for (int i3 = 4; i3 < b4.length; ++i3) {
                b4[i3] = cdOffset.get(8 - i3 - 1);
            }
            centralDirOffset = ByteBuffer.wrap(b4).getLong();
        }
        if (centralDirOffset < 32) {
            throw new DataException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: "
                            + centralDirOffset);
        }
        // 读取签名块末尾的大小字段和Magic字段("APK Sig Block 42")
        apk.position(centralDirOffset - 24);
        ByteBuffer magic = ByteBuffer.allocate(24);
        apk.read(magic);
        magic.order(ByteOrder.LITTLE_ENDIAN);
        if ((magic.getLong(8) != 2334950737559900225L)
                || (magic.getLong(16) != 3617552046287187010L)) {
            throw new DataException("No APK Signing Block before ZIP Central Directory");
        }
        long apkSigBlockSizeInFooter = magic.getLong(0);
        if ((apkSigBlockSizeInFooter < magic.capacity())
                || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
            throw new DataException("APK Signing Block size out of range: "
                    + apkSigBlockSizeInFooter);
        }
        // 整个签名块大小（包括开头的8字节大小字段）
        int totalSize = (int) (apkSigBlockSizeInFooter + 8);
        long apkSigBlockOffset = centralDirOffset - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new DataException("APK Signing Block offset out of range: "
                    + apkSigBlockOffset);
        }
        // 读取整个签名块，并比较头部与尾部的大小字段
        apk.position(apkSigBlockOffset);
        ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
        apk.read(apkSigBlock);
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
        long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw new DataException("APK Signing Block sizes in header and footer do not match: "
                    + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
        }
        return new Pair(apkSigBlock, apkSigBlockOffset);
    }

    public static void writeStringToFile(String path, String contents, boolean append) {
        try {
            File targetFile = new File(path);
            File parentFile = targetFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(targetFile, append);
            fos.write(contents.getBytes());
            fos.close();
        } catch (Exception e) {
            Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "saveFile failed: " + path + " , " + e);
        }
    }


    /**
     * 获取文件的后缀名
     */
    public static String getFileExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        return filename;
    }

    public static String getOaid(Context context) {
        try {
            String[] oaid = new String[1];
            Exception[] exception = new Exception[1];
            CountDownLatch countDownLatch = new CountDownLatch(1);
            if (context != null && !(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            IdProvider provider = AudioRecord2.defaultValue;
            if (provider == null) {
                String manufacturer = Build.MANUFACTURER;
                String brand = Build.BRAND;
                IdProvider found;
                if (manufacturer.equalsIgnoreCase("LENOVO") || brand.equalsIgnoreCase("LENOVO") || brand.equalsIgnoreCase("ZUK")
                        || manufacturer.equalsIgnoreCase("MOTOLORA") || brand.equalsIgnoreCase("MOTOLORA")
                        || manufacturer.equalsIgnoreCase("MOTOROLA") || brand.equalsIgnoreCase("MOTOROLA")) {
                    found = new LoginHelper(context, 3);
                } else if (manufacturer.equalsIgnoreCase("MEIZU") || brand.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                    found = new DaoSession2(context, 2);
                } else if (manufacturer.equalsIgnoreCase("NUBIA") || brand.equalsIgnoreCase("NUBIA")) {
                    found = new DaoSession2(context, 3);
                } else if (manufacturer.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("REDMI")
                        || !TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.miui.ui.version.name", ""))
                        || manufacturer.equalsIgnoreCase("BLACKSHARK") || brand.equalsIgnoreCase("BLACKSHARK")) {
                    found = new AudioWorker(context);
                } else if (manufacturer.equalsIgnoreCase("SAMSUNG") || brand.equalsIgnoreCase("SAMSUNG")) {
                    found = new LoginHelper(context, 5);
                } else if (manufacturer.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.vivo.os.version", ""))) {
                    found = new DaoSession2(context, 4);
                } else if (manufacturer.equalsIgnoreCase("ASUS") || brand.equalsIgnoreCase("ASUS")) {
                    found = new LoginHelper(context, 1);
                } else {
                    found = null;
                    if (brand.equalsIgnoreCase("HONOR") && TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.build.version.emui", ""))
                            && AudioRecord2.classExists("com.hihonor.ads.identifier.AdvertisingIdClient")) {
                        HonorIdProvider honorProvider = new HonorIdProvider(context);
                        if (honorProvider.isSupported()) {
                            found = honorProvider;
                        }
                    }
                    if (found == null) {
                        if ((manufacturer.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HONOR")
                                || !TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.build.version.emui", "")))
                                && AudioRecord2.classExists("com.huawei.hms.ads.identifier.AdvertisingIdClient")) {
                            found = new app.adapter.ActionClickListener2(context);
                        } else if (manufacturer.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("REALME")
                                || !TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.build.version.opporom", ""))
                                || manufacturer.equalsIgnoreCase("ONEPLUS") || brand.equalsIgnoreCase("ONEPLUS")) {
                            AudioListAdapter3 oppoProvider = new AudioListAdapter3(context);
                            if (oppoProvider.isSupported()) {
                                found = oppoProvider;
                            } else {
                                found = AudioListAdapter3.coloros(context);
                            }
                        } else {
                            boolean coolpad = false;
                            try {
                                context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                                coolpad = true;
                            } catch (Exception e) {
                            }
                            if (coolpad) {
                                found = new DaoSession2(context);
                            } else if (RemoteConfig.getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                                found = new MultiTypeHelper(context, 1);
                            } else if (!TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.build.freeme.label", ""))) {
                                found = new LoginHelper(context, 2);
                            } else if (!TextUtils.isEmpty(RemoteConfig.getSystemProperty("ro.build.uiversion", ""))) {
                                found = new ActionClickListener(context, 1);
                            }
                        }
                    }
                }
                AudioRecord2.defaultValue = found;
                if (found != null && found.isSupported()) {
                    RecordDao.logInfo("Manufacturer interface has been found: " + AudioRecord2.defaultValue.getClass().getName());
                    provider = AudioRecord2.defaultValue;
                } else {
                    LoginHelper msaProvider = new LoginHelper(context, 4);
                    provider = msaProvider;
                    String name;
                    String message;
                    if (msaProvider.isSupported()) {
                        name = LoginHelper.class.getName();
                        message = "Mobile Security Alliance has been found: ";
                    } else {
                        DaoSession2 gmsProvider = new DaoSession2(context, 1);
                        provider = gmsProvider;
                        if (gmsProvider.isSupported()) {
                            name = DaoSession2.class.getName();
                            message = "Google Play Service has been found: ";
                        } else {
                            provider = new OaidProvider(1);
                            name = OaidProvider.class.getName();
                            message = "OAID/AAID was not supported: ";
                        }
                    }
                    RecordDao.logInfo(message + name);
                    AudioRecord2.defaultValue = provider;
                }
            }
            RecordDao.logInfo("OAID implements class: " + provider.getClass().getName());
            provider.requestOaid(new AudioWorker(0, oaid, countDownLatch, exception));
            if (countDownLatch.await(5, TimeUnit.SECONDS)) {
                if (exception[0] != null) {
                    throw exception[0];
                } else if (oaid[0] != null) {
                    return oaid[0];
                } else {
                    throw new Exception("Failed to retrieve OAID: result is null");
                }
            } else {
                throw new Exception("OAID retrieval timed out after 5 seconds");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        boolean z = false;
        ensureNotificationChannel(context);
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager == null || !notificationManager.areNotificationsEnabled()) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        NotificationManager notificationManager2 = (NotificationManager) context.getSystemService("notification");
        if (notificationManager2 != null) {
            NotificationChannel notificationChannel = NotificationChannelHelper.getRttRecordingChannel(notificationManager2);
            if (notificationChannel != null && notificationChannel.getImportance() != 0) {
                z = true;
            }
        }
        return z;
    }

    public static synchronized long nextSequence(Context context, String key) {
        long j = 0;
        try {
            String existing = PrefUtils.getString(context, null, key, null);
            if (!TextUtils.isEmpty(existing)) {
                j = Long.parseLong(existing);
            }
        } catch (Throwable th) {
        }
        long next = j + 1;
        try {
            PrefUtils.putString(context, null, key, Long.toString(next));
        } catch (Throwable th2) {
        }
        return next;
    }

    public static void ensureNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null && NotificationChannelHelper.getRttRecordingChannel(notificationManager) == null) {
                notificationManager.createNotificationChannel(NotificationChannelHelper.createRttRecordingChannel());
            }
        }
    }

    public static void postRequest(Network network, String url, String body, Callback2 callback) {
        if (url == null) {
            callback.onSuccess();
            return;
        }
        OutputStream os = null;
        InputStream is = null;
        HttpsURLConnection connection = null;
        try {
            URLConnection urlConnection;
            if (network != null) {
                urlConnection = network.openConnection(new URL(url));
            } else {
                urlConnection = new URL(url).openConnection();
            }
            connection = (HttpsURLConnection) urlConnection;
            if (connection == null) {
                callback.onSuccess();
                return;
            }
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDefaultUseCaches(false);
            if (body != null) {
                connection.setDoOutput(true);
                os = connection.getOutputStream();
                os.write(body.getBytes());
                os.flush();
            }
            connection.connect();
            int resCode = connection.getResponseCode();
            if (resCode == 200) {
                is = connection.getInputStream();
                byte[] buffer = new byte[2048];
                StringBuilder input = new StringBuilder();
                while (true) {
                    int len = is.read(buffer);
                    if (len <= 0) {
                        break;
                    }
                    input.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
                }
                callback.onFailure(input.toString());
            } else {
                callback.onSuccess();
            }
        } catch (Throwable th) {
            try {
                callback.onSuccess();
            } catch (Throwable th2) {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                throw sneakyThrow(th2);
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        try {
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getFileNameFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String name = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_display_name");
                if (columnIndex >= 0) {
                    name = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "getFileNameFromUri: query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // fall back to the last path segment of the uri
        if (TextUtils.isEmpty(name)) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && !pathSegments.isEmpty()) {
                name = pathSegments.get(pathSegments.size() - 1);
            }
        }
        return name;
    }

    public static void copyFile(File src, File dst) throws IOException {
        if (dst.exists()) {
            dst.delete();
        }
        dst.createNewFile();
        FileInputStream fis = new FileInputStream(src);
        BufferedInputStream bis = new BufferedInputStream(fis);
        FileOutputStream fos = new FileOutputStream(dst);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        copyStream(bis, bos);
        bos.flush();
        bis.close();
        bos.close();
        fos.close();
        fis.close();
    }

    public static String markdownToHtml(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return Html.escapeHtml(input).replaceAll("\\{\\{([^}]+)\\}\\}", "<font color=\"#FFA200\">{{$1}}</font>").replaceAll("\\*\\*([^*]+?)\\*\\*", "<b>$1</b>").replaceAll("(^|\\s)\\*([^*]+?)\\*", "$1<i>$2</i>").replaceAll("`([^`]+?)`", "<code>$1</code>");
    }

    public static void writeFile(String saveTo, String saveStr) {
        FileOutputStream fos = null;
        try {
            File file = new File(saveTo);
            fos = new FileOutputStream(file);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos.write(saveStr.getBytes());
            fos.flush();
            fos.close();
            System.out.println("Done");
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

    public static String readFileToString(String path) {
        File file = new File(path);
        String info = "";
        if (file.exists()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = buffreader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                instream.close();
                info = sb.toString();
            } catch (Exception e) {
            }
        }
        return info;
    }

    public static String getParentPath(String path) {
        String str = path;
        int num = str.length();
        int i = str.lastIndexOf('/');
        if (i == -1 || str.charAt(num - 1) == '/') {
            return str;
        }
        // the only slash is the leading one: keep it
        if (str.indexOf(47) == i && str.charAt(0) == '/') {
            return str.substring(0, i + 1);
        }
        return str.substring(0, i);
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_data");
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "getDataColumn: query failed for uri=" + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getDeviceInfo(Context context) {
        StringBuilder deviceName = new StringBuilder();
        deviceName.append("Android");
        deviceName.append("#");
        deviceName.append(Build.VERSION.RELEASE);
        deviceName.append("#");
        deviceName.append(Build.BRAND);
        deviceName.append("|");
        deviceName.append(Build.MODEL);
        deviceName.append("|");
        deviceName.append(Build.BOARD);
        deviceName.append("#");
        deviceName.append(getOrCreateUuid(context));
        return deviceName.toString();
    }

    public static void copyFileQuietly(String src, String dest) {
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            if (new File(src).exists()) {
                inputStream = new FileInputStream(src);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    int bytesRead = read;
                    if (read == -1) {
                        break;
                    }
                    fos.write(buffer, 0, bytesRead);
                }
                fos.flush();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static String getFileModifiedTime(String path) {
        File file = new File(path);
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    public static void appendTag(StringBuilder result, StringBuilder payload, String tag) {
        if (payload != null) {
            result.append("<");
            result.append(tag);
            result.append(">");
            result.append(payload);
            result.append("</");
            result.append(tag);
            result.append(">");
        }
    }



    /**
     * 解析APK Signing Block并返回ID-value对.
     *
     * @param apkSigningBlock 完整的APK Signing Block内容（小端字节序）
     * @return 按出现顺序的ID->值映射
     * @throws DataException 如果APK Signing Block格式错误
     */
    public static LinkedHashMap parseApkSigningBlock(ByteBuffer apkSigningBlock)
            throws DataException {
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }

        // 跳过开头的8字节size字段，以及末尾的size字段和magic字段(共24字节)
        int end = apkSigningBlock.capacity() - 24;
        if (end < 8) {
            throw new IllegalArgumentException("end < start: " + end + " < 8");
        }
        int capacity = apkSigningBlock.capacity();
        if (end > apkSigningBlock.capacity()) {
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        }
        int originalLimit = apkSigningBlock.limit();
        int originalPosition = apkSigningBlock.position();
        ByteBuffer pairs;
        try {
            apkSigningBlock.position(0);
            apkSigningBlock.limit(end);
            apkSigningBlock.position(8);
            pairs = apkSigningBlock.slice();
            pairs.order(apkSigningBlock.order());
        } finally {
            // 将父缓冲区恢复到原来的状态
            apkSigningBlock.position(0);
            apkSigningBlock.limit(originalLimit);
            apkSigningBlock.position(originalPosition);
        }
        LinkedHashMap result = new LinkedHashMap();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new DataException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long lenLong = pairs.getLong();
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new DataException("APK Signing Block entry #" + entryCount + " size out of range: " + lenLong);
            }
            int len = (int) lenLong;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new DataException("APK Signing Block entry #" + entryCount + " size out of range: " + len + ", available: " + pairs.remaining());
            }
            Integer id = pairs.getInt();
            int dataSize = len - 4;
            if (dataSize < 0) {
                throw new IllegalArgumentException("size: " + dataSize);
            }
            int originalLimit2 = pairs.limit();
            int originalPosition2 = pairs.position();
            int valueEnd = originalPosition2 + dataSize;
            if (valueEnd < originalPosition2 || valueEnd > originalLimit2) {
                throw new BufferUnderflowException();
            }
            pairs.limit(valueEnd);
            ByteBuffer slice;
            try {
                slice = pairs.slice();
                slice.order(pairs.order());
                pairs.position(valueEnd);
            } finally {
                pairs.limit(originalLimit2);
            }
            result.put(id, slice);
            pairs.position(nextEntryPos);
        }
        return result;
    }

    public static PacketBuilder buildNpToken() {
        try {
            long j = System.currentTimeMillis();
            TextPayloadEncoder stringToken = new TextPayloadEncoder(LoginHelper.getDefault().getDeviceId());
            Context context = LoginHelper.getDefault().context;
            long j2;
            synchronized (StringUtils.class) {
                j2 = nextSequence(context, "alipay_cashier_ap_seq_v");
            }
            return PacketBuilder.buildPacket("NP", j, stringToken, (short) ((int) j2), new DownloadJob());
        } catch (Exception e) {
            try {
                return PacketBuilder.buildPacket("EX", 0L, new TextPayloadEncoder(""), (short) 0, new DownloadJob());
            } catch (Exception ee) {
                return null;
            }
        }
    }

    public static boolean isNetworkError(String errorMessage) {
        if (errorMessage == null || errorMessage.length() == 0) {
            return false;
        }
        return errorMessage.contains("WebSocket") ||
                errorMessage.contains("websocket") ||
                errorMessage.contains("Socket") ||
                errorMessage.contains("socket") ||
                errorMessage.contains("Connection") ||
                errorMessage.contains("connection") ||
                errorMessage.contains("ConnectException") ||
                errorMessage.contains("UnknownHost") ||
                errorMessage.contains("Timeout") ||
                errorMessage.contains("timeout") ||
                errorMessage.contains("abort") ||
                errorMessage.contains("reset") ||
                errorMessage.contains("链接失败") ||
                errorMessage.contains("连接失败") ||
                errorMessage.contains("连接") ||
                errorMessage.contains("断开") ||
                errorMessage.contains("关闭连接") ||
                errorMessage.contains("服务端关闭") ||
                errorMessage.contains("重置") ||
                errorMessage.contains("网络");
    }

    public static boolean isNullOrEmpty(CharSequence target) {
        return target == null || target.length() == 0 || target.equals("null");
    }


    public static String clearSystemConfig(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable th) {
        }
        String str = "";
        if (RecordDao.isValidPath(str)) {
            String path_new = ".SystemConfig" + File.separator + key;
            try {
                if (RemoteConfig.isExternalStorageReady()) {
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(sdPath, path_new);
                    if (file.exists()) {
                        file.delete();
                        return str;
                    }
                }
            } catch (Exception e) {
            }
            str = null;
        }
        return str;
    }

    public static String getParentDirWithSlash(String path) {
        if (path == null) {
            return null;
        }
        int i = path.lastIndexOf('/');
        if (i <= 0) {
            return path;
        }
        return path.substring(0, i + 1);
    }

    public static Intent buildAppDetailsIntent(RttActivity activity) {
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName()));
    }

    public static void deleteRecursively(String filePath) {
        try {
            clearDirectory(filePath);
            new File(filePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getOrCreateUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ocr_sdk_uuid", 0);
        String uuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }
        if (uuid == null) {
            return "";
        }
        return uuid;
    }

    public static String copyUriToTempFile(Context context, Uri uri) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "copyUriToTempFile: openInputStream returned null for uri=" + uri);
                return null;
            }
            String fileName = getFileNameFromUri(context, uri);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "temp_" + System.currentTimeMillis();
            } else {
                // keep only the last name segment so the copy stays inside the cache directory
                fileName = new File(fileName).getName();
            }
            File outFile = new File(context.getCacheDir(), fileName);
            outputStream = new FileOutputStream(outFile);
            copyStream(inputStream, outputStream);
            Logger.log(2, "\u5657\u8db1\u657c\u640d\u54f3", "copyUriToTempFile: success, path=" + outFile.getAbsolutePath());
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "copyUriToTempFile: failed for uri=" + uri, e);
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "copyUriToTempFile: close failed", e2);
            }
        }
    }

    public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i2 = 0; i2 < byteCount; i2++) {
            if (a[i2 + aOffset] != b[i2 + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final Set setOf(Object... objArr) {
        if (objArr.length > 0 && objArr.length != 0) {
            if (objArr.length != 1) {
                Set set = new LinkedHashSet(StringUtils.hashCapacity(objArr.length));
                for (int i = 0; i < objArr.length; i++) {
                    set.add(objArr[i]);
                }
                return set;
            }
            Set singleton = Collections.singleton(objArr[0]);
            return singleton;
        }
        return EmptySet.INSTANCE;
    }

    public static boolean isFile2(String pathname) {
        if (pathname == null) {
            return false;
        }
        File file = new File(pathname);
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    public static void deleteQuietly(String sourceFilePath) {
        if (sourceFilePath == null) {
            Logger.log(2, "\u5657\u8db1\u657c\u640d\u54f3", "sourceFilePath is null");
            return;
        }
        try {
            File file = new File(sourceFilePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    deleteDirectory(sourceFilePath);
                } else {
                    deleteFile(sourceFilePath);
                }
            }
        } catch (Exception e) {
        }
    }


    public static boolean deleteFile(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }
        return new File(sourcePath).delete();
    }



    public static void appendParagraph(StringBuilder result, StringBuilder paragraph) {
        if (paragraph != null && paragraph.length() > 0) {
            result.append("<p>");
            result.append(paragraph);
            result.append("</p>");
        }
    }






    public static String md5(File file) {
        if (!file.exists() || !file.isFile()) {
            return "";
        }
        byte[] buff = new byte[1024];
        try {
            MessageDigest digister = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            while (true) {
                int len = in.read(buff, 0, buff.length);
                if (len == -1) {
                    break;
                }
                digister.update(buff, 0, len);
            }
            in.close();
            return String.format("%032x", new BigInteger(1, digister.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static final void closeAndAddSuppressed(Closeable closeable, Throwable exception) {
        try {
            if (closeable != null) {
                if (exception == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th) {
                    SettingsStore.addSuppressed(exception, th);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    public static void clearSystemProperty(String name) {
        try {
            System.clearProperty(name);
        } catch (Throwable th) {
        }
        if (!RemoteConfig.isExternalStorageReady()) {
            return;
        }
        String path_new = ".SystemConfig" + File.separator + name;
        try {
            if (RemoteConfig.isExternalStorageReady()) {
                File file = new File(Environment.getExternalStorageDirectory(), path_new);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    public static String readFileText(File file) {
        String str = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String str2 = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                str2 = str2 + readLine;
            }
            bufferedReader.close();
            return str2;
        } catch (IOException e) {
            e.printStackTrace();
            return str;
        }
    }



    public static void copyStream(final InputStream inStream, final OutputStream outStream) {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inStream.read(buffer);
                if (-1 == read) {
                    return;
                }
                outStream.write(buffer, 0, read);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static short[] toShortArray(byte[] src) {
        if (src.length >= 2) {
            // up to 2048 little-endian 16-bit values
            int count = Math.min(1024 * 2, src.length / 2);
            short[] dest = new short[count];
            for (int i = 0, j = 0; i < count; i++, j += 2) {
                dest[i] = (short) (src[j] & 0xff);
                dest[i] |= (src[j + 1] & 0xff) << 8 & 0xff00;
            }
            return dest;
        } else {
            return new short[0];
        }
    }



    public static boolean isPhoneNumber(String inputText) {
        if (inputText.equals("12388888888")) {
            return true;
        }
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        Pattern p = Pattern.compile("[1][3456789]\\d{9}");
        return p.matcher(inputText).matches();
    }

    /**
     * 移动文件
     *
     * @param sourcePath 源路径
     * @param newPath    目标路径
     */
    public static void moveFile(String sourcePath, String newPath) {
        File oldFile = new File(sourcePath);
        if (!oldFile.exists() || !oldFile.isFile()) {
            return;
        }
        File newFile = new File(newPath);
        if (newFile.exists() && newFile.isFile()) {
            newFile.delete();
        }
        oldFile.renameTo(newFile);
    }





    public static String removeExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int lastDot = filename.lastIndexOf('.');
            if ((lastDot > -1) && (lastDot < (filename.length()))) {
                return filename.substring(0, lastDot);
            }
        }
        return filename;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            Logger.log(5, "\u5657\u8db1\u657c\u640d\u54f3", "getUriPath: uri is null");
            return null;
        } else if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    return uri.getLastPathSegment();
                }
                String dataPath = getDataColumn(context, uri, null, null);
                if (dataPath != null) {
                    return dataPath;
                }
                return copyUriToTempFile(context, uri);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else {
                return copyUriToTempFile(context, uri);
            }
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return copyUriToTempFile(context, uri);
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            String docId = DocumentsContract.getDocumentId(uri);
            Uri contentUri;
            try {
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
            } catch (NumberFormatException e) {
                return copyUriToTempFile(context, uri);
            }
            String dataPath2 = getDataColumn(context, contentUri, null, null);
            if (dataPath2 != null) {
                return dataPath2;
            }
            return copyUriToTempFile(context, uri);
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
            String type = split2[0];
            Uri contentUri2 = null;
            if ("image".equals(type)) {
                contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri2 = MediaStore.Files.getContentUri("external");
            }
            String dataPath3 = getDataColumn(context, contentUri2, "_id=?", new String[]{split2[1]});
            if (dataPath3 != null) {
                return dataPath3;
            }
            return copyUriToTempFile(context, uri);
        } else {
            return copyUriToTempFile(context, uri);
        }
    }

    public static boolean isValidText(String txt) {
        String txt2 = txt.replaceAll("\n", " ").replaceAll("\r\n", " ");
        if (txt2.matches(".*[0-9].*") || txt2.matches(".*[a-zA-Z].*") || Pattern.compile("[一-龥]").matcher(txt2).find()) {
            return true;
        }
        return false;
    }


    public static void copyDirectory(String sourceDir, String destDir) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            new File(destDir).mkdirs();
            File file;
            String[] list = new File(sourceDir).list();
            for (int i = 0; i < list.length; i++) {
                if (sourceDir.endsWith(File.separator)) {
                    file = new File(sourceDir + list[i]);
                } else {
                    file = new File(sourceDir + File.separator + list[i]);
                }
                if (file.isFile()) {
                    input = new FileInputStream(file);
                    output = new FileOutputStream(destDir + "/" + file.getName());
                    copyStream(input, output);
                    output.flush();
                    output.close();
                    input.close();
                }
                if (file.isDirectory()) {
                    copyDirectory(sourceDir + "/" + list[i], destDir + "/" + list[i]);
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


    public static final void checkBounds(long size, long fromIndex, long toIndex) {
        if ((fromIndex | toIndex) < 0 || fromIndex > size || size - fromIndex < toIndex) {
            StringBuilder sb = new StringBuilder();
            sb.append("size=");
            sb.append(size);
            sb.append(" offset=");
            sb.append(fromIndex);
            sb.append(" byteCount=");
            sb.append(toIndex);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
    }

    public static final ContextScope getSystemProperty(CoroutineContext context) {
        if (context.get(Job.Key) == null) {
            context = context.plus(new JobImpl(null));
        }
        return new ContextScope(context);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
