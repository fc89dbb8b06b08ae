package android.support.v4.media;

import java.io.File;
import java.util.List;

/** Shared string, path and math helpers used across the app. */
public final class StringHelpers {

    private StringHelpers() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String surround(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String withSuffix(String a, Object b) {
        return a + b;
    }

    public static String concatInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder builderOf(Object start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder builderOf(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder builderWithInt(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Appends two parts to the builder and returns its text. */
    public static String appendAndGet(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends the throwable's message to the builder and returns its text. */
    public static String appendMessage(Throwable e, StringBuilder sb) {
        sb.append(e == null ? null : e.getMessage());
        return sb.toString();
    }

    /** Linear step: (value - from) * scale + offset. */
    public static float linearStep(float value, float from, float scale, float offset) {
        return (value - from) * scale + offset;
    }

    /** The element that stands {@code fromEnd} places from the end of the list (1 = last). */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Whether a file exists at the path. */
    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }
}
