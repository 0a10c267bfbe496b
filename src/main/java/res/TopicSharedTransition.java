package res;

/**
 * Keeps references to the styleables of the standalone uiwidget views in one class.
 */
public final class TopicSharedTransition {
    public static final int[] QgButton = R.styleable.QgButton;
    public static final int QgButton_fakeBold = R.styleable.QgButton_fakeBold;
    public static final int[] QgButtonTextAppearance = R.styleable.QgButtonTextAppearance;
    public static final int QgButtonTextAppearance_drawableColor = R.styleable.QgButtonTextAppearance_drawableColor;
    public static final int[] ROUND_RECT_IMAGE_VIEW_ATTRS = R.styleable.RoundRectImageView;
    public static final int ROUND_RECT_IMAGE_VIEW_CORNER_RADIUS = R.styleable.RoundRectImageView_qg_radius;
    public static final int[] SHAPE_IMAGE_VIEW_ATTRS = R.styleable.ShapeImageView;
    public static final int SHAPE_IMAGE_VIEW_STROKE_COLOR = R.styleable.ShapeImageView_qg_outside_stroke_color;
    public static final int SHAPE_IMAGE_VIEW_STROKE_WIDTH = R.styleable.ShapeImageView_qg_outside_stroke_width;
    public static final int[] TextStyleAttrs = R.styleable.TextStyleAttrs;
    public static final int TextStyleAttrs_fatv_text_style = R.styleable.TextStyleAttrs_fatv_text_style;
}
