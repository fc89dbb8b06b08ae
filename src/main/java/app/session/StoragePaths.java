package app.session;

import android.content.Context;
import android.os.Environment;

import com.velbedor.duck.baseutils.MyApplication;

import java.io.File;

/**
 * Where the app keeps its files: an external root (configuration copies, logs, temporary files,
 * recordings, works, crash reports, images) and the internal files directory (configuration,
 * temporary files, works). Every directory path ends with the separator, so a file name can be
 * appended directly.
 */
public final class StoragePaths {

    public static final char SEPARATOR = File.separatorChar;

    public static final String CONF_DIR = "conf";

    public static final String LOG_DIR = "log";

    public static final String EXTERNAL_ROOT = externalRoot();

    public static String externalRoot() {
        Context context = MyApplication.instance;
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        return dir != null ? dir.getAbsolutePath() : Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String internalRoot() {
        Context context = MyApplication.instance;
        return context != null ? context.getFilesDir().getAbsolutePath() : EXTERNAL_ROOT;
    }

    public static String getInternalConfDir() {
        return internalRoot() + SEPARATOR + CONF_DIR + SEPARATOR;
    }

    public static String getInternalTmpDir() {
        return internalRoot() + SEPARATOR + "tmp" + SEPARATOR;
    }

    public static String getInternalWorksDir() {
        return internalRoot() + SEPARATOR + "works" + SEPARATOR;
    }

    public static String getExternalTmpDir() {
        return EXTERNAL_ROOT + SEPARATOR + "tmp" + SEPARATOR;
    }

    public static String getExternalRecordDir() {
        return EXTERNAL_ROOT + SEPARATOR + "record" + SEPARATOR;
    }

    public static String getExternalWorksDir() {
        return EXTERNAL_ROOT + SEPARATOR + "works" + SEPARATOR;
    }

    public static String getExternalErrorDir() {
        return EXTERNAL_ROOT + SEPARATOR + "error" + SEPARATOR;
    }

    public static String getExternalImageDir() {
        return EXTERNAL_ROOT + SEPARATOR + "image" + SEPARATOR;
    }

    /** Cached anchor (voice) list, one encrypted entry per line. */
    public static String getAnchorsFile() {
        return getInternalConfDir() + "anchors.data";
    }

    /** Cached recharge product list. */
    public static String getOilDataFile() {
        return getInternalConfDir() + "oil.data";
    }

    /** The audio file the player service opens; set by whoever hands it a file to play. */
    public static String audioPath = "";

    public static String getAudioPath() {
        return audioPath;
    }

    /** Cached charge (price) list. */
    public static String getChargeDataFile() {
        return getInternalConfDir() + "charge.data";
    }

    /** Pending consume record, kept until the server has taken it. */
    public static String getConsumeCacheFile() {
        return getInternalConfDir() + "consume.data";
    }

    /**
     * The path of a work file: the external works directory when the file is there, else the
     * internal works directory when it is there, else the external works path.
     */
    public static String resolveFilePath(String fileName) {
        String external = getExternalWorksDir() + fileName;
        if (new File(external).exists()) {
            return external;
        }
        String internal = getInternalWorksDir() + fileName;
        if (new File(internal).exists()) {
            return internal;
        }
        return external;
    }

    /**
     * Where uploads go on OSS: the bucket, its host, the key prefix and the credential. version
     * goes up each time the credential changes, so the upload client knows to rebuild itself.
     */
    public static final class OssConfig {
        public static OssConfig instance;

        public String rootDir = "";
        public String bucket = "";
        public String host = "";
        public String accessKeyId = "";
        public String accessKeySecret = "";
        public int version;

        public static synchronized OssConfig getInstance() {
            if (instance == null) {
                instance = new OssConfig();
            }
            return instance;
        }

        /** "https://" + bucket + "." + the host without its scheme, the public address of a key. */
        public final String buildEndpointUrl() {
            String bare = host == null ? "" : host.replaceFirst("^[a-zA-Z]+://", "");
            return "https://" + bucket + "." + bare;
        }

        /** The settings for the log, without the credential. */
        public final String describe() {
            return "bucket=" + bucket + ", host=" + host + ", rootDir=" + rootDir + ", version=" + version;
        }
    }
}
