package app.asr.sync;

import android.content.Context;

/**
 * The OSS upload singleton by the name some callers use; the uploader is AudioListAdapter3.
 */
public final class OssUploader {

    public static AudioListAdapter3 getInstance(Context context) {
        return AudioListAdapter3.getInstance(context);
    }
}
