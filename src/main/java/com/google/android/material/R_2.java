/*
 * Holds fixed int tables in the nested styleable class, plus fourteen nested classes that declare
 * nothing; no code runs here beyond static field initialisation. Each styleable array is in
 * strictly ascending order, so where an array mixes eight-digit and ten-digit values, the
 * eight-digit ones come first. Many arrays repeat values from others: 2130969612 and 2130969620
 * appear together in d, e, g, p, v, F, G, H and L. Each array is still a separate object, so its
 * positions belong to it alone, and inserting a value shifts the index of every later entry in
 * that array only.
 */
package com.google.android.material;

public final class R_2 {

    /**
     * Declares 39 int[] constants, a to z and then A to M; final fixes each array reference, not
     * the elements inside it.
     */
    public static final class styleable {
        /**
         * Three consecutive values, 2130969297 to 2130969299.
         */
        public static final int[] a = {2130969297, 2130969298, 2130969299};

        /**
         * 27 entries; the run from 2130968663 to 2130968679 lacks only 2130968668.
         */
        public static final int[] b = {
                2130968640, 2130968653, 2130968663, 2130968664, 2130968665,
                2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130968672,
                2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
                2130968679, 2130969153, 2130969154, 2130969225, 2130969403, 2130969408,
                2130969501, 2130969503, 2130969915, 2130969916
        };

        /**
         * Ten entries, with a single eight-digit value at index 0.
         */
        public static final int[] c = {
                16843065, 2130969140, 2130969175, 2130969180, 2130969434, 2130969632,
                2130969634, 2130969884, 2130969887, 2130969894
        };

        /**
         * Ends with the 2130969612 and 2130969620 pair shared by eight other arrays.
         */
        public static final int[] d = {
                16843072, 2130968888, 2130969191, 2130969612, 2130969620
        };

        /**
         * 24 entries; its first five values reappear as the first five of G.
         */
        public static final int[] e = {
                16843039, 16843040, 16843840, 2130968661, 2130968688, 2130968689,
                2130968690, 2130968691, 2130968692, 2130968694, 2130968695, 2130968696,
                2130968697, 2130969118, 2130969350, 2130969351, 2130969352, 2130969514,
                2130969516, 2130969517, 2130969521, 2130969612, 2130969620, 2130969631
        };

        /**
         * Eleven consecutive values, 2130968746 to 2130968756.
         */
        public static final int[] f = {
                2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751,
                2130968752, 2130968753, 2130968754, 2130968755, 2130968756
        };

        /**
         * 42 entries, with seven eight-digit values at indexes 0 to 6.
         */
        public static final int[] g = {
                16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
                2130968765, 2130968766, 2130968770, 2130968771, 2130968774, 2130968775,
                2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782,
                2130968783, 2130968784, 2130968789, 2130968790, 2130968791, 2130968793,
                2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812,
                2130968813, 2130969016, 2130969141, 2130969157, 2130969161, 2130969588,
                2130969612, 2130969620, 2130969637, 2130969804, 2130969819
        };

        public static final int[] h = {
                2130969176, 2130969178, 2130969179
        };

        public static final int[] i = {
                2130968803, 2130968806
        };

        public static final int[] j = {
                2130968804, 2130969381, 2130969610
        };

        public static final int[] k = {
                2130969235, 2130969236
        };

        public static final int[] l = {
                2130968686, 2130968687
        };

        /**
         * Its only value equals l[0].
         */
        public static final int[] m = {
                2130968686
        };

        public static final int[] n = {
                16843017, 16843264, 2130969113
        };

        /**
         * Seven entries, ending in the consecutive run 2130969656 to 2130969659.
         */
        public static final int[] o = {
                16843296, 16843916, 2130968990, 2130969656, 2130969657, 2130969658,
                2130969659
        };

        /**
         * 22 entries; indexes 1 to 4 hold the same four consecutive values that open s.
         */
        public static final int[] p = {
                16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
                2130968661, 2130968662, 2130968922, 2130968998, 2130969156, 2130969158,
                2130969159, 2130969160, 2130969162, 2130969163, 2130969588, 2130969612,
                2130969620, 2130969701, 2130969702, 2130969869
        };

        public static final int[] q = {
                16842766, 2130968763, 2130969609, 2130969662
        };

        public static final int[] r = {
                16843277, 2130968661, 2130968949, 2130968950, 2130968951, 2130968952,
                2130969499, 2130969567, 2130969942, 2130969943, 2130969944
        };

        /**
         * Ten entries; 16843191 to 16843194 sit at indexes 0 to 3, matching p at indexes 1 to 4.
         */
        public static final int[] s = {
                16843191, 16843192, 16843193, 16843194, 2130969189, 2130969201,
                2130969202, 2130969209, 2130969210, 2130969215
        };

