/*
 * Draws a FrameLayout as a card whose background, corner radius, elevation, edge and shadow are
 * all handled by one static CardViewImpl shared by every instance. Each view gives that
 * implementation a CardViewHost object, through which the implementation sets the background
 * drawable, reads edge padding, applies shadow padding and raises the minimum size. The
 * constructor reads styled attributes, picks a light or dark default background from the theme's
 * brightness, and passes everything to IMPL.initialize. Padding setters do not set View padding
 * directly: they store edge padding and ask the implementation to recompute it, and the real
 * padding becomes resolved edge padding plus content padding. onMeasure enlarges bounded measure
 * specs to the implementation's minimum size.
 */
package com.nearme.play.common.widget.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.uikit.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class CustomCardView extends FrameLayout {

    /**
     * A one-entry attribute array used in the constructor to read the theme's colorBackground.
     */
    private static final int[] colorBackgroundAttrs;

    static {
        // Runs once when the class loads, so IMPL is created and initStatic() is done before any
        // constructor can call it.
        TraceWeaver.i(111492);
        colorBackgroundAttrs = new int[]{android.R.attr.colorBackground};
        IMPL = new CardViewImplBase();
        CustomCardView.IMPL.initStatic();
        TraceWeaver.o(111492);
    }

    public CustomCardView(@NonNull Context context) {
        // Java requires this() to be the first statement, so the trace calls follow it.
        this(context, null);
        TraceWeaver.i(111362);
        TraceWeaver.o(111362);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses customCardViewStyle as the default style attribute.
        this(context, attrs, R.attr.customCardViewStyle);
        TraceWeaver.i(111365);
        TraceWeaver.o(111365);
    }

    /**
     * Inner padding added after the shadow or edge padding in setShadowPadding.
     */
    final Rect contentPadding = new Rect();

    /**
     * A side holding Integer.MIN_VALUE counts as unset, and the implementation's value is used for
     * it. setPadding overwrites all four sides.
     */
    private final Rect cardAndViewEdgePadding = new Rect();
    private boolean useCompatPadding;
    private boolean preventCornerOverlap;

    private final CardViewHost cardHost;

    /**
     * Minimums set by users or XML; setMinWidthHeightInternal changes the View minimum only when
     * the implementation asks for more than these.
     */
    int minWidth;
    int minHeight;

    @Override
    public void setMinimumWidth(int minimumWidth) {
        TraceWeaver.i(111430);
        this.minWidth = minimumWidth;
        super.setMinimumWidth(minimumWidth);
        TraceWeaver.o(111430);
    }

    @Override
    public void setMinimumHeight(int minimumHeight) {
        TraceWeaver.i(111434);
        this.minHeight = minimumHeight;
        super.setMinimumHeight(minimumHeight);
        TraceWeaver.o(111434);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(111369);
        // Callback object through which the shared implementation reads and changes this
        // particular view.
        this.cardHost = new CardViewHost() {
            private Drawable cardBackground;

            {
                TraceWeaver.i(111306);
                TraceWeaver.o(111306);
            }

            @Override
            public void setCardBackground(Drawable drawable) {
                TraceWeaver.i(111307);
                this.cardBackground = drawable;
                setBackgroundDrawable(drawable);
                TraceWeaver.o(111307);
            }

            @Override
            public Rect getCardAndViewEdgePadding() {
                TraceWeaver.i(111324);
                Rect rect = cardAndViewEdgePadding;
                TraceWeaver.o(111324);
                return rect;
            }

            // Each side takes the stored edge padding if set, else the implementation's value,
            // then adds content padding. For example, an implementation left of 12 with unset edge
            // and content left 8 gives 20; an edge left of 4 gives 4 + 8 = 12. super.setPadding is
            // used because this class's setPadding would store the values as edge padding instead.
            @Override
            public void setShadowPadding(int left, int top, int right, int bottom) {
                TraceWeaver.i(111312);
                int left2 = resolveDimension(left, cardAndViewEdgePadding.left);
                int right2 = resolveDimension(right, cardAndViewEdgePadding.right);
                int top2 = resolveDimension(top, cardAndViewEdgePadding.top);
                int bottom2 = resolveDimension(bottom, cardAndViewEdgePadding.bottom);
                CustomCardView.super.setPadding(
                        left2 + contentPadding.left,
                        top2 + contentPadding.top,
                        right2 + contentPadding.right,
                        bottom2 + contentPadding.bottom);
                TraceWeaver.o(111312);
            }

            // Integer.MIN_VALUE marks the edge value as absent.
            private int resolveDimension(int paddingInner, int paddingEdge) {
                TraceWeaver.i(111326);
                int ret = paddingEdge != Integer.MIN_VALUE ? paddingEdge : paddingInner;
                TraceWeaver.o(111326);
                return ret;
            }

            @Override
            public Drawable getCardBackground() {
                TraceWeaver.i(111320);
                Drawable drawable = cardBackground;
                TraceWeaver.o(111320);
                return drawable;
            }

            // Calls super so minWidth and minHeight keep the user's values. With minWidth 100, a
            // request of 80 changes nothing, while 120 raises the View minimum to 120.
            @Override
            public void setMinWidthHeightInternal(int width, int height) {
                TraceWeaver.i(111318);
                if (width > minWidth) {
                    CustomCardView.super.setMinimumWidth(width);
                }
                if (height > minHeight) {
                    CustomCardView.super.setMinimumHeight(height);
                }
                TraceWeaver.o(111318);
            }


            @Override
            public boolean getPreventCornerOverlap() {
                TraceWeaver.i(111310);
                boolean preventCornerOverlap = CustomCardView.this.getPreventCornerOverlap();
                TraceWeaver.o(111310);
                return preventCornerOverlap;
            }
        };

        // Falls back to the CustomCardView style resource when neither XML nor the theme attribute
        // supplies values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView, defStyle,
                R.style.CustomCardView);
        ColorStateList backgroundColor;
        if (a.hasValue(R.styleable.CustomCardView_cardBackgroundColor)) {
            backgroundColor = a.getColorStateList(R.styleable.CustomCardView_cardBackgroundColor);
        } else {
            // There isn't one set, so we'll compute one based on the theme
            TypedArray aa = getContext().obtainStyledAttributes(colorBackgroundAttrs);
            // With no theme colorBackground, the fallback 0 has brightness 0 and selects the dark
            // color.
            int themeColorBackground = aa.getColor(0, 0);
            aa.recycle();
            // If the theme colorBackground is light, use our own light color, otherwise dark
            float[] hsv = new float[3];
            android.graphics.Color.colorToHSV(themeColorBackground, hsv);
            // hsv[2] is brightness from 0 to 1: white (1.0) picks the light card color, and black
            // (0.0) picks the dark one.
            backgroundColor = ColorStateList.valueOf(hsv[2] > 0.5f
                    ? getResources().getColor(R.color.custom_cardview_light_background)
                    : getResources().getColor(R.color.custom_cardview_dark_background));
        }
        float radius = a.getDimension(R.styleable.CustomCardView_cardCornerRadius, 0);
        float elevation = a.getDimension(R.styleable.CustomCardView_cardElevation, 0);
        float maxElevation = a.getDimension(R.styleable.CustomCardView_cardMaxElevation, 0);
        useCompatPadding = a.getBoolean(R.styleable.CustomCardView_cardUseCompatPadding, false);
        preventCornerOverlap = a.getBoolean(R.styleable.CustomCardView_cardPreventCornerOverlap, true);
        // Each side falls back to the general contentPadding. With contentPadding 8 and
        // contentPaddingLeft 2, left is 2 and the other sides are 8.
        int defaultPadding = a.getDimensionPixelSize(R.styleable.CustomCardView_contentPadding, 0);
        contentPadding.left = a.getDimensionPixelSize(R.styleable.CustomCardView_contentPaddingLeft, defaultPadding);
        contentPadding.top = a.getDimensionPixelSize(R.styleable.CustomCardView_contentPaddingTop, defaultPadding);
        contentPadding.right = a.getDimensionPixelSize(R.styleable.CustomCardView_contentPaddingRight, defaultPadding);
        contentPadding.bottom = a.getDimensionPixelSize(R.styleable.CustomCardView_contentPaddingBottom, defaultPadding);
        // Keeps maxElevation at least equal to elevation: elevation 6 with max 4 becomes max 6.
        if (elevation > maxElevation) {
            maxElevation = elevation;
        }
        minWidth = a.getDimensionPixelSize(R.styleable.CustomCardView_android_minWidth, 0);
        minHeight = a.getDimensionPixelSize(R.styleable.CustomCardView_android_minHeight, 0);

        // Integer.MIN_VALUE and -1 are the values passed on when these attributes are absent.
        int edgeColor = a.getColor(R.styleable.CustomCardView_cardEdgeColor, Integer.MIN_VALUE);
        int edgeWidth = a.getDimensionPixelSize(R.styleable.CustomCardView_cardEdgeWidth, -1);
        // An absent attribute leaves the sides at Integer.MIN_VALUE, which resolveDimension treats
        // as unset.
        int cardAndViewEdgePaddingDef = a.getDimensionPixelSize(R.styleable.CustomCardView_cardAndViewEdgePadding, Integer.MIN_VALUE);
        cardAndViewEdgePadding.left = a.getDimensionPixelSize(R.styleable.CustomCardView_cardAndViewEdgePaddingLeft, cardAndViewEdgePaddingDef);
        cardAndViewEdgePadding.top = a.getDimensionPixelSize(R.styleable.CustomCardView_cardAndViewEdgePaddingTop, cardAndViewEdgePaddingDef);
        cardAndViewEdgePadding.right = a.getDimensionPixelSize(R.styleable.CustomCardView_cardAndViewEdgePaddingRight, cardAndViewEdgePaddingDef);
        cardAndViewEdgePadding.bottom = a.getDimensionPixelSize(R.styleable.CustomCardView_cardAndViewEdgePaddingBottom, cardAndViewEdgePaddingDef);
        int shadowStartColor = a.getColor(R.styleable.CustomCardView_shadowStartColor, Integer.MIN_VALUE);
        int shadowEndColor = a.getColor(R.styleable.CustomCardView_shadowEndColor, Integer.MIN_VALUE);
        // Every value has been copied out, so the TypedArray can be recycled before
        // initialization.
        a.recycle();
        // Called last because the implementation may read cardHost, the padding rectangles and
        // preventCornerOverlap, and all of them are set by now.
        CustomCardView.IMPL.initialize(cardHost, context, backgroundColor, radius,
                elevation, maxElevation, edgeColor, edgeWidth, cardAndViewEdgePadding, shadowStartColor, shadowEndColor);
        TraceWeaver.o(111369);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        TraceWeaver.i(111410);
        setPaddingInternal(left, top, right, bottom);
        TraceWeaver.o(111410);
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        TraceWeaver.i(111411);
        setPaddingRelativeInternal(start,top,end,bottom);
        TraceWeaver.o(111411);
    }

    public void setPaddingInternal(int left, int top, int right, int bottom) {
        TraceWeaver.i(111412);
        cardAndViewEdgePadding.set(left, top,right,bottom);
        IMPL.updatePadding(cardHost);
        TraceWeaver.o(111412);
    }


    public void setPaddingRelativeInternal(int start, int top, int end, int bottom) {
        TraceWeaver.i(111413);
        // In RTL, start maps to the right side: start 4 and end 10 give left 10 and right 4.
        if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            cardAndViewEdgePadding.set(start, top, end, bottom);
        } else {
            cardAndViewEdgePadding.set(end, top, start, bottom);
        }
        IMPL.updatePadding(cardHost);
        TraceWeaver.o(111413);
    }

    public int[] getShadowColors() {
        TraceWeaver.i(111414);
        int[] shadowColors = IMPL.getShadowColors(cardHost);
        TraceWeaver.o(111414);
        return shadowColors;
    }

    public boolean getUseCompatPadding() {
        TraceWeaver.i(111415);
        boolean useCompatPadding = this.useCompatPadding;
        TraceWeaver.o(111415);
        return useCompatPadding;
    }

    /**
     * The implementation is notified only when the value actually changes.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        TraceWeaver.i(111416);
        if (this.useCompatPadding != useCompatPadding) {
            this.useCompatPadding = useCompatPadding;
            IMPL.onCompatPaddingChanged(cardHost);
        }
        TraceWeaver.o(111416);
    }


    /**
     * UNSPECIFIED specs pass through unchanged. AT_MOST or EXACTLY sizes are raised to the
     * rounded-up implementation minimum: AT_MOST 50 with a minimum of 61.3 becomes AT_MOST 62,
     * which can exceed what the parent offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(111421);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSpec2;
        int heightMeasureSpec2;
        if (widthMode != View.MeasureSpec.AT_MOST && widthMode != View.MeasureSpec.EXACTLY) {
            widthMeasureSpec2 = widthMeasureSpec;
        } else {
            int minWidth = (int) Math.ceil(IMPL.getMinWidth(cardHost));
            widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(Math.max(minWidth, View.MeasureSpec.getSize(widthMeasureSpec)),
                    widthMode);
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.AT_MOST && heightMode != View.MeasureSpec.EXACTLY) {
            heightMeasureSpec2 = heightMeasureSpec;
        } else {
            int minHeight = (int) Math.ceil(IMPL.getMinHeight(cardHost));
            heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(Math.max(minHeight, View.MeasureSpec.getSize(heightMeasureSpec)),
                    heightMode);
        }
        super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
        TraceWeaver.o(111421);
    }

    /**
     * Wraps the single color in a ColorStateList and shares the path of the ColorStateList
     * overload.
     */
    public void setCardBackgroundColor(@ColorInt int color) {
        TraceWeaver.i(111437);
        IMPL.setBackgroundColor(cardHost, ColorStateList.valueOf(color));
        TraceWeaver.o(111437);
    }

    public void setCardEdgeColor(int color) {
        TraceWeaver.i(111407);
        IMPL.setEdgeColor(cardHost, color);
        TraceWeaver.o(111407);
    }

    public void setCardEdgeWidth(int width) {
        TraceWeaver.i(111408);
        IMPL.setEdgeWidth(cardHost, width);
        TraceWeaver.o(111408);
    }

    public void setCardBackgroundColor(@Nullable ColorStateList color) {
        TraceWeaver.i(111439);
        IMPL.setBackgroundColor(cardHost, color);
        TraceWeaver.o(111439);
    }


    /**
     * These getters return the stored content padding, not the View's full padding.
     */
    public int getContentPaddingLeft() {
        TraceWeaver.i(111447);
        int paddingLeft = contentPadding.left;
        TraceWeaver.o(111447);
        return paddingLeft;
    }


    public int getContentPaddingRight() {
        TraceWeaver.i(111450);
        int paddingRight = contentPadding.right;
        TraceWeaver.o(111450);
        return paddingRight;
    }


    public int getContentPaddingTop() {
        TraceWeaver.i(111455);
        int paddingTop = contentPadding.top;
        TraceWeaver.o(111455);
        return paddingTop;
    }

    public int getContentPaddingBottom() {
        TraceWeaver.i(111459);
        int paddingBottom = contentPadding.bottom;
        TraceWeaver.o(111459);
        return paddingBottom;
    }

    public float getRadius() {
        TraceWeaver.i(111468);
        float radius = IMPL.getRadius(cardHost);
        TraceWeaver.o(111468);
        return radius;
    }

    public void setRadius(float radius) {
        TraceWeaver.i(111463);
        IMPL.setRadius(cardHost, radius);
        TraceWeaver.o(111463);
    }


    @NonNull
    public ColorStateList getCardBackgroundColor() {
        TraceWeaver.i(111444);
        ColorStateList backgroundColor = IMPL.getBackgroundColor(cardHost);
        TraceWeaver.o(111444);
        return backgroundColor;
    }

    public float getCardElevation() {
        TraceWeaver.i(111473);
        float elevation = IMPL.getElevation(cardHost);
        TraceWeaver.o(111473);
        return elevation;
    }

    public void setCardElevation(float elevation) {
        TraceWeaver.i(111470);
        IMPL.setElevation(cardHost, elevation);
        TraceWeaver.o(111470);
    }

    public float getMaxCardElevation() {
        TraceWeaver.i(111476);
        float maxElevation = IMPL.getMaxElevation(cardHost);
        TraceWeaver.o(111476);
        return maxElevation;
    }

    public void setMaxCardElevation(float maxElevation) {
        TraceWeaver.i(111475);
        IMPL.setMaxElevation(cardHost, maxElevation);
        TraceWeaver.o(111475);
    }

    /**
     * Also read by cardHost.getPreventCornerOverlap for the implementation.
     */
    public boolean getPreventCornerOverlap() {
        TraceWeaver.i(111479);
        boolean preventCornerOverlap = this.preventCornerOverlap;
        TraceWeaver.o(111479);
        return preventCornerOverlap;
    }

    /**
     * The implementation is notified only when the value actually changes.
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        TraceWeaver.i(111482);
        if (preventCornerOverlap != this.preventCornerOverlap) {
            this.preventCornerOverlap = preventCornerOverlap;
            IMPL.onPreventCornerOverlapChanged(cardHost);
        }
        TraceWeaver.o(111482);
    }

    /**
     * Assigned in the static initializer above, which Java allows before this declaration.
     */
    private static final CardViewImpl IMPL;

}
