package app.ids;

/**
 * Holds only static constant arrays; being abstract, it is never instantiated. Each array is
 * ascending, but its elements are still writable by any caller.
 */
public abstract class ResourceIds {

    public static final int[] themeAttrIds =
    new int[] {
        2130968635, 2130968638, 2130968644, 2130968646, 2130968711, 2130968712, 2130969071, 2130969073, 2130969075, 2130969297,
      2130969419, 2130969608, 2130969659, 2130969729, 2130969860, 2130969861, 2130969862, 2130969868, 2130969869, 2130969870
    };

    /**
     * Holds 22 entries against 20 in themeAttrIds: it lacks 2130968712 and adds 2130968911 to
     * 2130968913.
     */
    public static final int[] themeAttrIdsAlt =
    new int[] {
        2130968635, 2130968638, 2130968644, 2130968646, 2130968711, 2130968911, 2130968912, 2130968913, 2130969071, 2130969073,
        2130969075, 2130969297, 2130969419, 2130969608, 2130969659, 2130969729, 2130969860, 2130969861, 2130969862, 2130969868,
        2130969869, 2130969870
        };

    /**
     * Seven consecutive values, 2130969250 to 2130969256, followed directly by the toolbarIds
     * range.
     */
    public static final int[] bannerIds =
    new int[] {
      2130969250,
      2130969251,
      2130969252,
      2130969253,
      2130969254,
      2130969255,
      2130969256
    };
    /**
     * Ten consecutive values, 2130969257 to 2130969266.
     */
    public static final int[] toolbarIds =
    new int[] {
      2130969257,
      2130969258,
      2130969259,
      2130969260,
      2130969261,
      2130969262,
      2130969263,
      2130969264,
      2130969265,
      2130969266
      };

    public static final int[] dialogIds =
        new int[] {
            2130968715, 2130968716, 2130968871, 2130969218, 2130969220, 2130969462, 2130969463, 2130969470
        };

    public static final int[] listIds =
    new int[] {
      2130968638,
      2130968713,
      2130968788,
      2130968790,
      2130968890,
      2130968891,
      2130969071,
      2130969073,
      2130969075,
      2130969225,
      2130969226,
      2130969227,
      2130969246,
      2130969297,
      2130969505,
      2130969868,
      2130969869,
      2130969870,
        2130969879,
        2130969880
    };
    public static final int[] buttonIds = new int[] {
            2130968699, 2130969102, 2130969296,
            2130969521, 2130969877,
            2130969884
            };
    public static final int[] progressIds = new int[] {
            2130969906
            };
    public static final int[] searchIds = new int[] {
            2130969904, 2130969905, 2130969907
            };
    public static final int[] menuIds = new int[] {2130968756,
            2130968838, 2130968846, 2130968853,
            2130968855, 2130968856, 2130968958,
            2130969092, 2130969094, 2130969095, 2130969112,
            2130969221, 2130969222,
            2130969434, 2130969435, 2130969436, 2130969447, 2130969465,
            2130969466, 2130969609,
            2130969625, 2130969626
            };
}
