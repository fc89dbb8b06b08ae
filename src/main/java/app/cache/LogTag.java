/*
 * Holds a static tag set to this class's simple name, after constructing an AudioRecord2.
 */
package app.cache;

import app.media.AudioRecord2;

public final class LogTag {
   public static final String tag;

    static {
        new AudioRecord2(6, 0);
        tag = java.lang.String.valueOf(LogTag.class.getSimpleName());
    }
}
