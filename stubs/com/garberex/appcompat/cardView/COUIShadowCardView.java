// Stands in for the vendor UI library's COUIShadowCardView (com.garberex.appcompat), which no
// registry serves: a FrameLayout drawn as a card with its own radius per corner and a soft shadow
// around it, whose top and bottom parts can be hidden so that stacked cards join up.
package com.garberex.appcompat.cardView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIShadowCardView extends FrameLayout {
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cardPath = new Path();
    private final RectF cardRect = new RectF();
    private final float[] radii = new float[8];
    private int cardTL;
    private int cardTR;
    private int cardBL;
    private int cardBR;
    private int shadowSize;
    private int shadowColor = 0x1A000000;
    private boolean hideTopShadow;
    private boolean hideBottomShadow;
    private GradientDrawable gradient;
    private int gradientBottomInset;

    public COUIShadowCardView(Context context) {
        this(context, null);
    }

    public COUIShadowCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIShadowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int radius = Math.round(16 * density);
        cardTL = cardTR = cardBL = cardBR = radius;
        shadowSize = Math.round(8 * density);
        cardPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        // the shadow layer needs a software layer to draw
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setCardTLCornerRadius(int radius) {
        cardTL = radius;
        onShapeChanged();
    }

    public void setCardTRCornerRadius(int radius) {
        cardTR = radius;
        onShapeChanged();
    }

    public void setCardBLCornerRadius(int radius) {
        cardBL = radius;
        onShapeChanged();
    }

    public void setCardBRCornerRadius(int radius) {
        cardBR = radius;
        onShapeChanged();
    }

    public void setHideTopShadow(boolean hide) {
        hideTopShadow = hide;
        onShapeChanged();
    }

    public void setHideBottomShadow(boolean hide) {
        hideBottomShadow = hide;
        onShapeChanged();
    }

    public void setShadowSize(int size) {
        shadowSize = size;
        onShapeChanged();
    }

    /** Fills the card with a gradient of the colours, leaving bottomInset px at its bottom unfilled. */
    public void g(int[] colors, GradientDrawable.Orientation orientation, int bottomInset) {
        gradient = new GradientDrawable(orientation, colors);
        gradientBottomInset = bottomInset;
        invalidate();
    }

    /** Drops the gradient set by g. */
    public void a() {
        gradient = null;
        invalidate();
    }

    /** Rebuilds the card outline from the corners and shadow settings and redraws. */
    protected void onShapeChanged() {
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        cardRect.set(shadowSize, hideTopShadow ? 0 : shadowSize, w - shadowSize, hideBottomShadow ? h : h - shadowSize);
        radii[0] = radii[1] = cardTL;
        radii[2] = radii[3] = cardTR;
        radii[4] = radii[5] = cardBR;
        radii[6] = radii[7] = cardBL;
        cardPath.reset();
        cardPath.addRoundRect(cardRect, radii, Path.Direction.CW);
        if (shadowSize > 0) {
            cardPaint.setShadowLayer(shadowSize / 2f, 0, shadowSize / 4f, shadowColor);
        } else {
            cardPaint.clearShadowLayer();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(cardPath, cardPaint);
        if (gradient != null) {
            int save = canvas.save();
            canvas.clipPath(cardPath);
            gradient.setBounds((int) cardRect.left, (int) cardRect.top, (int) cardRect.right,
                    (int) cardRect.bottom - gradientBottomInset);
            gradient.draw(canvas);
            canvas.restoreToCount(save);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(cardPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
