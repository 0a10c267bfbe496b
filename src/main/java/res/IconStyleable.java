package res;

/**
 * The attributes BaseIconImageView reads: stroke, corner radius and GP badge.
 */
public final class IconStyleable {
    public static final int[] STYLEABLE = R.styleable.BaseIconImageView;
    public static final int SHOW_STROKE = R.styleable.BaseIconImageView_iconShowStroke;
    public static final int CORNER_RADIUS = R.styleable.BaseIconImageView_iconCornerRadius;
    public static final int SHOW_GP_LABEL = R.styleable.BaseIconImageView_iconShowGPLabel;
}
