/*
 * TextView that, when PerformanceLevel reports an OS version of 12 or above, reads a custom
 * text-style attribute at construction and draws bold styles with the sans-serif-medium face
 * instead of fake bold; other styles get the default face of that style. It can also stop
 * reporting horizontal or vertical scrollability, so callers asking canScroll see it as
 * unscrollable in that direction.
 */
package com.nearme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.nearme.play.R;

import performance.PerformanceLevel;

/**
 * This is a {@link TextView} that adapt to the current font.
 */
@SuppressLint("AppCompatCustomView")
public class FontAdapterTextView extends TextView {

    private static final String TAG = "FontAdapterTextView";

    /**
     * Static, so setDebugable switches style logging for all instances at once.
     */
    private static boolean DEBUGABLE = false;

    private boolean isHorizontalScrollable = true;
    private boolean isVerticalScrollable = true;

    /**
     * Cached on first use for the life of the process; null means not yet checked.
     */
    private static Boolean isOverBrandOs6;

    public FontAdapterTextView(Context context) {
        this(context, null);
    }

    public FontAdapterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontAdapterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWhenOverBrandOs6(context, attrs, defStyleAttr);
    }

    private void initWhenOverBrandOs6(Context context, AttributeSet attrs, int defStyle) {
        if (!isOverBrandOS6()) {
            return;
        }
        setCustomTextStyle(context, attrs, defStyle);
    }

    private static boolean isOverBrandOS6() {
        if (isOverBrandOs6 == null) {
            isOverBrandOs6 = PerformanceLevel.getColorOsVersion() >= 12;
        }
        return isOverBrandOs6;
    }

    /**
     * Reads fatv_text_style, where -1 means unset and leaves the typeface alone. Bold maps to
     * medium normal and bold italic to medium italic, with fake bold off so the weight is not
     * doubled; if creating the face throws, fake bold is turned back on. Other errors are logged,
     * and an obtained array is recycled in the finally block.
     */
    private void setCustomTextStyle(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = null;
        try {
            Resources.Theme theme = context.getTheme();
            if (null != theme) {
                typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TextStyleAttrs, defStyle, 0);
            } else {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextStyleAttrs, defStyle, 0);
            }
            int style = typedArray.getInt(R.styleable.TextStyleAttrs_fatv_text_style, -1);
            if (style != -1) {
                if (DEBUGABLE) {
                    Log.w(TAG, "textStyle = " + style);
                }
                if (isOverBrandOS6() && (style == Typeface.BOLD || style == Typeface.BOLD_ITALIC)) {
                    try {
                        getPaint().setFakeBoldText(false);
                        Typeface tf =
                                Typeface.create("sans-serif-medium", style == Typeface.BOLD ? Typeface.NORMAL : Typeface.ITALIC);
                        setTypeface(tf);
                    } catch (Throwable ignore) {
                        getPaint().setFakeBoldText(true);
                        Log.w(TAG, ignore.getMessage());
                    }
                } else {
                    setTypeface(Typeface.defaultFromStyle(style));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    public static void setDebugable(boolean enable) {
        DEBUGABLE = enable;
    }

    /**
     * Returns false whenever the flag is cleared, whatever the text's extent.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return isHorizontalScrollable && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return isVerticalScrollable && super.canScrollVertically(direction);
    }

    public boolean isHorizontalScrollable() {
        return isHorizontalScrollable;
    }

    public boolean isVerticalScrollable() {
        return isVerticalScrollable;
    }

    public void setHorizontalScrollable(boolean horizontalScrollable) {
        isHorizontalScrollable = horizontalScrollable;
    }

    /**
     * Switches to medium weight only on the newer OS; failures are ignored and leave the current
     * face.
     */
    public void setMediumType() {
        if (isOverBrandOS6()) {
            try {
                getPaint().setFakeBoldText(false);
                Typeface tf = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                setTypeface(tf);
            } catch (Throwable ignore) {
            }
        }
    }

    public void setVerticalScrollable(boolean verticalScrollable) {
        isVerticalScrollable = verticalScrollable;
    }
}
