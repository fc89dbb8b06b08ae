/*
 * Holds fixed-order arrays of attribute resource ids. When one is passed to
 * obtainStyledAttributes, the position of an id in the array is the index used to read its value
 * from the returned TypedArray, so inserting, removing or reordering an entry shifts every later
 * index for the code that reads that array. In every array, numeric literals come first and in
 * ascending order, followed by references into the generated R.attr class. Many references appear
 * in several arrays at different positions, and each array is a separate object.
 */
package app.styles;

// Styleable attribute id arrays used when reading styled attributes.
public abstract class StyleableAttrs {
            /**
             * Eight ids: three literals at indices 0-2, then five references at 3-7. The reference
             * at index 3 is reused by seven other arrays, each at its own index (1 in
             * attrsGroup04, 0 in attrsGroup12, 9 in attrsGroup21), so a reader must use the index
             * for the array it passed.
             */
            public static final int[] attrsGroup01 = new int[]{
            16842964,
            16843919,
            16844096,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup01_4,
            com.velbedor.duck.R.attr.attrsGroup01_5,
            com.velbedor.duck.R.attr.attrsGroup01_6,
            com.velbedor.duck.R.attr.attrsGroup01_7,
        };

            /**
             * Two references, read at indices 0 and 1; neither appears in any other array here.
             */
            public static final int[] attrsGroup02 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup02_0,
            com.velbedor.duck.R.attr.attrsGroup02_1,
        };

            /**
             * Seven references at indices 0-6, none shared with other arrays, so the name suffixes
             * here equal their indices.
             */
            public static final int[] attrsGroup03 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup03_0,
            com.velbedor.duck.R.attr.attrsGroup03_1,
            com.velbedor.duck.R.attr.attrsGroup03_2,
            com.velbedor.duck.R.attr.attrsGroup03_3,
            com.velbedor.duck.R.attr.attrsGroup03_4,
            com.velbedor.duck.R.attr.attrsGroup03_5,
            com.velbedor.duck.R.attr.attrsGroup03_6,
        };

            /**
             * Eleven ids. Index 0 is shared with attrsGroup05, 06, 14, 21, 37 and 45; index 1
             * borrows attrsGroup01's entry, so its name suffix 3 does not give the index here.
             * Entries 8-10 reappear as the whole of attrsGroup18 at 0-2.
             */
            public static final int[] attrsGroup04 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup04_0,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup04_2,
            com.velbedor.duck.R.attr.attrsGroup04_3,
            com.velbedor.duck.R.attr.attrsGroup04_4,
            com.velbedor.duck.R.attr.attrsGroup04_5,
            com.velbedor.duck.R.attr.attrsGroup04_6,
            com.velbedor.duck.R.attr.attrsGroup04_7,
            com.velbedor.duck.R.attr.attrsGroup04_8,
            com.velbedor.duck.R.attr.attrsGroup04_9,
            com.velbedor.duck.R.attr.attrsGroup04_10,
        };

            /**
             * Twelve ids whose first two match attrsGroup04's, so indices 0 and 1 read the same
             * attributes from either array. Several of the rest reappear in attrsGroup31 at
             * shifted positions, e.g. index 2 becomes 5 there and index 9 becomes 19.
             */
            public static final int[] attrsGroup05 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup04_0,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup05_2,
            com.velbedor.duck.R.attr.attrsGroup05_3,
            com.velbedor.duck.R.attr.attrsGroup05_4,
            com.velbedor.duck.R.attr.attrsGroup05_5,
            com.velbedor.duck.R.attr.attrsGroup05_6,
            com.velbedor.duck.R.attr.attrsGroup05_7,
            com.velbedor.duck.R.attr.attrsGroup05_8,
            com.velbedor.duck.R.attr.attrsGroup05_9,
            com.velbedor.duck.R.attr.attrsGroup05_10,
            com.velbedor.duck.R.attr.attrsGroup05_11,
        };

            /**
             * Thirteen ids: one literal at 0, the shared attrsGroup04 entry at 1, and its own
             * entries at 2-12. Indices 11 and 12 form the most reused pair here, appearing in
             * seven other arrays, always adjacent and in this order.
             */
            public static final int[] attrsGroup06 = new int[]{
            16843840,
            com.velbedor.duck.R.attr.attrsGroup04_0,
            com.velbedor.duck.R.attr.attrsGroup06_2,
            com.velbedor.duck.R.attr.attrsGroup06_3,
            com.velbedor.duck.R.attr.attrsGroup06_4,
            com.velbedor.duck.R.attr.attrsGroup06_5,
            com.velbedor.duck.R.attr.attrsGroup06_6,
            com.velbedor.duck.R.attr.attrsGroup06_7,
            com.velbedor.duck.R.attr.attrsGroup06_8,
            com.velbedor.duck.R.attr.attrsGroup06_9,
            com.velbedor.duck.R.attr.attrsGroup06_10,
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
        };

            /**
             * Thirteen ids: two consecutive literals at 0 and 1, which also sit at indices 3 and 4
             * of attrsGroup45, followed by eleven references at 2-12 that no other array uses.
             */
            public static final int[] attrsGroup07 = new int[]{
            16843071,
            16843072,
            com.velbedor.duck.R.attr.attrsGroup07_2,
            com.velbedor.duck.R.attr.attrsGroup07_3,
            com.velbedor.duck.R.attr.attrsGroup07_4,
            com.velbedor.duck.R.attr.attrsGroup07_5,
            com.velbedor.duck.R.attr.attrsGroup07_6,
            com.velbedor.duck.R.attr.attrsGroup07_7,
            com.velbedor.duck.R.attr.attrsGroup07_8,
            com.velbedor.duck.R.attr.attrsGroup07_9,
            com.velbedor.duck.R.attr.attrsGroup07_10,
            com.velbedor.duck.R.attr.attrsGroup07_11,
            com.velbedor.duck.R.attr.attrsGroup07_12,
        };

            /**
             * Forty-one ids, the longest after attrsGroup43: six literals at 0-5, own references
             * at 6-35 and 38-40, and attrsGroup06's pair at 36-37. Entries 6, 8, 31, 32, 35 and 38
             * are reused by attrsGroup12, 14, 21 and 25, but each array keeps its own order, so
             * reordering here moves nothing there.
             */
            public static final int[] attrsGroup08 = new int[]{
            16842804,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            com.velbedor.duck.R.attr.attrsGroup08_6,
            com.velbedor.duck.R.attr.attrsGroup08_7,
            com.velbedor.duck.R.attr.attrsGroup08_8,
            com.velbedor.duck.R.attr.attrsGroup08_9,
            com.velbedor.duck.R.attr.attrsGroup08_10,
            com.velbedor.duck.R.attr.attrsGroup08_11,
            com.velbedor.duck.R.attr.attrsGroup08_12,
            com.velbedor.duck.R.attr.attrsGroup08_13,
            com.velbedor.duck.R.attr.attrsGroup08_14,
            com.velbedor.duck.R.attr.attrsGroup08_15,
            com.velbedor.duck.R.attr.attrsGroup08_16,
            com.velbedor.duck.R.attr.attrsGroup08_17,
            com.velbedor.duck.R.attr.attrsGroup08_18,
            com.velbedor.duck.R.attr.attrsGroup08_19,
            com.velbedor.duck.R.attr.attrsGroup08_20,
            com.velbedor.duck.R.attr.attrsGroup08_21,
            com.velbedor.duck.R.attr.attrsGroup08_22,
            com.velbedor.duck.R.attr.attrsGroup08_23,
            com.velbedor.duck.R.attr.attrsGroup08_24,
            com.velbedor.duck.R.attr.attrsGroup08_25,
            com.velbedor.duck.R.attr.attrsGroup08_26,
            com.velbedor.duck.R.attr.attrsGroup08_27,
            com.velbedor.duck.R.attr.attrsGroup08_28,
            com.velbedor.duck.R.attr.attrsGroup08_29,
            com.velbedor.duck.R.attr.attrsGroup08_30,
            com.velbedor.duck.R.attr.attrsGroup08_31,
            com.velbedor.duck.R.attr.attrsGroup08_32,
            com.velbedor.duck.R.attr.attrsGroup08_33,
            com.velbedor.duck.R.attr.attrsGroup08_34,
            com.velbedor.duck.R.attr.attrsGroup08_35,
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
            com.velbedor.duck.R.attr.attrsGroup08_38,
            com.velbedor.duck.R.attr.attrsGroup08_39,
            com.velbedor.duck.R.attr.attrsGroup08_40,
        };

            /**
             * Seven references at 0-6; entries 4 and 6 reappear in attrsGroup22 at 1 and 2.
             */
            public static final int[] attrsGroup09 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup09_0,
            com.velbedor.duck.R.attr.attrsGroup09_1,
            com.velbedor.duck.R.attr.attrsGroup09_2,
            com.velbedor.duck.R.attr.attrsGroup09_3,
            com.velbedor.duck.R.attr.attrsGroup09_4,
            com.velbedor.duck.R.attr.attrsGroup09_5,
            com.velbedor.duck.R.attr.attrsGroup09_6,
        };

            /**
             * Seventeen references at 0-16, all unique to this array, so its indices depend on no
             * other array here.
             */
            public static final int[] attrsGroup10 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup10_0,
            com.velbedor.duck.R.attr.attrsGroup10_1,
            com.velbedor.duck.R.attr.attrsGroup10_2,
            com.velbedor.duck.R.attr.attrsGroup10_3,
            com.velbedor.duck.R.attr.attrsGroup10_4,
            com.velbedor.duck.R.attr.attrsGroup10_5,
            com.velbedor.duck.R.attr.attrsGroup10_6,
            com.velbedor.duck.R.attr.attrsGroup10_7,
            com.velbedor.duck.R.attr.attrsGroup10_8,
            com.velbedor.duck.R.attr.attrsGroup10_9,
            com.velbedor.duck.R.attr.attrsGroup10_10,
            com.velbedor.duck.R.attr.attrsGroup10_11,
            com.velbedor.duck.R.attr.attrsGroup10_12,
            com.velbedor.duck.R.attr.attrsGroup10_13,
            com.velbedor.duck.R.attr.attrsGroup10_14,
            com.velbedor.duck.R.attr.attrsGroup10_15,
            com.velbedor.duck.R.attr.attrsGroup10_16,
        };

            /**
             * Two references at 0 and 1, not shared with other arrays.
             */
            public static final int[] attrsGroup11 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup11_0,
            com.velbedor.duck.R.attr.attrsGroup11_1,
        };

            /**
             * Five ids, three of them borrowed: attrsGroup01's index-3 entry sits at 0 here, and
             * attrsGroup08's entries 32 and 38 sit at 2 and 3; only indices 1 and 4 are its own.
             */
            public static final int[] attrsGroup12 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup12_1,
            com.velbedor.duck.R.attr.attrsGroup08_32,
            com.velbedor.duck.R.attr.attrsGroup08_38,
            com.velbedor.duck.R.attr.attrsGroup12_4,
        };

            /**
             * Two references; the one at index 0 is also the single entry of attrsGroup15.
             */
            public static final int[] attrsGroup13 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup13_0,
            com.velbedor.duck.R.attr.attrsGroup13_1,
        };

            /**
             * Seventeen ids, mostly shared: a literal at 0, then entries from attrsGroup04, 01, 08
             * and 06 interleaved with its own at 2, 3, 6, 7, 9-11 and 16. Its index-2 entry is
             * reused by attrsGroup21 and 37, at 7 and 5.
             */
            public static final int[] attrsGroup14 = new int[]{
            16842766,
            com.velbedor.duck.R.attr.attrsGroup04_0,
            com.velbedor.duck.R.attr.attrsGroup14_2,
            com.velbedor.duck.R.attr.attrsGroup14_3,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup08_31,
            com.velbedor.duck.R.attr.attrsGroup14_6,
            com.velbedor.duck.R.attr.attrsGroup14_7,
            com.velbedor.duck.R.attr.attrsGroup08_32,
            com.velbedor.duck.R.attr.attrsGroup14_9,
            com.velbedor.duck.R.attr.attrsGroup14_10,
            com.velbedor.duck.R.attr.attrsGroup14_11,
            com.velbedor.duck.R.attr.attrsGroup08_35,
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
            com.velbedor.duck.R.attr.attrsGroup08_38,
            com.velbedor.duck.R.attr.attrsGroup14_16,
        };

            /**
             * One id, attrsGroup13's index-0 entry, so 0 is the only valid index for this array.
             */
            public static final int[] attrsGroup15 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup13_0,
        };

            /**
             * Two references at 0 and 1, not shared with other arrays.
             */
            public static final int[] attrsGroup16 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup16_0,
            com.velbedor.duck.R.attr.attrsGroup16_1,
        };

            /**
             * Three ids: two literals at 0 and 1, and one reference at 2.
             */
            public static final int[] attrsGroup17 = new int[]{
            16843017,
            16843264,
            com.velbedor.duck.R.attr.attrsGroup17_2,
        };

            /**
             * Holds attrsGroup04's entries 8, 9 and 10, read here at 0, 1 and 2, so each index is
             * 8 lower than in attrsGroup04.
             */
            public static final int[] attrsGroup18 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup04_8,
            com.velbedor.duck.R.attr.attrsGroup04_9,
            com.velbedor.duck.R.attr.attrsGroup04_10,
        };

            /**
             * Four references at 0-3, not shared with other arrays.
             */
            public static final int[] attrsGroup19 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup19_0,
            com.velbedor.duck.R.attr.attrsGroup19_1,
            com.velbedor.duck.R.attr.attrsGroup19_2,
            com.velbedor.duck.R.attr.attrsGroup19_3,
        };

            /**
             * A single literal id and no references, so 0 is its only index.
             */
            public static final int[] attrsGroup20 = new int[]{
            16843296,
        };

            /**
             * Twenty-one ids: six literals at 0-5, then references. Literals 1-4 are the same run
             * that opens attrsGroup24, and entries 17-20 match attrsGroup35's 0-3, so the same
             * attribute is read at 19 here but at 2 there. Entries 8 and 10-15 are its own.
             */
            public static final int[] attrsGroup21 = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            com.velbedor.duck.R.attr.attrsGroup04_0,
            com.velbedor.duck.R.attr.attrsGroup14_2,
            com.velbedor.duck.R.attr.attrsGroup21_8,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup21_10,
            com.velbedor.duck.R.attr.attrsGroup21_11,
            com.velbedor.duck.R.attr.attrsGroup21_12,
            com.velbedor.duck.R.attr.attrsGroup21_13,
            com.velbedor.duck.R.attr.attrsGroup21_14,
            com.velbedor.duck.R.attr.attrsGroup21_15,
            com.velbedor.duck.R.attr.attrsGroup08_35,
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
            com.velbedor.duck.R.attr.strokeColor,
            com.velbedor.duck.R.attr.attrsGroup21_20,
        };

            /**
             * Three ids: its own at 0, then attrsGroup09's entries 4 and 6 at 1 and 2.
             */
            public static final int[] attrsGroup22 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup22_0,
            com.velbedor.duck.R.attr.attrsGroup09_4,
            com.velbedor.duck.R.attr.attrsGroup09_6,
        };

            /**
             * Nine ids: one literal at 0 and eight own references at 1-8.
             */
            public static final int[] attrsGroup23 = new int[]{
            16843277,
            com.velbedor.duck.R.attr.attrsGroup23_1,
            com.velbedor.duck.R.attr.attrsGroup23_2,
            com.velbedor.duck.R.attr.attrsGroup23_3,
            com.velbedor.duck.R.attr.attrsGroup23_4,
            com.velbedor.duck.R.attr.attrsGroup23_5,
            com.velbedor.duck.R.attr.attrsGroup23_6,
            com.velbedor.duck.R.attr.attrsGroup23_7,
            com.velbedor.duck.R.attr.attrsGroup23_8,
        };

            /**
             * Ten ids: four consecutive literals at 0-3 shared with attrsGroup21, where they sit
             * at 1-4; own references at 4-8; and attrsGroup05's index-9 entry at 9. Entries 5 and
             * 6 reappear in attrsGroup31 at 11 and 12.
             */
            public static final int[] attrsGroup24 = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            com.velbedor.duck.R.attr.attrsGroup24_4,
            com.velbedor.duck.R.attr.attrsGroup24_5,
            com.velbedor.duck.R.attr.attrsGroup24_6,
            com.velbedor.duck.R.attr.attrsGroup24_7,
            com.velbedor.duck.R.attr.attrsGroup24_8,
            com.velbedor.duck.R.attr.attrsGroup05_9,
        };

            /**
             * Ten ids, eight of them shared: a literal also found at index 5 of attrsGroup08 and
             * 21, attrsGroup08's entries 6, 8 and 35 at 2-4, attrsGroup06's pair at 5-6, and the
             * strokeColor reference plus attrsGroup21's last entry at 8-9. Only indices 1 and 7
             * are its own.
             */
            public static final int[] attrsGroup25 = new int[]{
            16843237,
            com.velbedor.duck.R.attr.attrsGroup25_1,
            com.velbedor.duck.R.attr.attrsGroup08_6,
            com.velbedor.duck.R.attr.attrsGroup08_8,
            com.velbedor.duck.R.attr.attrsGroup08_35,
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
            com.velbedor.duck.R.attr.attrsGroup25_7,
            com.velbedor.duck.R.attr.strokeColor,
            com.velbedor.duck.R.attr.attrsGroup21_20,
        };

            /**
             * Two references at 0 and 1; attrsGroup27 holds the same two in the same order, and
             * attrsGroup38 holds only the second.
             */
            public static final int[] attrsGroup26 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup26_0,
            com.velbedor.duck.R.attr.attrsGroup26_1,
        };

            /**
             * Identical to attrsGroup26 element for element, so the same index reads the same
             * attribute from either array; they are separate array objects, so writing into one
             * leaves the other unchanged.
             */
            public static final int[] attrsGroup27 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup26_0,
            com.velbedor.duck.R.attr.attrsGroup26_1,
        };

            /**
             * Only attrsGroup06's entries 11 and 12, read here at 0 and 1.
             */
            public static final int[] attrsGroup28 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
        };

            /**
             * Two ids: one literal at 0 and one reference at 1, both repeated in attrsGroup30 one
             * position later.
             */
            public static final int[] attrsGroup29 = new int[]{
            16844159,
            com.velbedor.duck.R.attr.attrsGroup29_1,
        };

            /**
             * Holds attrsGroup29's two ids preceded by one more literal, so each is read one index
             * higher here: the reference is at 1 in attrsGroup29 and at 2 here.
             */
            public static final int[] attrsGroup30 = new int[]{
            16842804,
            16844159,
            com.velbedor.duck.R.attr.attrsGroup29_1,
        };

            /**
             * Twenty-one ids: three literals at 0-2, then references mixing its own with entries
             * from attrsGroup01, 05 and 24. Most borrowed entries move, e.g. attrsGroup05's index
             * 11 is read at 20 here and attrsGroup24's index 5 at 11, though attrsGroup01's entry
             * keeps index 3.
             */
            public static final int[] attrsGroup31 = new int[]{
            16842964,
            16842973,
            16843039,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup31_4,
            com.velbedor.duck.R.attr.attrsGroup05_2,
            com.velbedor.duck.R.attr.attrsGroup31_6,
            com.velbedor.duck.R.attr.attrsGroup31_7,
            com.velbedor.duck.R.attr.attrsGroup05_4,
            com.velbedor.duck.R.attr.attrsGroup05_5,
            com.velbedor.duck.R.attr.attrsGroup31_10,
            com.velbedor.duck.R.attr.attrsGroup24_5,
            com.velbedor.duck.R.attr.attrsGroup24_6,
            com.velbedor.duck.R.attr.attrsGroup31_13,
            com.velbedor.duck.R.attr.attrsGroup31_14,
            com.velbedor.duck.R.attr.attrsGroup31_15,
            com.velbedor.duck.R.attr.attrsGroup31_16,
            com.velbedor.duck.R.attr.attrsGroup31_17,
            com.velbedor.duck.R.attr.attrsGroup31_18,
            com.velbedor.duck.R.attr.attrsGroup05_9,
            com.velbedor.duck.R.attr.attrsGroup05_11,
        };

            /**
             * A single reference, read at index 0.
             */
            public static final int[] attrsGroup32 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup32_0,
        };

            /**
             * A single reference, read at index 0, not shared with other arrays.
             */
            public static final int[] attrsGroup33 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup33_0,
        };

            /**
             * Ten references at 0-9, none shared with other arrays.
             */
            public static final int[] attrsGroup34 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup34_0,
            com.velbedor.duck.R.attr.attrsGroup34_1,
            com.velbedor.duck.R.attr.attrsGroup34_2,
            com.velbedor.duck.R.attr.attrsGroup34_3,
            com.velbedor.duck.R.attr.attrsGroup34_4,
            com.velbedor.duck.R.attr.attrsGroup34_5,
            com.velbedor.duck.R.attr.attrsGroup34_6,
            com.velbedor.duck.R.attr.attrsGroup34_7,
            com.velbedor.duck.R.attr.attrsGroup34_8,
            com.velbedor.duck.R.attr.attrsGroup34_9,
        };

            /**
             * Four ids that also close attrsGroup21 at 17-20; here they are read at 0-3.
             * attrsGroup25 holds all four too, with one of its own between the second and third.
             */
            public static final int[] attrsGroup35 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
            com.velbedor.duck.R.attr.strokeColor,
            com.velbedor.duck.R.attr.attrsGroup21_20,
        };

            /**
             * Nineteen ids: five literals at 0-4 and fourteen own references at 5-18; its first
             * literal also opens attrsGroup14 and attrsGroup43.
             */
            public static final int[] attrsGroup36 = new int[]{
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            com.velbedor.duck.R.attr.attrsGroup36_5,
            com.velbedor.duck.R.attr.attrsGroup36_6,
            com.velbedor.duck.R.attr.attrsGroup36_7,
            com.velbedor.duck.R.attr.attrsGroup36_8,
            com.velbedor.duck.R.attr.attrsGroup36_9,
            com.velbedor.duck.R.attr.attrsGroup36_10,
            com.velbedor.duck.R.attr.attrsGroup36_11,
            com.velbedor.duck.R.attr.attrsGroup36_12,
            com.velbedor.duck.R.attr.attrsGroup36_13,
            com.velbedor.duck.R.attr.attrsGroup36_14,
            com.velbedor.duck.R.attr.attrsGroup36_15,
            com.velbedor.duck.R.attr.attrsGroup36_16,
            com.velbedor.duck.R.attr.attrsGroup36_17,
            com.velbedor.duck.R.attr.attrsGroup36_18,
        };

            /**
             * Eight ids: a literal at 0, own references at 1-3 and 7, and three borrowed entries
             * at 4-6, among them attrsGroup01's index-3 entry, read here at 6.
             */
            public static final int[] attrsGroup37 = new int[]{
            16843039,
            com.velbedor.duck.R.attr.attrsGroup37_1,
            com.velbedor.duck.R.attr.attrsGroup37_2,
            com.velbedor.duck.R.attr.attrsGroup37_3,
            com.velbedor.duck.R.attr.attrsGroup04_0,
            com.velbedor.duck.R.attr.attrsGroup14_2,
            com.velbedor.duck.R.attr.attrsGroup01_3,
            com.velbedor.duck.R.attr.attrsGroup37_7,
        };

            /**
             * Holds only attrsGroup26's second entry, so an attribute read at index 1 there is
             * read at 0 here.
             */
            public static final int[] attrsGroup38 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup26_1,
        };

            /**
             * Three literal ids and no references; attrsGroup20 is the only other array without
             * references.
             */
            public static final int[] attrsGroup39 = new int[]{
            16842754,
            16842994,
            16843087,
        };

            /**
             * Twenty-five references at 0-24, none shared with other arrays.
             */
            public static final int[] attrsGroup40 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup40_0,
            com.velbedor.duck.R.attr.attrsGroup40_1,
            com.velbedor.duck.R.attr.attrsGroup40_2,
            com.velbedor.duck.R.attr.attrsGroup40_3,
            com.velbedor.duck.R.attr.attrsGroup40_4,
            com.velbedor.duck.R.attr.attrsGroup40_5,
            com.velbedor.duck.R.attr.attrsGroup40_6,
            com.velbedor.duck.R.attr.attrsGroup40_7,
            com.velbedor.duck.R.attr.attrsGroup40_8,
            com.velbedor.duck.R.attr.attrsGroup40_9,
            com.velbedor.duck.R.attr.attrsGroup40_10,
            com.velbedor.duck.R.attr.attrsGroup40_11,
            com.velbedor.duck.R.attr.attrsGroup40_12,
            com.velbedor.duck.R.attr.attrsGroup40_13,
            com.velbedor.duck.R.attr.attrsGroup40_14,
            com.velbedor.duck.R.attr.attrsGroup40_15,
            com.velbedor.duck.R.attr.attrsGroup40_16,
            com.velbedor.duck.R.attr.attrsGroup40_17,
            com.velbedor.duck.R.attr.attrsGroup40_18,
            com.velbedor.duck.R.attr.attrsGroup40_19,
            com.velbedor.duck.R.attr.attrsGroup40_20,
            com.velbedor.duck.R.attr.attrsGroup40_21,
            com.velbedor.duck.R.attr.attrsGroup40_22,
            com.velbedor.duck.R.attr.attrsGroup40_23,
            com.velbedor.duck.R.attr.attrsGroup40_24,
        };

            /**
             * Sixteen ids: twelve literals at 0-11, the longest literal run here, then four own
             * references at 12-15.
             */
            public static final int[] attrsGroup41 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            com.velbedor.duck.R.attr.attrsGroup41_12,
            com.velbedor.duck.R.attr.attrsGroup41_13,
            com.velbedor.duck.R.attr.attrsGroup41_14,
            com.velbedor.duck.R.attr.attrsGroup41_15,
        };

            /**
             * A single reference at index 0.
             */
            public static final int[] attrsGroup42 = new int[]{
            com.velbedor.duck.R.attr.attrsGroup42_0,
        };

            /**
             * Sixty-two ids, the longest array: three literals at 0-2, own references at 3-51 and
             * 54-61, and attrsGroup06's shared pair at 52-53. Index 54 reads the entry whose name
             * ends in 54, but indices 52 and 53 hold names ending in 11 and 12, so suffixes cannot
             * stand in for indices.
             */
            public static final int[] attrsGroup43 = new int[]{
            16842766,
            16842906,
            16843088,
            com.velbedor.duck.R.attr.attrsGroup43_3,
            com.velbedor.duck.R.attr.attrsGroup43_4,
            com.velbedor.duck.R.attr.attrsGroup43_5,
            com.velbedor.duck.R.attr.attrsGroup43_6,
            com.velbedor.duck.R.attr.attrsGroup43_7,
            com.velbedor.duck.R.attr.attrsGroup43_8,
            com.velbedor.duck.R.attr.attrsGroup43_9,
            com.velbedor.duck.R.attr.attrsGroup43_10,
            com.velbedor.duck.R.attr.attrsGroup43_11,
            com.velbedor.duck.R.attr.attrsGroup43_12,
            com.velbedor.duck.R.attr.attrsGroup43_13,
            com.velbedor.duck.R.attr.attrsGroup43_14,
            com.velbedor.duck.R.attr.attrsGroup43_15,
            com.velbedor.duck.R.attr.attrsGroup43_16,
            com.velbedor.duck.R.attr.attrsGroup43_17,
            com.velbedor.duck.R.attr.attrsGroup43_18,
            com.velbedor.duck.R.attr.attrsGroup43_19,
            com.velbedor.duck.R.attr.attrsGroup43_20,
            com.velbedor.duck.R.attr.attrsGroup43_21,
            com.velbedor.duck.R.attr.attrsGroup43_22,
            com.velbedor.duck.R.attr.attrsGroup43_23,
            com.velbedor.duck.R.attr.attrsGroup43_24,
            com.velbedor.duck.R.attr.attrsGroup43_25,
            com.velbedor.duck.R.attr.attrsGroup43_26,
            com.velbedor.duck.R.attr.attrsGroup43_27,
            com.velbedor.duck.R.attr.attrsGroup43_28,
            com.velbedor.duck.R.attr.attrsGroup43_29,
            com.velbedor.duck.R.attr.attrsGroup43_30,
            com.velbedor.duck.R.attr.attrsGroup43_31,
            com.velbedor.duck.R.attr.attrsGroup43_32,
            com.velbedor.duck.R.attr.attrsGroup43_33,
            com.velbedor.duck.R.attr.attrsGroup43_34,
            com.velbedor.duck.R.attr.attrsGroup43_35,
            com.velbedor.duck.R.attr.attrsGroup43_36,
            com.velbedor.duck.R.attr.attrsGroup43_37,
            com.velbedor.duck.R.attr.attrsGroup43_38,
            com.velbedor.duck.R.attr.attrsGroup43_39,
            com.velbedor.duck.R.attr.attrsGroup43_40,
            com.velbedor.duck.R.attr.attrsGroup43_41,
            com.velbedor.duck.R.attr.attrsGroup43_42,
            com.velbedor.duck.R.attr.attrsGroup43_43,
            com.velbedor.duck.R.attr.attrsGroup43_44,
            com.velbedor.duck.R.attr.attrsGroup43_45,
            com.velbedor.duck.R.attr.attrsGroup43_46,
            com.velbedor.duck.R.attr.attrsGroup43_47,
            com.velbedor.duck.R.attr.attrsGroup43_48,
            com.velbedor.duck.R.attr.attrsGroup43_49,
            com.velbedor.duck.R.attr.attrsGroup43_50,
            com.velbedor.duck.R.attr.attrsGroup43_51,
            com.velbedor.duck.R.attr.attrsGroup06_11,
            com.velbedor.duck.R.attr.attrsGroup06_12,
            com.velbedor.duck.R.attr.attrsGroup43_54,
            com.velbedor.duck.R.attr.attrsGroup43_55,
            com.velbedor.duck.R.attr.attrsGroup43_56,
            com.velbedor.duck.R.attr.attrsGroup43_57,
            com.velbedor.duck.R.attr.attrsGroup43_58,
            com.velbedor.duck.R.attr.attrsGroup43_59,
            com.velbedor.duck.R.attr.attrsGroup43_60,
            com.velbedor.duck.R.attr.attrsGroup43_61,
        };

            /**
             * Three ids: a literal at 0 that also opens attrsGroup08, 30 and 45, then two own
             * references at 1 and 2.
             */
            public static final int[] attrsGroup44 = new int[]{
            16842804,
            com.velbedor.duck.R.attr.attrsGroup44_1,
            com.velbedor.duck.R.attr.attrsGroup44_2,
        };

            /**
             * Seven ids: six literals at 0-5, then attrsGroup04's widely shared index-0 entry at
             * 6, the only reference in this array.
             */
            public static final int[] attrsGroup45 = new int[]{
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            com.velbedor.duck.R.attr.attrsGroup04_0,
        };

    
}
