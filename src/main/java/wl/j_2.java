package wl;

/**
 * Styleables of the empty page, the comment score bar and the font-adapting text view.
 */
public final class j_2 {
    public static final int[] d1 = R.styleable.ColorEmptyPage;
    public static final int e1 = R.styleable.ColorEmptyPage_emptyDrawable;
    public static final int f1 = R.styleable.ColorEmptyPage_emptyTextColor;
    public static final int g1 = R.styleable.ColorEmptyPage_emptyTextSize;
    public static final int h1 = R.styleable.ColorEmptyPage_emptyText;
    public static final int i1 = R.styleable.ColorEmptyPage_emptyBtnHeight;
    public static final int j1 = R.styleable.ColorEmptyPage_emptyBtnWidth;
    public static final int k1 = R.styleable.ColorEmptyPage_emptyBtnMarginTop;
    public static final int l1 = R.styleable.ColorEmptyPage_emptyBtnText;
    public static final int m1 = R.styleable.ColorEmptyPage_emptyBtnTextColor;
    public static final int n1 = R.styleable.ColorEmptyPage_emptyBtnTextSize;
    public static final int o1 = R.styleable.ColorEmptyPage_emptyTextMarginTop;
    public static final int p1 = R.styleable.ColorEmptyPage_emptyViewMarginTop;

    public static final int[] t0 = R.styleable.CommentScoreProgressBar;
    public static final int u0 = R.styleable.CommentScoreProgressBar_scoreBackgroundDrawable;
    public static final int v0 = R.styleable.CommentScoreProgressBar_scoreItemHeight;
    public static final int w0 = R.styleable.CommentScoreProgressBar_scoreItemSpacing;
    public static final int x0 = R.styleable.CommentScoreProgressBar_scoreItemWidth;
    public static final int y0 = R.styleable.CommentScoreProgressBar_scoreMaxProgress;
    public static final int z0 = R.styleable.CommentScoreProgressBar_scoreProgressDrawable;
    public static final int A0 = R.styleable.CommentScoreProgressBar_scoreSecondaryDrawable;

    public static final int[] q1 = R.styleable.TextStyleAttrs;
    public static final int r1 = R.styleable.TextStyleAttrs_fatv_text_style;
}
