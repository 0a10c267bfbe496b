/*
 * Footer view that inflates one layout into itself and switches between three mutually exclusive
 * rows: a loading row with text, a tappable "more" row, and a "no more" row with a line on each
 * side. Callers pick a row with showLoading, showMoreText or showNoMoreRoot. Each of these makes
 * the footer and its root visible, hides the other two rows and sets the chosen row's text. Clicks
 * and text styling go to the more row only, while setTextColor recolours all three rows and tints
 * the side lines.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.dalreren.perftest.trace.TraceWeaver;

import viewstyle.ViewStyleHelper;

public class QgFooterLoadingView extends BaseFooterLoadingView {
    private final COUICircleProgressBar mLoadingView;
    private final ImageView mTopLine;
    private final ViewGroup mRoot;
    private final ViewGroup mLoadingRoot;
    private final TextView mLoadingText;
    private final ViewGroup mMoreRoot;
    private final TextView mMoreText;
    private final ViewGroup mNoMoreRoot;
    private final TextView mNoMoreText;
    private final ImageView mLeftLine;
    private final ImageView mRightLine;

    public QgFooterLoadingView(Context context) {
        this(context, null);
        TraceWeaver.i(105229);
        TraceWeaver.o(105229);
    }

    public QgFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105232);
        // Inflating with attachToRoot set to true adds the layout's children to this view and
        // returns this view, so mRoot is the footer itself and every later lookup searches that
        // tree.
        mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_loading_view, this, true);

        mLoadingRoot = mRoot.findViewById(R.id.loading_root);
        mLoadingText = mRoot.findViewById(R.id.loading_text);

        mMoreRoot = mRoot.findViewById(R.id.more_root);
        mMoreText = mRoot.findViewById(R.id.more_text);

        mNoMoreRoot = mRoot.findViewById(R.id.no_more_root);
        mNoMoreText = mRoot.findViewById(R.id.no_more_text);
        mTopLine = mRoot.findViewById(R.id.loading_top_line);
        mLoadingView = findViewById(R.id.footer_loading_progress);

        mLeftLine = mRoot.findViewById(R.id.no_more_left_line);
        mRightLine = mRoot.findViewById(R.id.no_more_right_line);
        ViewStyleHelper.applyTextStyle(mMoreText);
        TraceWeaver.o(105232);
    }

    /**
     * The clickable flag goes to the more row instead of the footer, and super is not called, so
     * the footer's own clickable state is left as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        TraceWeaver.i(105257);
        mMoreRoot.setClickable(clickable);
        TraceWeaver.o(105257);
    }

    /**
     * Targets the text inside the more row, separately from the row's clickable flag that
     * setClickable sets.
     */
    @Override
    public void setMoreTextClickable(boolean clickable) {
        TraceWeaver.i(105238);
        mMoreText.setClickable(clickable);
        TraceWeaver.o(105238);
    }

    /**
     * The single-argument setTextSize reads textHeight as scaled pixels. The arrow is drawn after
     * the text at its intrinsic size, a null arrow clears that slot, and arrowPadding is the gap
     * between text and arrow.
     */
    @Override
    public void setMoreTextStyle(int textColor, float textHeight, Drawable arrow, int arrowPadding) {
        TraceWeaver.i(105259);
        if(mMoreText != null){
            mMoreText.setTextColor(textColor);
            mMoreText.setTextSize(textHeight);
            mMoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            mMoreText.setCompoundDrawablePadding(arrowPadding);
        }
        TraceWeaver.o(105259);
    }

    /**
     * The listener is attached to the more row only, so taps on the loading or no-more rows are
     * not reported through it.
     */
    @Override
    public void setOCL(View.OnClickListener l) {
        TraceWeaver.i(105255);
        mMoreRoot.setOnClickListener(l);
        TraceWeaver.o(105255);
    }

    /**
     * The same colour goes to the text of all three rows, and the side lines are tinted to match.
     */
    @Override
    public void setTextColor(int color) {
        TraceWeaver.i(105240);
        if (mNoMoreRoot != null) {
            mNoMoreText.setTextColor(color);
        }
        if (mMoreText != null) {
            mMoreText.setTextColor(color);
        }
        if (mLoadingRoot != null) {
            mLoadingText.setTextColor(color);
        }
        if (mLeftLine != null && mRightLine != null) {
            Drawable drawable = mLeftLine.getDrawable();
            if (drawable != null) {
                // mutate gives this drawable its own state, so the SRC_ATOP tint does not reach
                // other views that load the same resource. The one tinted instance is then set on
                // both lines, which replaces the right line's own drawable.
                drawable = drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                mLeftLine.setImageDrawable(drawable);
                mRightLine.setImageDrawable(drawable);
            }
        }
        TraceWeaver.o(105240);
    }

    /**
     * Resets the visibility of all three rows on each call, so calls can come in any order and the
     * last one decides which row shows.
     */
    @Override
    public void showLoading(String string) {
        TraceWeaver.i(105245);
        setVisibility(VISIBLE);
        mRoot.setVisibility(VISIBLE);

        mLoadingRoot.setVisibility(VISIBLE);
        mMoreRoot.setVisibility(GONE);
        mNoMoreRoot.setVisibility(GONE);

        mLoadingText.setText(string);
        TraceWeaver.o(105245);
    }

    @Override
    public void showMoreText(String string) {
        TraceWeaver.i(105248);
        setVisibility(VISIBLE);
        mRoot.setVisibility(VISIBLE);

        mLoadingRoot.setVisibility(GONE);
        mNoMoreRoot.setVisibility(GONE);
        mMoreRoot.setVisibility(VISIBLE);
        mMoreText.setText(string);
        TraceWeaver.o(105248);
    }

    @Override
    public void showNoMoreRoot(String string) {
        TraceWeaver.i(105252);
        setVisibility(VISIBLE);
        mRoot.setVisibility(VISIBLE);

        mLoadingRoot.setVisibility(GONE);
        mMoreRoot.setVisibility(GONE);
        mNoMoreRoot.setVisibility(VISIBLE);

        mNoMoreText.setText(string);
        TraceWeaver.o(105252);
    }

}
