package app.asr.sync;

import json.JsonFieldName;

/** 远程文件信息 */
public final class RemoteFileInfo {
    /**
     * Strings default to empty instead of null when absent from the JSON.
     */
    @JsonFieldName("url")public String url = "";
    @JsonFieldName("fileName")public String fileName = "";
    @JsonFieldName("fileSize")public long fileSize;
}
