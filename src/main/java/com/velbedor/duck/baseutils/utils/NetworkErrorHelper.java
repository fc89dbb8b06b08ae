/*
 * Sorts a request failure into one of six integer categories and turns a category into a
 * user-facing Chinese message. classifyError lowercases the throwable's message, or its class
 * simple name, and checks the keyword lists in a fixed order before falling back on the
 * server-message flag and the response code. getGenerateErrorMessage maps that category to a fixed
 * string, but for server and unknown categories it prefers the first trimmed Chinese text found in
 * the response body or the throwable message. The only shared state is the constant keyword lists.
 */
package com.velbedor.duck.baseutils.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 网络/请求错误分类与中文提示收口
 * <p>
 * 复用场景：
 * 请求失败时统一判断错误类型、生成用户可读中文提示。
 */
public abstract class NetworkErrorHelper {

    /**
     * 网络/请求错误分类
     */
    public static final int ERROR_TYPE_CANCELED = 0;
    public static final int ERROR_TYPE_CONNECTION_ABORT = 1;
    public static final int ERROR_TYPE_TIMEOUT = 2;
    public static final int ERROR_TYPE_UNREACHABLE = 3;
    public static final int ERROR_TYPE_SERVER = 4;
    public static final int ERROR_TYPE_UNKNOWN = 5;

    /**
     * Entries are matched against lowercased text, so each one must be lowercase; containsAny
     * casts every element to String.
     */
    public static final List cancelKeywords =
            Arrays.asList("canceled", "cancelled");

    /**
     * Matching is by substring, so short entries such as "eof" and "abort" also catch longer
     * messages that merely contain them.
     */
    public static final List abortKeywords =
            Arrays.asList("software caused connection abort", "connection abort", "socket closed",
                    "socketexception", "connection reset", "broken pipe", "unexpected end of stream",
                    "unexpected eof", "eof", "abort");

    public static final List timeoutKeywords =
            Arrays.asList("timeout", "timed out");

    public static final List unreachableKeywords =
            Arrays.asList("unable to resolve host", "unknownhost", "nodename nor servname", "connectexception",
                    "connection refused", "no route to host", "network is unreachable", "failed to connect");

    public static String getErrorMessage(Throwable throwable) {
        // A null throwable yields an empty string, which containsAny treats as no match, so
        // classification falls through to the flag and code checks.
        if (throwable == null) {
            return "";
        }

        String message = throwable.getMessage();
        return message != null ? message : throwable.getClass().getSimpleName();
    }

    /**
     * 判断字符串是否包含中文字符
     */
    public static boolean containsChinese(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only the CJK Unified Ideographs block counts, so text holding just CJK punctuation
            // returns false.
            if (c >= '\u4e00' && c <= '\u9fff') {
                return true;
            }
        }
        return false;
    }

    public static boolean containsAny(String text, List keywords) {
        if (text == null || text.length() == 0) {
            return false;
        }
        Iterator iterator = keywords.iterator();
        while (iterator.hasNext()) {
            if (text.contains((String) iterator.next())) {
                return true;
            }
        }
        return false;
    }

    public static int classifyError(Throwable throwable, int responseCode, boolean hasServerMessage) {
        // Locale.ROOT keeps lowercasing independent of the device locale, so keyword matches
        // behave the same everywhere.
        String message = getErrorMessage(throwable).toLowerCase(Locale.ROOT);

        // Check order settles overlaps: "Socket closed after timeout" becomes "socket closed after
        // timeout", which hits the abort list before the timeout list is tried.
        if (containsAny(message, cancelKeywords)) {
            return ERROR_TYPE_CANCELED;
        }

        if (containsAny(message, abortKeywords)) {
            return ERROR_TYPE_CONNECTION_ABORT;
        }

        if (containsAny(message, timeoutKeywords)) {
            return ERROR_TYPE_TIMEOUT;
        }

        if (containsAny(message, unreachableKeywords)) {
            return ERROR_TYPE_UNREACHABLE;
        }

        if (hasServerMessage) {
            return ERROR_TYPE_CONNECTION_ABORT;
        }

        // With no keyword hit and no server message, any positive code such as 500 counts as a
        // server error; 0 or a negative value gives unknown.
        if (responseCode > 0) {
            return ERROR_TYPE_SERVER;
        }

        return ERROR_TYPE_UNKNOWN;
    }

    /**
     * 生成面向用户的中文错误提示
     */
    public static String getGenerateErrorMessage(int errorType, int responseCode, String responseBody, String throwableMessage) {
        // Computed before the switch even though only the server and default branches use it;
        // responseBody is tried before throwableMessage.
        String serverMessage = firstChineseText(responseBody, throwableMessage);

        switch (errorType) {
            case ERROR_TYPE_CANCELED:
                return "\u751f\u6210\u5df2\u53d6\u6d88";
            case ERROR_TYPE_CONNECTION_ABORT:
                return "\u7f51\u7edc\u8fde\u63a5\u4e2d\u65ad\uff0c\u8bf7\u91cd\u65b0\u751f\u6210";
            case ERROR_TYPE_TIMEOUT:
                return "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u751f\u6210";
            case ERROR_TYPE_UNREACHABLE:
                return "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u65b0\u751f\u6210";
            case ERROR_TYPE_SERVER:
                if (serverMessage != null) {
                    return serverMessage;
                }
                // For example, code 503 with no Chinese text in either input returns the fixed
                // failure text with 503 embedded.
                if (responseCode > 0) {
                    return "\u8bf7\u6c42\u5931\u8d25\uff08" + responseCode + "\uff09";
                }
                return "\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
            default:
                return serverMessage != null ? serverMessage : "\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        }
    }

    /**
     * Returns the first argument that is non-null, non-empty after trimming and contains Chinese,
     * already trimmed; returns null when none qualifies, including when no arguments are given.
     */
    public static String firstChineseText(String... values) {
        for (String value : values) {
            if (value == null) {
                continue;
            }

            String trimmed = value.trim();
            if (trimmed.length() > 0 && containsChinese(trimmed)) {
                return trimmed;
            }
        }

        return null;
    }
}
