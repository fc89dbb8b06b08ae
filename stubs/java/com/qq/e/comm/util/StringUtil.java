// Stand-in for the GDT (Tencent ads) SDK's StringUtil: the empty-text check the app uses.
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