        public static final int[] t = {
                16843015, 2130968727, 2130968729, 2130968731, 2130968732, 2130968736,
                2130968757, 2130968772, 2130969017, 2130969024, 2130969911
        };

        /**
         * Both values also occur in t, as t[5] and t[10].
         */
        public static final int[] u = {
                2130968736, 2130969911
        };

        /**
         * Exactly the shared pair 2130969612 and 2130969620, and nothing else.
         */
        public static final int[] v = {
                2130969612, 2130969620
        };

        /**
         * Differs from x only at index 0; both continue with 16844159 and 2130969305.
         */
        public static final int[] w = {
                16843958, 16844159, 2130969305
        };

        public static final int[] x = {
                16842804, 16844159, 2130969305
        };

        public static final int[] y = {
                2130968661, 2130968805, 2130969219
        };

        /**
         * Holds only ten-digit values.
         */
        public static final int[] z = {
                2130969324, 2130969326, 2130969493, 2130969710, 2130969855
        };

        public static final int[] A = {
                16843093, 16843097, 16843173, 2130969349, 2130969612
        };

        /**
         * Sixteen entries, all ten-digit.
         */
        public static final int[] B = {
                2130968614, 2130968661, 2130968998, 2130969187, 2130969188, 2130969193,
                2130969194, 2130969198, 2130969199, 2130969200, 2130969212, 2130969213,
                2130969214, 2130969215, 2130969224, 2130969429
        };

        /**
         * Its only value equals j[1].
         */
        public static final int[] C = {
                2130969381
        };

        public static final int[] D = {
                2130968693
        };

        /**
         * Ten entries in two runs, 2130968917 to 2130968921 and 2130968923 to 2130968927.
         */
        public static final int[] E = {
                2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968923,
                2130968924, 2130968925, 2130968926, 2130968927
        };

        /**
         * Eleven entries: the run 2130968904 to 2130968910, then the shared pair, then 2130969701
         * and 2130969702, which p also holds.
         */
        public static final int[] F = {
                2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909,
                2130968910, 2130969612, 2130969620, 2130969701, 2130969702
        };

        /**
         * Eight entries; the first five match e's first five.
         */
        public static final int[] G = {
                16843039, 16843040, 16843840, 2130968661, 2130968688, 2130968916,
                2130969612, 2130969620
        };

        public static final int[] H = {
                16843039, 2130968612, 2130968631, 2130968658, 2130968661, 2130968662,
                2130968998, 2130969401, 2130969612, 2130969620
        };

        /**
         * 27 entries covering 2130969726 to 2130969754, except 2130969748 and 2130969751.
         */
        public static final int[] I = {
                2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731,
                2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737,
                2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743,
                2130969744, 2130969745, 2130969746, 2130969747, 2130969749, 2130969750,
                2130969752, 2130969753, 2130969754
        };

        /**
         * Sixteen entries, of which the first twelve are eight-digit values.
         */
        public static final int[] J = {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 16844165, 2130969099, 2130969109,
                2130969759, 2130969814
        };

        public static final int[] K = {
                2130969809
        };

        /**
         * With 74 entries, the largest array here: seven eight-digit values at indexes 0 to 6,
         * then ten-digit values mostly in short consecutive runs.
         */
        public static final int[] L = {
                16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
                2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
                2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968928,
                2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968936,
                2130968937, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010,
                2130969011, 2130969012, 2130969013, 2130969018, 2130969019, 2130969020,
                2130969021, 2130969022, 2130969023, 2130969025, 2130969026, 2130969031,
                2130969136, 2130969137, 2130969138, 2130969139, 2130969147, 2130969148,
                2130969149, 2130969150, 2130969525, 2130969526, 2130969527, 2130969528,
                2130969529, 2130969539, 2130969540, 2130969541, 2130969552, 2130969553,
                2130969554, 2130969612, 2130969620, 2130969681, 2130969682, 2130969683,
                2130969684, 2130969685, 2130969686, 2130969687, 2130969716, 2130969717,
                2130969718
        };

        /**
         * Index 0 holds 16842804, the same value found at g[0] and x[0].
         */
        public static final int[] M = {
                16842804, 2130969014, 2130969015
        };
    }

    /**
     * This class and the thirteen after it declare no members, so a reference such as
     * R_2.layout.someName fails at compile time.
     */
    public static final class layout {}

    public static final class id {}

    public static final class drawable {}

    public static final class anim {}

    public static final class color {}

    public static final class animator {}

    public static final class bool {}

    public static final class integer {}

    public static final class plurals {}

    public static final class style {}

    public static final class string {}

    public static final class attr {}

    public static final class dimen {}

    /**
     * The last of the empty nested classes; styleable is the only nested class with content.
     */
    public static final class interpolator {}
}
