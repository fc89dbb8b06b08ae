package android.support.v4.media;

import java.io.File;
import java.util.List;

/** Shared string, path and math helpers used across the app. */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {

    private u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2() {
    }

    public static String 皑唡禙脱羉倔(String prefix, Object value) {
        return prefix + value;
    }

    public static String 嬟鐦揬旻膐鍘穣村饣山忍(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String 鋒旮劋臫癭噤噉供煰(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String 刢獔砒佧鰑婫鯵(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    public static String 篙窧栃蓟资(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String 虀護肥箴悽(String a, Object b) {
        return a + b;
    }

    public static String 耴鱕(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String 孎鉆衚攏藽讶(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder 岽牕给枍酤(Object start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder 燜瓍摡鴇蔛鹯清弳垎蠙猱(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder 揫埨楸氐澷钍(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder 匼賍娧肳椇睺(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Appends two parts to the builder and returns its text. */
    public static String 蘺喼彣佭岠(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends the throwable's message to the builder and returns its text. */
    public static String 棺寫嫈钹錛转萨雽劅赁托(Throwable e, StringBuilder sb) {
        sb.append(e == null ? null : e.getMessage());
        return sb.toString();
    }

    /** Linear step: (value - from) * scale + offset. */
    public static float 鼾觛项塘灅荩钭蘸烞愯堣(float value, float from, float scale, float offset) {
        return (value - from) * scale + offset;
    }

    /** The element that stands {@code fromEnd} places from the end of the list (1 = last). */
    public static Object 溌錌婳儷藔堫滷鯺钠繰霐冔(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Whether a file exists at the path. */
    public static boolean 蜘隃罡執叐伍礎犙鐼刞辡螋(String path) {
        return path != null && new File(path).isFile();
    }
}
