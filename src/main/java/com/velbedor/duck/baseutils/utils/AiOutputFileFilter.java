package com.velbedor.duck.baseutils.utils;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

import logging.Logger;

/**
 * AI 创作文件过滤器
 * <p>
 * 实现说明：
 * 用 mode 区分三种过滤模式：
 * 0 查找 raw_ 前缀的 WAV 录音文件；
 * 1 查找 智能创作_ 前缀的 TXT 历史记录文件（匹配时输出日志）；
 * 其他值 查找 智能创作_ 前缀的 TXT 文件。
 */
public final class AiOutputFileFilter implements FilenameFilter {

    public final int mode;

    /**
     * Any mode other than 0 or 1 falls through to the default branch, so the value needs no range
     * check.
     */
    public AiOutputFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (mode) {
            case 0:
                // The prefix and suffix checks are case-sensitive, so "raw_a.WAV" is rejected.
                return name != null && name.startsWith("raw_")
                        && name.endsWith(".wav");

            case 1:
                boolean match = name != null
                        && name.startsWith("\u667a\u80fd\u521b\u4f5c_")
                        && name.endsWith(".txt");
                if (match) {
                    // Logs once for every matching name the directory listing passes in.
                    Logger.log(Log.VERBOSE, "AiCreateHistory",
                            "\u2713 匹配的历史记录文件: " + name);
                }
                return match;

            default:
                // Uses the same test as mode 1 but does not log.
                return name != null
                        && name.startsWith("\u667a\u80fd\u521b\u4f5c_")
                        && name.endsWith(".txt");
        }
    }
}
