package app.styles;

// Styleable attribute id arrays used when reading styled attributes.
public abstract class StyleableAttrs {
            /**
             * Entries are in ascending numeric order. A styled-attribute read returns each value
             * at that id's position here. Inserting an id shifts every later entry: adding one
             * before 2130968952 moves it from index 3 to 4. With eight entries, valid indexes are
             * 0 to 7.
             */
            public static final int[] attrsGroup01 = new int[]{
            16842964,
            16843919,
            16844096,
            2130968952,
            2130968980,
            2130969223,
            2130969224,
            2130969623,
        };

            /**
             * Two entries, so only indexes 0 and 1 are valid for a read made with this array.
             */
            public static final int[] attrsGroup02 = new int[]{
            2130969214,
            2130969215,
        };

            public static final int[] attrsGroup03 = new int[]{
            2130968661,
            2130968671,
            2130968673,
            2130969080,
            2130969290,
            2130969365,
            2130969872,
        };

            /**
             * 2130968669 and 2130968952 sit at indexes 0 and 1 here and in attrsGroup05. An index
             * still only means something for the array the read was made with.
             */
            public static final int[] attrsGroup04 = new int[]{
            2130968669,
            2130968952,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130969070,
            2130969380,
            2130969382,
            2130969383,
        };

            public static final int[] attrsGroup05 = new int[]{
            2130968669,
            2130968952,
            2130969118,
            2130969121,
            2130969123,
            2130969124,
            2130969127,
            2130969139,
            2130969140,
            2130969141,
            2130969148,
            2130969301,
        };

            /**
             * Thirteen entries, indexes 0 to 12. The single smaller id comes first, so the larger
             * ids start at index 1.
             */
            public static final int[] attrsGroup06 = new int[]{
            16843840,
            2130968669,
            2130968702,
            2130968703,
            2130968704,
            2130968705,
            2130968706,
            2130968708,
            2130968709,
            2130968710,
            2130969057,
            2130969492,
            2130969495,
        };

            public static final int[] attrsGroup07 = new int[]{
            16843071,
            16843072,
            2130968748,
            2130968749,
            2130968750,
            2130968752,
            2130968753,
            2130968754,
            2130968847,
            2130968848,
            2130968849,
            2130968850,
            2130968851,
        };

            /**
             * Largest but one, with 41 entries and indexes 0 to 40. The six smaller ids fill
             * indexes 0 to 5, so 2130968763 is at index 6.
             */
            public static final int[] attrsGroup08 = new int[]{
            16842804,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968763,
            2130968764,
            2130968765,
            2130968766,
            2130968768,
            2130968769,
            2130968770,
            2130968772,
            2130968773,
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968783,
            2130968784,
            2130968785,
            2130968787,
            2130968796,
            2130968797,
            2130968798,
            2130968799,
            2130968800,
            2130968801,
            2130968802,
            2130968967,
            2130969068,
            2130969083,
            2130969088,
            2130969467,
            2130969492,
            2130969495,
            2130969506,
            2130969725,
            2130969731,
        };

            public static final int[] attrsGroup09 = new int[]{
            2130968762,
            2130968779,
            2130968780,
            2130968781,
            2130969491,
            2130969513,
            2130969515,
        };

            public static final int[] attrsGroup10 = new int[]{
            2130968806,
            2130968807,
            2130968852,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130969295,
            2130969477,
            2130969479,
            2130969624,
            2130969761,
            2130969762,
            2130969808,
        };

            public static final int[] attrsGroup11 = new int[]{
            2130969158,
            2130969159,
        };

            public static final int[] attrsGroup12 = new int[]{
            2130968952,
            2130968988,
            2130969068,
            2130969506,
            2130969511,
        };

            /**
             * attrsGroup15 holds only the first of these two ids, so index 0 names the same id in
             * both arrays.
             */
            public static final int[] attrsGroup13 = new int[]{
            2130968700,
            2130968701,
        };

            public static final int[] attrsGroup14 = new int[]{
            16842766,
            2130968669,
            2130968670,
            2130968714,
            2130968952,
            2130968967,
            2130968995,
            2130968996,
            2130969068,
            2130969081,
            2130969292,
            2130969437,
            2130969467,
            2130969492,
            2130969495,
            2130969506,
            2130969865,
        };

            public static final int[] attrsGroup15 = new int[]{
            2130968700,
        };

            public static final int[] attrsGroup16 = new int[]{
            2130969135,
            2130969230,
        };

            public static final int[] attrsGroup17 = new int[]{
            16843017,
            16843264,
            2130969053,
        };

            /**
             * These are the last three ids of attrsGroup04, where they sit at indexes 8 to 10.
             * Here they are at 0 to 2.
             */
            public static final int[] attrsGroup18 = new int[]{
            2130969380,
            2130969382,
            2130969383,
        };

            public static final int[] attrsGroup19 = new int[]{
            2130968662,
            2130968663,
            2130968664,
            2130968665,
        };

            public static final int[] attrsGroup20 = new int[]{
            16843296,
        };

