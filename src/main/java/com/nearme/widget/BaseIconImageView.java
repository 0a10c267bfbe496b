/*
 * An ImageView for icons that strokes a rounded outline and can overlay a badge bitmap in its
 * bottom-right corner. The corner radius comes from the styled attribute or setCornerRadius. While
 * it still holds INVALID, calCornerRadius works it out lazily from the layout height, scaled
 * against a standard icon size. The px radius and its dp twin cornerRadiusDp are kept in step. The
 * stroke path is cached against the last drawn size and radius, and getDefaultResourceId maps the
 * dp radius to a placeholder resource.
 */
package com.nearme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.widget.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

import com.calvofen.support.util.NearShapePath;

import res.IconResources;
import res.IconStyleable;

import appcontext.AppContextHolder;
/**
 * this can replace ImageView for icon. it will auto get default image corner radius by the size
 * of your view's current layout, draws a stroke along the rounded corner and can show the default
 * GP badge icon in the right bottom corner.
 * <pre>
 *      &lt;com.nearme.widget.BaseIconImageView
 *              android:id="@+id/icon"
 *              android:layout_width="wrap_content"
 *              android:layout_height="wrap_content" /></pre>
 */
public class BaseIconImageView extends ImageView implements Parcelable {

    // 未赋值过
    private static final int INVALID = -2;
    /**
     * Keys are exact float dp radii, so a lookup only hits when cornerRadiusDp equals one of these
     * values exactly; any other value makes getDefaultResourceId fall back.
     */
    private static final Map<Float, Integer> RADIUS_DP_RES_MAP = new HashMap<Float, Integer>(16);
    private static final int STANDARD_VIEW_SIZE;
    private static final int STANDARD_VIEW_CORNER_SIZE;
    private static final float RADIUS_DP_IN_240 = 18.33F;
    private static final float RADIUS_DP_IN_252 = 19.0F;
    private static final float RADIUS_DP_IN_192 = 14.66F;
    private static final float RADIUS_DP_IN_186 = 14.2F;
    private static final float RADIUS_DP_IN_168 = 12.66F;
    private static final float RADIUS_DP_IN_150 = 11.33F;
    private static final float RADIUS_DP_IN_120 = 9.0F;
    private static final float RADIUS_DP_IN_90 = 6.66F;
    private static final float RADIUS_DP_IN_60 = 4.33F;
    private static final int DEFAULT_CORNER_RADIUS_ZERO = 0;
    private static final String TAG = "BaseIconImageView";

