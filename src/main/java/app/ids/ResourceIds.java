/*
 * Holds fixed arrays of attribute resource ids. When an array is passed to a styled-attribute
 * lookup such as obtainStyledAttributes, each value is read back at the index of its id in that
 * array, so an entry's position, not its name, decides where its value is found. Several arrays
 * reuse the same ids at different positions.
 */
package app.ids;

public abstract class ResourceIds {

    /**
     * Twenty ids, themeAttrIds_0 through themeAttrIds_19 in order, so index n holds
     * themeAttrIds_n.
     */
    public static final int[] themeAttrIds =
    new int[] {
        com.velbedor.duck.R.attr.themeAttrIds_0, com.velbedor.duck.R.attr.themeAttrIds_1, com.velbedor.duck.R.attr.themeAttrIds_2, com.velbedor.duck.R.attr.themeAttrIds_3, com.velbedor.duck.R.attr.themeAttrIds_4, com.velbedor.duck.R.attr.themeAttrIds_5, com.velbedor.duck.R.attr.themeAttrIds_6, com.velbedor.duck.R.attr.themeAttrIds_7, com.velbedor.duck.R.attr.themeAttrIds_8, com.velbedor.duck.R.attr.themeAttrIds_9,
      com.velbedor.duck.R.attr.themeAttrIds_10, com.velbedor.duck.R.attr.themeAttrIds_11, com.velbedor.duck.R.attr.themeAttrIds_12, com.velbedor.duck.R.attr.themeAttrIds_13, com.velbedor.duck.R.attr.themeAttrIds_14, com.velbedor.duck.R.attr.themeAttrIds_15, com.velbedor.duck.R.attr.themeAttrIds_16, com.velbedor.duck.R.attr.themeAttrIds_17, com.velbedor.duck.R.attr.themeAttrIds_18, com.velbedor.duck.R.attr.themeAttrIds_19
    };

    /**
     * Twenty-two ids: indexes 0 to 4 match themeAttrIds, indexes 5 to 7 hold the three Alt entries
     * in place of themeAttrIds_5, which is absent, and every later entry is shifted by two. For
     * example themeAttrIds_6 sits at index 6 in themeAttrIds but at index 8 here, and
     * themeAttrIds_19 moves from 19 to 21.
     */
    public static final int[] themeAttrIdsAlt =
    new int[] {
        com.velbedor.duck.R.attr.themeAttrIds_0, com.velbedor.duck.R.attr.themeAttrIds_1, com.velbedor.duck.R.attr.themeAttrIds_2, com.velbedor.duck.R.attr.themeAttrIds_3, com.velbedor.duck.R.attr.themeAttrIds_4, com.velbedor.duck.R.attr.themeAttrIdsAlt_5, com.velbedor.duck.R.attr.themeAttrIdsAlt_6, com.velbedor.duck.R.attr.themeAttrIdsAlt_7, com.velbedor.duck.R.attr.themeAttrIds_6, com.velbedor.duck.R.attr.themeAttrIds_7,
        com.velbedor.duck.R.attr.themeAttrIds_8, com.velbedor.duck.R.attr.themeAttrIds_9, com.velbedor.duck.R.attr.themeAttrIds_10, com.velbedor.duck.R.attr.themeAttrIds_11, com.velbedor.duck.R.attr.themeAttrIds_12, com.velbedor.duck.R.attr.themeAttrIds_13, com.velbedor.duck.R.attr.themeAttrIds_14, com.velbedor.duck.R.attr.themeAttrIds_15, com.velbedor.duck.R.attr.themeAttrIds_16, com.velbedor.duck.R.attr.themeAttrIds_17,
        com.velbedor.duck.R.attr.themeAttrIds_18, com.velbedor.duck.R.attr.themeAttrIds_19
        };

    /**
     * Seven ids, bannerIds_0 to bannerIds_6 in order; toolbarIds and dialogIds below follow the
     * same plain order with ten and eight entries.
     */
    public static final int[] bannerIds =
    new int[] {
      com.velbedor.duck.R.attr.bannerIds_0,
      com.velbedor.duck.R.attr.bannerIds_1,
      com.velbedor.duck.R.attr.bannerIds_2,
      com.velbedor.duck.R.attr.bannerIds_3,
      com.velbedor.duck.R.attr.bannerIds_4,
      com.velbedor.duck.R.attr.bannerIds_5,
      com.velbedor.duck.R.attr.bannerIds_6
    };
    public static final int[] toolbarIds =
    new int[] {
      com.velbedor.duck.R.attr.toolbarIds_0,
      com.velbedor.duck.R.attr.toolbarIds_1,
      com.velbedor.duck.R.attr.toolbarIds_2,
      com.velbedor.duck.R.attr.toolbarIds_3,
      com.velbedor.duck.R.attr.toolbarIds_4,
      com.velbedor.duck.R.attr.toolbarIds_5,
      com.velbedor.duck.R.attr.toolbarIds_6,
      com.velbedor.duck.R.attr.toolbarIds_7,
      com.velbedor.duck.R.attr.toolbarIds_8,
      com.velbedor.duck.R.attr.toolbarIds_9
      };

