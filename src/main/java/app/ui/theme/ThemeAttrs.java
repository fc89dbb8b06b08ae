package app.ui.theme;

/**
 * Theme attribute IDs in categories.
 */
public abstract class ThemeAttrs {
    /**
     * Raw resource attribute IDs are compiled into these arrays, so they must be regenerated
     * whenever the resources change.
     */
    public static final int[] primaryAttrIds = new int[]{2130968652,2130968698,2130969100};
    /**
     * Fields are public mutable arrays, so any caller can change their entries.
     */
    public static final int[] secondaryAttrIds = new int[]{2130969101,2130969247,2130969293,2130969294,2130969308,2130969309};
    public static final int[] tertiaryAttrIds = new int[]{2130969441,2130969442};
    public static final int[] quaternaryAttrIds = new int[]{2130968922,2130968923,2130969452,2130969453,2130969454,2130969455};
}
