/*
 * Holds eight int arrays of resource identifiers together with int index constants, the slot
 * fields, that pick positions inside such arrays. Nothing in the code ties a slot to a particular
 * array, so an index is usable only with arrays longer than its value.
 */
package app.resources.ui;

/**
 * Styleable 属性数组及其下标
 */
public final class AttrIds {

    /**
     * Seven entries, so only indexes 0 to 6 address it.
     */
    public static final int[] attrsFirst = new int[]{2130969037, 2130969038, 2130969039, 2130969040, 2130969041,
            2130969045, 2130969046};

    public static final int[] attrsSecond = new int[]{2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
            2130969052, 2130969055, 2130969057, 2130969058, 2130969059};

    /**
     * Eleven entries, indexes 0 to 10; among the arrays only attrsFifth is longer.
     */
    public static final int[] attrsThird = new int[]{2130968985, 2130969269, 2130969279, 2130969280, 2130969281,
            2130969283, 2130969342, 2130969434, 2130969435, 2130969539, 2130970148};

    /**
     * Three entries, indexes 0 to 2.
     */
    public static final int[] attrsFourth = new int[]{2130969223, 2130969224, 2130969226};

    /**
     * Thirteen entries, indexes 0 to 12, the longest array here.
     */
    public static final int[] attrsFifth = new int[]{2130968754, 2130969241, 2130969242, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969251, 2130969448, 2130969547, 2130969548, 2130969550, 2130969693};

    public static final int[] attrsSixth = new int[]{2130969162, 2130969267, 2130969288, 2130969334, 2130969439,
            2130969636, 2130969637, 2130969638, 2130969640, 2130970145};

    public static final int[] attrsSeventh = new int[]{2130969270, 2130969271, 2130969272, 2130969276, 2130969277};

    /**
     * Repeats three identifiers that also appear in attrsThird at positions 2, 4 and 5, so the
     * same identifier sits at index 0, 1 or 2 here but at a different index there.
     */
    public static final int[] attrsEighth = new int[]{2130969279, 2130969281, 2130969283};

    /**
     * Slot values run from 0 to 12, and several names share a value, such as slotG, slotK and
     * slotY, which are all 0.
     */
    public static final int slotA = 6;

    public static final int slotB = 7;

    public static final int slotC = 8;

    public static final int slotD = 9;

    public static final int slotE = 10;

    public static final int slotG = 0;

    public static final int slotH = 1;

    public static final int slotI = 2;

    public static final int slotK = 0;

    public static final int slotL = 1;

    public static final int slotM = 2;

    public static final int slotN = 3;

    public static final int slotO = 4;

    public static final int slotP = 5;

    public static final int slotQ = 6;

    public static final int slotR = 7;

    public static final int slotS = 8;

    public static final int slotT = 9;

    public static final int slotU = 10;

    /**
     * slotV = 11 and slotW = 12 exceed every array but attrsFifth, whose thirteen entries are the
     * only ones reaching index 12.
     */
    public static final int slotV = 11;

    public static final int slotW = 12;

    public static final int slotY = 0;

    public static final int slotZ = 3;

    public static final int slotA0 = 4;

    public static final int slotLowB = 0;

    public static final int slotB0 = 9;

    public static final int slotLowC = 1;

    public static final int slotLowD = 2;

    public static final int slotD0 = 0;

    public static final int slotLowE = 3;

    public static final int slotE0 = 1;

    public static final int slotLowF = 4;

    public static final int slotF0 = 2;

    public static final int slotLowG = 5;

    public static final int slotG0 = 3;

    public static final int slotLowH = 6;

    public static final int slotH0 = 4;

    public static final int slotLowJ = 0;

    public static final int slotJ0 = 0;

    public static final int slotLowK = 1;

    public static final int slotK0 = 1;

    public static final int slotLowL = 2;

    public static final int slotL0 = 2;

    public static final int slotLowM = 3;

    public static final int slotLowN = 4;

    public static final int slotLowO = 5;

    public static final int slotLowP = 6;

    public static final int slotLowQ = 7;

    public static final int slotLowR = 8;

    public static final int slotLowS = 9;

    public static final int slotLowU = 0;

    public static final int slotLowV = 1;

    public static final int slotLowW = 2;

    public static final int slotLowX = 3;

    public static final int slotLowY = 4;

    public static final int slotLowZ = 5;
}
