package res;

/**
 * Styleable attributes of the masked scroll view (top and bottom fade masks, maximum height).
 */
public final class StyleableIds {
    public static final int[] maskScrollView = R.styleable.MaskScrollView;
    public static final int maskScrollViewShowTopMask = R.styleable.MaskScrollView_showTopMask;
    public static final int maskScrollViewShowBottomMask = R.styleable.MaskScrollView_showBottomMask;
    public static final int maskScrollViewMaxHeight = R.styleable.MaskScrollView_maskMaxHeight;

    private StyleableIds() {
    }
}
