package kotlin.collections;

/** Collection conversion settings. */
public final class u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 {
    /** Whether small array lists are turned into hash sets before "contains" checks. */
    public static final boolean 鼾觛项塘灅荩钭蘸烞愯堣 = false;

    private u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2() {
    }
}
