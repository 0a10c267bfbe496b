/*
 * A TextView that, where RomVersionUtil reports 12 or higher, reads a custom text-style attribute
 * at construction and maps bold styles to a medium-weight sans-serif face instead of synthetic
 * bold. All constructors lead into the three-argument one, which calls initTypeface. The support
 * check runs once and is cached in a static field shared by every instance. Separately, two
 * per-instance flags let callers veto horizontal or vertical scrolling.
 */
package com.oplus.play.standalone.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;

import res.TopicSharedTransition;

import dialog.RomVersionUtil;

@SuppressLint("AppCompatCustomView")
public class FontAdapterTextView extends TextView {
    private static final String LOG_TAG = "FontAdapterTextView";
    /**
     * Static, so setDebugable turns logging of the read text style on or off for every instance at
     * once.
     */
    private static boolean debugable = false;

    static {
        TraceWeaver.i(99649);
        TraceWeaver.o(99649);
    }

    public FontAdapterTextView(Context context) {
        this(context, null);
        TraceWeaver.i(99579);
        TraceWeaver.o(99579);
    }

    public FontAdapterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(99585);
        TraceWeaver.o(99585);
    }

    public FontAdapterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99587);
        initTypeface(context, attrs, defStyleAttr);
        TraceWeaver.o(99587);
    }

    private void initTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        TraceWeaver.i(99589);
        if (isMediumFontSupported()) {
            applyTextStyle(context, attrs, defStyleAttr);
        }
        TraceWeaver.o(99589);
    }

    /**
     * Null until the first isMediumFontSupported call, after which it holds the cached result of
     * the version check.
     */
    private static Boolean mediumFontSupported = null;

    private static boolean isMediumFontSupported() {
        TraceWeaver.i(99623);
        if (mediumFontSupported == null) {
            mediumFontSupported = RomVersionUtil.getRomVersion() >= 12;
        }
        boolean andSet = mediumFontSupported;
        TraceWeaver.o(99623);
        return andSet;
    }

    @SuppressLint("WrongConstant")
    private void applyTextStyle(Context context, AttributeSet attrs, int defStyle) {
        TraceWeaver.i(99590);
        TypedArray textStyleAttrs = null;
        try {
            Resources.Theme theme = context.getTheme();
            textStyleAttrs = theme != null ?
                    theme.obtainStyledAttributes(attrs, TopicSharedTransition.TextStyleAttrs, defStyle, 0) :
                    context.obtainStyledAttributes(attrs, TopicSharedTransition.TextStyleAttrs, defStyle, 0);
            // -1 is the fallback when the attribute is absent; the early return still runs the
            // finally block, so the array is recycled.
            int textStyle = textStyleAttrs.getInt(TopicSharedTransition.TextStyleAttrs_fatv_text_style, -1);
            if (textStyle == -1) {
                return;
            }
            if (debugable) {
                Log.w(LOG_TAG, "textStyle = " + textStyle);
            }
            // BOLD (1) maps to sans-serif-medium NORMAL and BOLD_ITALIC (3) to sans-serif-medium
            // ITALIC, with fake bold cleared so only the medium face supplies the weight.
            if (isMediumFontSupported() && (textStyle == Typeface.BOLD || textStyle == Typeface.BOLD_ITALIC)) {
                try {
                    getPaint().setFakeBoldText(false);
                    setTypeface(Typeface.create("sans-serif-medium", textStyle != Typeface.BOLD ? Typeface.ITALIC : Typeface.NORMAL));
                } catch (Throwable e) {
                    // If creating or setting the face throws, synthetic bold is turned back on as
                    // the fallback.
                    getPaint().setFakeBoldText(true);
                    Log.w(LOG_TAG, e.getMessage());
                }
            } else {
                // Other styles, such as 2 for ITALIC, use the platform default face for that
                // style.
                setTypeface(Typeface.defaultFromStyle(textStyle));
            }
        } catch (Exception e) {
            // Failures while reading attributes are logged here instead of escaping the
            // constructor.
            Log.w(LOG_TAG, e);
        } finally {
            if (textStyleAttrs != null) {
                textStyleAttrs.recycle();
            }
            TraceWeaver.o(99590);
        }
    }

    public static void setDebugable(boolean debugable) {
        TraceWeaver.i(99620);
        FontAdapterTextView.debugable = debugable;
        TraceWeaver.o(99620);
    }

    private boolean horizontalScrollable = true;
    private boolean verticalScrollable = true;

    public void setHorizontalScrollable(boolean horizontalScrollable) {
        TraceWeaver.i(99631);
        this.horizontalScrollable = horizontalScrollable;
        TraceWeaver.o(99631);
    }

    public void setVerticalScrollable(boolean verticalScrollable) {
        TraceWeaver.i(99642);
        this.verticalScrollable = verticalScrollable;
        TraceWeaver.o(99642);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        TraceWeaver.i(99613);
        // Returns false whenever the flag is cleared and otherwise defers to TextView;
        // canScrollVertically below works the same way with its own flag.
        boolean r = horizontalScrollable && super.canScrollHorizontally(direction);
        TraceWeaver.o(99613);
        return r;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        TraceWeaver.i(99618);
        boolean r = verticalScrollable && super.canScrollVertically(direction);
        TraceWeaver.o(99618);
        return r;
    }
}
