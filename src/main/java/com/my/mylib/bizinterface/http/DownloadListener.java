package com.my.mylib.bizinterface.http;

import java.io.File;

/**
 * 文件下载监听
 */
public interface DownloadListener {

    /**
     * 下载成功
     */
    void onDownloadSuccess(File file);


    /**
     * @param progress
     * 下载进度
     */
    void onDownloading(int progress);


    /**
     * 下载异常信息
     * @param throwable
     */
    void onDownloadFailed(Exception throwable);

}
