/*
 * Groups theme attribute resource IDs into four fixed public arrays of three, six, two and six
 * entries, which callers read by index. The class is abstract and declares only static fields, so
 * it acts purely as a namespace.
 */
package app.ui.theme;

/**
 * Theme attribute IDs in categories.
 */
public abstract class ThemeAttrs {
    /**
     * In every array, index i holds the attribute whose name ends in _i, so an index maps directly
     * to its numbered attribute.
     */
    public static final int[] primaryAttrIds = new int[]{com.velbedor.duck.R.attr.primaryAttrIds_0,com.velbedor.duck.R.attr.primaryAttrIds_1,com.velbedor.duck.R.attr.primaryAttrIds_2};
    public static final int[] secondaryAttrIds = new int[]{com.velbedor.duck.R.attr.secondaryAttrIds_0,com.velbedor.duck.R.attr.secondaryAttrIds_1,com.velbedor.duck.R.attr.secondaryAttrIds_2,com.velbedor.duck.R.attr.secondaryAttrIds_3,com.velbedor.duck.R.attr.secondaryAttrIds_4,com.velbedor.duck.R.attr.secondaryAttrIds_5};
    public static final int[] tertiaryAttrIds = new int[]{com.velbedor.duck.R.attr.tertiaryAttrIds_0,com.velbedor.duck.R.attr.tertiaryAttrIds_1};
    /**
     * Adding an attribute means appending it in suffix order, so the existing indices keep their
     * meaning.
     */
    public static final int[] quaternaryAttrIds = new int[]{com.velbedor.duck.R.attr.quaternaryAttrIds_0,com.velbedor.duck.R.attr.quaternaryAttrIds_1,com.velbedor.duck.R.attr.quaternaryAttrIds_2,com.velbedor.duck.R.attr.quaternaryAttrIds_3,com.velbedor.duck.R.attr.quaternaryAttrIds_4,com.velbedor.duck.R.attr.quaternaryAttrIds_5};
}