    public static final int[] dialogIds =
        new int[] {
            com.velbedor.duck.R.attr.dialogIds_0, com.velbedor.duck.R.attr.dialogIds_1, com.velbedor.duck.R.attr.dialogIds_2, com.velbedor.duck.R.attr.dialogIds_3, com.velbedor.duck.R.attr.dialogIds_4, com.velbedor.duck.R.attr.dialogIds_5, com.velbedor.duck.R.attr.dialogIds_6, com.velbedor.duck.R.attr.dialogIds_7
        };

    /**
     * Twenty ids that mix their own entries with eight borrowed from themeAttrIds: index 0 is
     * themeAttrIds_1, indexes 6 to 8 are themeAttrIds_6 to 8, index 13 is themeAttrIds_9 and
     * indexes 15 to 17 are themeAttrIds_17 to 19. So themeAttrIds_9 is read at index 13 here but
     * at index 9 in themeAttrIds.
     */
    public static final int[] listIds =
    new int[] {
      com.velbedor.duck.R.attr.themeAttrIds_1,
      com.velbedor.duck.R.attr.listIds_1,
      com.velbedor.duck.R.attr.listIds_2,
      com.velbedor.duck.R.attr.listIds_3,
      com.velbedor.duck.R.attr.listIds_4,
      com.velbedor.duck.R.attr.listIds_5,
      com.velbedor.duck.R.attr.themeAttrIds_6,
      com.velbedor.duck.R.attr.themeAttrIds_7,
      com.velbedor.duck.R.attr.themeAttrIds_8,
      com.velbedor.duck.R.attr.listIds_9,
      com.velbedor.duck.R.attr.listIds_10,
      com.velbedor.duck.R.attr.listIds_11,
      com.velbedor.duck.R.attr.listIds_12,
      com.velbedor.duck.R.attr.themeAttrIds_9,
      com.velbedor.duck.R.attr.listIds_14,
      com.velbedor.duck.R.attr.themeAttrIds_17,
      com.velbedor.duck.R.attr.themeAttrIds_18,
      com.velbedor.duck.R.attr.themeAttrIds_19,
        com.velbedor.duck.R.attr.listIds_18,
        com.velbedor.duck.R.attr.listIds_19
    };
    /**
     * Six, one and three ids for buttonIds, progressIds and searchIds; progressIds has its single
     * entry at index 0.
     */
    public static final int[] buttonIds = new int[] {
            com.velbedor.duck.R.attr.buttonIds_0, com.velbedor.duck.R.attr.buttonIds_1, com.velbedor.duck.R.attr.buttonIds_2,
            com.velbedor.duck.R.attr.buttonIds_3, com.velbedor.duck.R.attr.buttonIds_4,
            com.velbedor.duck.R.attr.buttonIds_5
            };
    public static final int[] progressIds = new int[] {
            com.velbedor.duck.R.attr.progressIds_0
            };
    public static final int[] searchIds = new int[] {
            com.velbedor.duck.R.attr.searchIds_0, com.velbedor.duck.R.attr.searchIds_1, com.velbedor.duck.R.attr.searchIds_2
            };
    /**
     * Twenty-two ids listed in name order; inserting, removing or reordering one shifts the index
     * of every later entry, so any code reading values by index must change with it.
     */
    public static final int[] menuIds = new int[] {com.velbedor.duck.R.attr.centerColor,
            com.velbedor.duck.R.attr.contentColor, com.velbedor.duck.R.attr.contentMarginLeft, com.velbedor.duck.R.attr.contentSize,
            com.velbedor.duck.R.attr.content_gravity, com.velbedor.duck.R.attr.contents, com.velbedor.duck.R.attr.endColor,
            com.velbedor.duck.R.attr.image, com.velbedor.duck.R.attr.image_height, com.velbedor.duck.R.attr.image_widget, com.velbedor.duck.R.attr.isShowPress,
            com.velbedor.duck.R.attr.left_bottom_radius, com.velbedor.duck.R.attr.left_top_radius,
            com.velbedor.duck.R.attr.pressEndColor, com.velbedor.duck.R.attr.pressStartColor, com.velbedor.duck.R.attr.pressTextColor, com.velbedor.duck.R.attr.radius, com.velbedor.duck.R.attr.right_bottom_radius,
            com.velbedor.duck.R.attr.right_top_radius, com.velbedor.duck.R.attr.startColor,
            com.velbedor.duck.R.attr.strokeColor, com.velbedor.duck.R.attr.strokeSize
            };
}