    static {
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_252, IconResources.RES_RADIUS_252);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_240, IconResources.RES_RADIUS_240);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_192, IconResources.RES_RADIUS_192);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_186, IconResources.RES_RADIUS_186);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_168, IconResources.RES_RADIUS_168);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_150, IconResources.RES_RADIUS_150);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_120, IconResources.RES_RADIUS_120);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_90, IconResources.RES_RADIUS_90);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_60, IconResources.RES_RADIUS_60);

        // Computed once when the class loads; the corner is converted to px with
        // AppContextHolder's context, so that context must be available before this class is first
        // used.
        STANDARD_VIEW_SIZE = UIUtil.getLoadIconWidthHeight();
        STANDARD_VIEW_CORNER_SIZE = UIUtil.dip2px(AppContextHolder.getContext(), UIUtil.getLoadIconCornerRadius());
    }

    /** corner radius */
    private int cornerRadius = 0;
    /**
     * Dp twin of cornerRadius, rewritten whenever a positive radius is resolved or setCornerRadius
     * runs; it stays 0 while the radius is unresolved.
     */
    private float cornerRadiusDp = 0;

    private boolean showGPLabel = false;
    private boolean showStroke = true;
    private Bitmap defaultGPBitmap = null ;

    /**
     * Size and radius the cached lastDrawPath was built for; getPath rebuilds the path as soon as
     * any of them differs.
     */
    private int lastDrawCornerRadius = 0;
    private int lastDrawWidth = 0;
    private int lastDrawHeight = 0;
    /** just for render stroke for not self-draw way */
    private Paint cornerPaint;
    private Path lastDrawPath;

    private static boolean DEBUGABLE = false;

    public BaseIconImageView(Context context) {
        this(context, null);
    }

    public BaseIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * enable debug logging
     *
     * @param enable can debug or not
     */
    public static void setDebugable(final boolean enable) {
        DEBUGABLE = enable;
    }

    /**
     * caculate corner radius to fit with the view's current size. if have set from API, just return it.
     */
    private void calCornerRadius() {
        // Only runs while the radius is unresolved, so a radius from the attribute or
        // setCornerRadius is never recomputed. Both layout sizes must be positive, which rules out
        // MATCH_PARENT and WRAP_CONTENT, so such views keep INVALID.
        if (cornerRadius == INVALID) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                int height = lp.height;
                int width = lp.width;
                if (height > 0 && width > 0) {
                    // Only the height drives the result: a view exactly STANDARD_VIEW_SIZE tall
                    // gets the standard corner, and any other height is passed to UIUtil to scale
                    // that corner.
                    if (height == STANDARD_VIEW_SIZE) {
                        cornerRadius = STANDARD_VIEW_CORNER_SIZE;
                    } else {
                        cornerRadius = UIUtil.getCornerRadiusByIconScale(STANDARD_VIEW_SIZE, STANDARD_VIEW_CORNER_SIZE, height);
                    }
                }
            }
            if (cornerRadius > 0) {
                cornerRadiusDp = UIUtil.px2dip2(AppContextHolder.getContext(), cornerRadius);
            }

            if (DEBUGABLE) {
                int layoutHeight = -99;
                if (lp != null) {
                    layoutHeight = lp.height;
                }
                Log.w(TAG, String.format("calCornerRadius height = %s, cornerRadius = %s, cornerRadiusDp = %s,  showGPLabel = %s", layoutHeight, cornerRadius, cornerRadiusDp, showGPLabel));
            }
        }
    }

    private void drawGPInRightBottom(Canvas canvas) {
        canvas.save();
        // Decoded on first use and decoded again if the cached bitmap was recycled, so one bitmap
        // serves every draw.
        if (null == defaultGPBitmap || defaultGPBitmap.isRecycled()) {
            defaultGPBitmap = BitmapFactory.decodeResource(getResources(), IconResources.RES_GP_BADGE);
        }
        // Places the badge 3dp in from the right and bottom edges; for a 200px view, a 48px badge
        // and 3dp = 9px, it is drawn at (143, 143).
        canvas.drawBitmap(defaultGPBitmap, getWidth() - defaultGPBitmap.getWidth() - UIUtil.dip2px(getContext(), 3), getHeight() - defaultGPBitmap.getHeight() - UIUtil.dip2px(getContext(), 3), null);
        canvas.restore();
    }

    private void drawStroke(Canvas canvas) {
        canvas.drawPath(getPath(), getPaint());
    }

    private Paint getPaint() {
        if (null == cornerPaint) {
            cornerPaint = new Paint();
            cornerPaint.setStyle(Paint.Style.STROKE);
            cornerPaint.setAntiAlias(true);
            // border color
            cornerPaint.setARGB(0x1a, 0x00, 0x00, 0x00);
            cornerPaint.setStrokeWidth(1);
        }
        return cornerPaint;
    }

    private Path getPath() {
        Path path = lastDrawPath;
        int height = getHeight();
        int width = getWidth();

        // Rebuilds only when the size or radius changed since the last build. The rectangle is
        // inset 1px on each side so the 1px stroke is not clipped at the view edge; a 100x100 view
        // yields (1, 1, 99, 99).
        if (lastDrawHeight != height || lastDrawWidth != width || lastDrawCornerRadius != cornerRadius || path == null) {
            path = NearShapePath.createNearShapePath(new RectF(1, 1, width - 1, height - 1), cornerRadius);

            lastDrawWidth = width;
            lastDrawHeight = height;
            lastDrawCornerRadius = cornerRadius;

            lastDrawPath = path;
        }

        return path;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = null;
        try {
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                array = theme.obtainStyledAttributes(attrs, IconStyleable.STYLEABLE, defStyle, 0);
            } else {
                array = context.obtainStyledAttributes(attrs, IconStyleable.STYLEABLE, defStyle, 0);
            }

            // Get ImageView style attr
            showStroke = array.getBoolean(IconStyleable.SHOW_STROKE, true);

            // An absent attribute makes the radius INVALID, which tells calCornerRadius to derive
            // it from the layout later; zero or positive values are kept as given.
            cornerRadius = array.getDimensionPixelSize(IconStyleable.CORNER_RADIUS, INVALID);
            if (cornerRadius > 0) {
                cornerRadiusDp = UIUtil.px2dip2(AppContextHolder.getContext(), cornerRadius);
            }
            showGPLabel = array.getBoolean(IconStyleable.SHOW_GP_LABEL, showGPLabel);

            if (DEBUGABLE) {
                Log.w(TAG, String.format("init cornerRadius = %d, showGPLabel = %s", cornerRadius, showGPLabel));
            }
        } catch (Exception e) {
            // The failure is only logged, and fields not yet assigned keep their defaults, such as
            // a cornerRadius of 0, which turns the stroke off in onDraw.
            Log.w(TAG, e);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * get the corner radius in DP unit.
     */
    public float getConrnerRadiusDp() {
        // Resolves the radius first; the result stays 0 if the radius could not be resolved.
        calCornerRadius();
        return cornerRadiusDp;
    }

    /**
     * get the corner radius in pixel unit.
     */
    public int getCornerRadius() {
        calCornerRadius();
        // INVALID is reported as 0, so callers never see the sentinel.
        return cornerRadius == INVALID ? 0 : cornerRadius;
    }

    public int getDefaultResourceId() {
        calCornerRadius();
        // Matches the dp radius exactly, for example 14.66F gives RES_RADIUS_192. A miss gives
        // RES_NO_CORNER when the dp radius is 0, and RES_RADIUS_192 for any other value.
        Integer resourceId = RADIUS_DP_RES_MAP.get(cornerRadiusDp);
        if (resourceId == null) {
            resourceId = cornerRadiusDp == DEFAULT_CORNER_RADIUS_ZERO ? IconResources.RES_NO_CORNER : IconResources.RES_RADIUS_192;
        }
        return resourceId;
    }

    public void setShowGPLabel(boolean isShowLabel) {
        // Only stores the flag, which takes effect on the next draw; setShowGPLabelAndDraw also
        // requests that draw through postInvalidate.
        showGPLabel = isShowLabel;
    }

    public void setShowGPLabelAndDraw(boolean isShowLabel) {
        setShowGPLabel(isShowLabel);
        this.postInvalidate();
    }

    public boolean isShowStroke() {
        return showStroke;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Errors from ImageView drawing are printed and swallowed, so the stroke and badge are
            // still drawn.
            super.onDraw(canvas);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
        // Views of 2px or less are skipped because the 1px inset would leave no rectangle. The
        // radius is tested before calCornerRadius, so an explicit 0 disables the stroke, while
        // INVALID still passes and is resolved here.
        if (getWidth() > 2 && getHeight() > 2) {
            if (showStroke && cornerRadius != 0) {
                calCornerRadius();
                drawStroke(canvas);
            }
        }
        if (showGPLabel) {
            drawGPInRightBottom(canvas);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible again, an animated drawable is marked visible without a
        // restart, so its animation carries on.
        if (this.getDrawable() instanceof Animatable && visibility == View.VISIBLE) {
            this.getDrawable().setVisible(true, false);
        }
    }

    public void setCornerRadius(final int pixelSize) {
        // Negative values, INVALID included, are ignored, so this cannot hand the radius back to
        // the layout-derived calculation; 0 is accepted and turns the stroke off.
        if (pixelSize < 0) {
            return;
        }
        this.cornerRadius = pixelSize;
        // Keeps the dp value in step with the new px radius so getDefaultResourceId follows it. No
        // redraw is requested here; setCornerRadiusAndDraw adds one.
        cornerRadiusDp = UIUtil.px2dip2(AppContextHolder.getContext(), cornerRadius);
    }

    public void setCornerRadiusAndDraw(final int pixelSize) {
        setCornerRadius(pixelSize);
        this.postInvalidate();
    }

    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes four ints in this order: radius, then the cached path's radius, height and width;
        // a reader must consume them in the same order.
        out.writeInt(cornerRadius);
        out.writeInt(lastDrawCornerRadius);
        out.writeInt(lastDrawHeight);
        out.writeInt(lastDrawWidth);
    }
}
