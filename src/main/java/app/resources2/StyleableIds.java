/*
 * Pairs position constants with int arrays: each index constant names a slot in one of the arrays,
 * and a caller reads array[index] to get the value there. Only matching numbers keep that pairing;
 * nothing in the code ties an index to a particular array. The index constants are compile-time
 * constants that callers inline. The arrays are created when the class initializes and are shared
 * by reference, so every reader sees the same array object.
 */
package app.resources2;

/**
 * Ids of various styleable components. For each component, a set of
 * attribute indices is provided, as well as a plain array of all attributes.
 */
public final class StyleableIds {
    // Attribute indexes
    public static final int indexUpperA = 2;
    /**
     * Index values repeat, with 0 used many times, because each index belongs to some array; a
     * value is only valid below that array's length, for example 0 or 1 for the two-element
     * arrays.
     */
    public static final int indexUpperB0 = 0;
    public static final int indexUpperC = 0;
    public static final int indexUpperD = 1;
    public static final int indexUpperD0 = 0;
    public static final int indexUpperE = 2;
    public static final int indexUpperE0 = 1;
    public static final int indexUpperF = 3;
    public static final int indexUpperG = 4;
    public static final int indexUpperG0 = 2;
    /**
     * The unsuffixed indexUpper values reach 20, the last slot of a 21-element array such as
     * attrIdsMain or attrIdsB, and 2 appears twice, as indexUpperA and indexUpperE.
     */
    public static final int indexUpperH = 5;
    public static final int indexUpperH0 = 3;
    public static final int indexUpperI = 6;
    public static final int indexUpperJ = 7;
    public static final int indexUpperK = 8;
    public static final int indexUpperL = 9;
    public static final int indexUpperM = 10;
    public static final int indexUpperN = 11;
    public static final int indexUpperO = 12;
    public static final int indexUpperP = 13;
    public static final int indexUpperQ = 14;
    public static final int indexUpperR = 15;
    public static final int indexUpperS = 16;
    public static final int indexUpperT = 17;
    public static final int indexUpperU = 18;
    public static final int indexUpperV = 19;
    public static final int indexUpperW = 20;
    public static final int indexUpperY = 0;
    public static final int indexUpperZ = 1;
    /**
     * Between indexLowerB and indexLowerS the values skip 4, 11 and 16, so those three slots of a
     * 21-element array get no constant here.
     */
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 0;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 1;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 2;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 3;
    public static final int indexLowerF = 5;
    public static final int indexLowerF0 = 4;
    public static final int indexLowerG = 6;
    public static final int indexLowerH = 7;
    public static final int indexLowerH0 = 1;
    public static final int indexLowerI = 8;
    public static final int indexLowerI0 = 2;
    public static final int indexLowerJ = 9;
    public static final int indexLowerJ0 = 3;
    public static final int indexLowerK = 10;
    public static final int indexLowerK0 = 4;
    public static final int indexLowerL = 12;
    public static final int indexLowerL0 = 5;
    public static final int indexLowerM = 13;
    public static final int indexLowerM0 = 6;
    public static final int indexLowerN = 14;
    public static final int indexLowerN0 = 7;
    public static final int indexLowerO = 15;
    public static final int indexLowerO0 = 8;
    public static final int indexLowerP = 17;
    public static final int indexLowerP0 = 9;
    public static final int indexLowerQ = 18;
    public static final int indexLowerQ0 = 10;
    public static final int indexLowerR = 19;
    public static final int indexLowerR0 = 11;
    public static final int indexLowerS = 20;
    public static final int indexLowerS0 = 12;
    public static final int indexLowerT0 = 13;
    /**
     * indexLowerU, V and W cover only 0 to 2, and indexLowerY and Z only 0 and 1, which fits the
     * three- and two-element arrays.
     */
    public static final int indexLowerU = 0;
    public static final int indexLowerU0 = 14;
    public static final int indexLowerV = 1;
    public static final int indexLowerV0 = 15;
    public static final int indexLowerW = 2;
    public static final int indexLowerW0 = 16;
    public static final int indexLowerX0 = 17;
    public static final int indexLowerY = 0;
    public static final int indexLowerY0 = 18;
    public static final int indexLowerZ = 1;
    /**
     * The zero-suffixed lower indexes top out at 19, the last slot of a 20-element array such as
     * attrIdsLowerG.
     */
    public static final int indexLowerZ0 = 19;

    /**
     * Holds 21 entries in ascending order; inserting or removing one moves every later entry, so
     * each index pointing past that place must shift by the same amount.
     */
    public static final int[] attrIdsMain = {
            16842904,
            2130968641,
            2130968643,
            2130968754,
            2130968853,
            2130968876,
            2130969366,
            2130969683,
            2130969693,
            2130969726,
            2130969729,
            2130969800,
            2130969988,
            2130970001,
            2130970147,
            2130970288,
            2130970388,
            2130970389,
            2130970510,
            2130970621,
            2130970622,
    };

    /**
     * Holds three entries, so only indexes 0 to 2 are in range.
     */
    public static final int[] attrIdsSecondary = {
            2130969264,
            2130969921,
            2130970874,
    };

    /**
     * Holds three ascending entries; an index of 3 or more would throw
     * ArrayIndexOutOfBoundsException here.
     */
    public static final int[] attrIdsTertiary = {
            2130968982,
            2130969004,
            2130969031,
    };

    /**
     * Holds 21 ascending entries; the two smaller values lead, and a new value must be placed by
     * size to keep that order.
     */
    public static final int[] attrIdsB = {
            16842906,
            16843088,
            2130968881,
            2130968882,
            2130968967,
            2130968987,
            2130969163,
            2130969166,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969181,
            2130969193,
            2130969211,
            2130969212,
            2130969446,
            2130969447,
            2130970433,
            2130970443,
    };

    /**
     * Holds two entries, so only indexes 0 and 1 fit.
     */
    public static final int[] attrIdsX = {
            2130969289,
            2130969290,
    };

    /**
     * Holds seven ascending entries, so valid indexes run from 0 to 6.
     */
    public static final int[] attrIdsLowerA = {
            2130968991,
            2130969202,
            2130969203,
            2130969365,
            2130969590,
            2130969993,
            2130970578,
    };

    /**
     * Holds twenty ascending entries, so valid indexes run from 0 to 19.
     */
    public static final int[] attrIdsLowerG = {
            2130968707,
            2130968708,
            2130968710,
            2130968855,
            2130969965,
            2130969966,
            2130969967,
            2130969968,
            2130970146,
            2130970313,
            2130970314,
            2130970315,
            2130970316,
            2130970317,
            2130970318,
            2130970777,
            2130970778,
            2130970779,
            2130970780,
            2130970781,
    };

    /**
     * 16843288 sits at slot 0 here but at slot 1 in attrIdsUpperC, so the same value's position
     * depends on which array is read.
     */
    public static final int[] attrIdsUpperA = {
            16843288,
            2130970122,
    };

    /**
     * The smaller value comes first, which keeps this array ascending like the others.
     */
    public static final int[] attrIdsUpperC = {
            16842804,
            16843288,
    };

    /**
     * Holds seven ascending entries, so only indexes 0 to 6 are in range.
     */
    public static final int[] attrIdsUpperF = {
            2130969186,
            2130969257,
            2130969983,
            2130969984,
            2130970610,
            2130970901,
            2130970902,
    };
}
