/*
 * Pairs int arrays of 5, 10, 3 and 2 entries with int index constants from 0 to 9. An index is
 * only valid for an array longer than that index.
 */
package app.res2;

public final class ResStyleableIds {
    /**
     * Five entries, so indexes 0 to 4 are valid. Shares the values 2130969188, 2130969235 and
     * 2130969240 with colorAttrs.
     */
    public static final int[] sizeAttrs = {2130969188, 2130969235, 2130969236, 2130969240, 2130969256};
    public static final int firstIndex = 7;
    /**
     * Ten entries, so indexes 0 to 9 are valid. firstIndex, secondIndex and thirdIndex (7, 8 and
     * 9) are in range only for this array.
     */
    public static final int colorAttrs[] = {2130969172, 2130969187, 2130969188, 2130969189, 2130969210, 2130969233, 2130969235, 2130969240, 2130969318, 2130969559};
    public static final int endIndex = 2;
    public static final int rightIndex = 2;
    public static final int secondIndex = 8;
    public static final int deltaIndex = 3;
    public static final int bottomIndex = 3;
    public static final int topIndex = 1;
    public static final int middleIndex = 1;
    public static final int thirdIndex = 9;
    public static final int titleAttrIndex = 0;
    public static final int alphaIndex = 0;
    public static final int outerIndex = 6;
    public static final int[] subtitleAttrs = {2130969234, 2130969239, 2130970128};
    public static final int gammaIndex = 2;
    public static final int innerIndex = 5;
    public static final int[] titleAttrs = {2130969062, 2130969190};
    public static final int startIndex = 0;
    public static final int betaIndex = 1;
    public static final int leftIndex = 0;
    public static final int centerIndex = 4;
    public static final int subtitleAttrIndex = 1;
    public static final int epsilonIndex = 4;
}
