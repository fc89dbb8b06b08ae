/*
 * Gson-mapped description of a remote file's URL, name and size; both strings default to empty
 * rather than null.
 */
package app.asr.sync;

import com.google.gson.annotations.SerializedName;

/** 远程文件信息 */
public final class RemoteFileInfo {
    @SerializedName("url")public String url = "";
    @SerializedName("fileName")public String fileName = "";
    @SerializedName("fileSize")public long fileSize;
}