            public static final int[] attrsGroup21 = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968669,
            2130968670,
            2130968865,
            2130968952,
            2130969082,
            2130969084,
            2130969085,
            2130969086,
            2130969089,
            2130969090,
            2130969467,
            2130969492,
            2130969495,
            2130969625,
            2130969627,
        };

            public static final int[] attrsGroup22 = new int[]{
            2130968761,
            2130969491,
            2130969515,
        };

            public static final int[] attrsGroup23 = new int[]{
            16843277,
            2130968894,
            2130968895,
            2130968896,
            2130968897,
            2130969448,
            2130969901,
            2130969902,
            2130969903,
        };

            public static final int[] attrsGroup24 = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969119,
            2130969128,
            2130969129,
            2130969136,
            2130969137,
            2130969141,
        };

            public static final int[] attrsGroup25 = new int[]{
            16843237,
            2130968751,
            2130968763,
            2130968765,
            2130969467,
            2130969492,
            2130969495,
            2130969619,
            2130969625,
            2130969627,
        };

            /**
             * attrsGroup27 holds the same two ids in the same order as a separate array object, so
             * changing one leaves the other as is.
             */
            public static final int[] attrsGroup26 = new int[]{
            2130968745,
            2130969866,
        };

            public static final int[] attrsGroup27 = new int[]{
            2130968745,
            2130969866,
        };

            /**
             * Wherever these two ids appear in the other groups, they are adjacent and in this
             * order.
             */
            public static final int[] attrsGroup28 = new int[]{
            2130969492,
            2130969495,
        };

            public static final int[] attrsGroup29 = new int[]{
            16844159,
            2130969229,
        };

            /**
             * attrsGroup29 with 16842804 in front, so each shared id sits one index later. For
             * example, 2130969229 is index 2 here and index 1 there.
             */
            public static final int[] attrsGroup30 = new int[]{
            16842804,
            16844159,
            2130969229,
        };

            public static final int[] attrsGroup31 = new int[]{
            16842964,
            16842973,
            16843039,
            2130968952,
            2130969062,
            2130969118,
            2130969120,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969138,
            2130969141,
            2130969301,
        };

            public static final int[] attrsGroup32 = new int[]{
            2130969099,
        };

            public static final int[] attrsGroup33 = new int[]{
            2130968707,
        };

            public static final int[] attrsGroup34 = new int[]{
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968866,
            2130968867,
            2130968868,
            2130968869,
            2130968870,
        };

            public static final int[] attrsGroup35 = new int[]{
            2130969492,
            2130969495,
            2130969625,
            2130969627,
        };

            public static final int[] attrsGroup36 = new int[]{
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969060,
            2130969061,
            2130969146,
            2130969147,
            2130969737,
            2130969738,
            2130969739,
            2130969743,
            2130969744,
            2130969745,
            2130969828,
            2130969829,
            2130969830,
            2130969831,
        };

            public static final int[] attrsGroup37 = new int[]{
            16843039,
            2130968611,
            2130968637,
            2130968666,
            2130968669,
            2130968670,
            2130968952,
            2130969288,
        };

            public static final int[] attrsGroup38 = new int[]{
            2130969866,
        };

            public static final int[] attrsGroup39 = new int[]{
            16842754,
            16842994,
            16843087,
        };

            /**
             * Twenty-five entries, and the run skips 2130969690. Up to 2130969689, the index
             * equals the id minus 2130969668. After the gap, 2130969691 is at index 22, not 23.
             */
            public static final int[] attrsGroup40 = new int[]{
            2130969668,
            2130969669,
            2130969670,
            2130969671,
            2130969672,
            2130969673,
            2130969674,
            2130969675,
            2130969676,
            2130969677,
            2130969678,
            2130969679,
            2130969680,
            2130969681,
            2130969682,
            2130969683,
            2130969684,
            2130969685,
            2130969686,
            2130969687,
            2130969688,
            2130969689,
            2130969691,
            2130969692,
            2130969693,
        };

            /**
             * Sixteen entries, indexes 0 to 15. The twelve smaller ids fill 0 to 11, so 2130969042
             * is at index 12.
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
            2130969042,
            2130969051,
            2130969699,
            2130969728,
        };

            public static final int[] attrsGroup42 = new int[]{
            2130969726,
        };

            /**
             * The largest group, with 62 entries and indexes 0 to 61. Three smaller ids come
             * first, so 2130968722 is at index 3.
             */
            public static final int[] attrsGroup43 = new int[]{
            16842766,
            16842906,
            16843088,
            2130968722,
            2130968723,
            2130968724,
            2130968725,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968732,
            2130968872,
            2130968873,
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968959,
            2130968960,
            2130968961,
            2130968962,
            2130968963,
            2130968964,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130969064,
            2130969065,
            2130969066,
            2130969067,
            2130969072,
            2130969074,
            2130969076,
            2130969077,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969406,
            2130969407,
            2130969408,
            2130969430,
            2130969431,
            2130969432,
            2130969492,
            2130969495,
            2130969611,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969651,
            2130969652,
            2130969653,
        };

            public static final int[] attrsGroup44 = new int[]{
            16842804,
            2130968965,
            2130968966,
        };

            public static final int[] attrsGroup45 = new int[]{
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968669,
        };

    
}
