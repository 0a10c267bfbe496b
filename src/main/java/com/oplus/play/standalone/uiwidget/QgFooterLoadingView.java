/*
 * Implements the footer by inflating a layout that holds three containers, for loading, load-more
 * and error, each with a text and an icon. Each show method makes the footer visible and shows
 * exactly one container, so no two states appear together. Click handling goes only to the
 * load-more container, and setTextColor and applyTextStyle restyle the texts and icons after
 * construction. All child references are looked up once in the constructor and never reassigned.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;

import res.ResourceIds;
import res.PlaybackState;

import text.TextViewHelper;

/**
 * 统一的 Footer Loading 组件。
 */
public class QgFooterLoadingView extends BaseFooterLoadingView {

    /**
     * Inflating with attachToRoot true returns the root that was passed in, so this field refers
     * to this footer view itself.
     */
    private final ViewGroup rootView;
    private final ViewGroup loadingContainer;
    private final TextView loadingText;

    private final ViewGroup moreContainer;
    private final TextView moreText;

    private final ViewGroup errorContainer;
    private final TextView errorText;

    private final ImageView loadingIcon;
    private final ImageView moreIcon;
    private final ImageView errorIcon;
    public QgFooterLoadingView(Context context) {
        // Delegates so that inflation and every child lookup happen in one place.
        this(context, null);
        TraceWeaver.i(100001);
        TraceWeaver.o(100001);
    }

    public QgFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(100008);
        rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(PlaybackState.footer_loading_view, this, true);
        loadingContainer = rootView.findViewById(ResourceIds.loading_container);
        loadingText = rootView.findViewById(ResourceIds.loading_text);
        moreContainer = rootView.findViewById(ResourceIds.more_container);
        moreText = rootView.findViewById(ResourceIds.more_text);
        errorContainer = rootView.findViewById(ResourceIds.error_container);
        errorText = rootView.findViewById(ResourceIds.error_text);

        loadingIcon = rootView.findViewById(ResourceIds.loading_icon);
        moreIcon = rootView.findViewById(ResourceIds.more_icon);
        errorIcon = rootView.findViewById(ResourceIds.error_icon);
        TextViewHelper.apply(moreText);
        TraceWeaver.o(100008);
    }

    @Override
    public void showLoadMore(String loadMoreText) {
        TraceWeaver.i(100026);
        setVisibility(VISIBLE);
        rootView.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        moreContainer.setVisibility(VISIBLE);
        moreText.setText(loadMoreText);
        TraceWeaver.o(100026);
    }

    @Override
    public void showLoading(String loadingTextValue) {
        TraceWeaver.i(100022);
        setVisibility(VISIBLE);
        rootView.setVisibility(VISIBLE);
        loadingContainer.setVisibility(VISIBLE);
        moreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        loadingText.setText(loadingTextValue);
        TraceWeaver.o(100022);
    }

    @Override
    public void showErrorState(String errorTextValue) {
        TraceWeaver.i(100031);
        setVisibility(VISIBLE);
        rootView.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        moreContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        errorText.setText(errorTextValue);
        TraceWeaver.o(100031);
    }

    @Override
    public void setOCL(OnClickListener l) {
        TraceWeaver.i(100036);
        // Only the load-more container receives the listener, so taps on the loading or error
        // states are not delivered through it.
        moreContainer.setOnClickListener(l);
        TraceWeaver.o(100036);
    }

    @Override
    public void setClickable(boolean clickable) {
        TraceWeaver.i(100040);
        // Does not call super, so this method never changes the footer's own clickable flag, only
        // the load-more container's.
        moreContainer.setClickable(clickable);
        TraceWeaver.o(100040);
    }

    @Override
    public void setTextColor(int iColor) {
        TraceWeaver.i(100018);
        if (errorContainer != null) {
            errorText.setTextColor(iColor);
        }
        if (moreText != null) {
            moreText.setTextColor(iColor);
        }
        if (loadingContainer != null) {
            loadingText.setTextColor(iColor);
        }

        if (moreIcon != null && errorIcon != null) {
            Drawable drawable = moreIcon.getDrawable();
            if (drawable != null) {
                // mutate gives this drawable its own state, so the color filter does not tint
                // other views that share the same resource; the loading icon is left untinted.
                Drawable tdb = drawable.mutate();
                tdb.setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
                moreIcon.setImageDrawable(tdb);
                // Both icons then hold the one tinted drawable object, so the error icon shows the
                // load-more image.
                errorIcon.setImageDrawable(tdb);
            }
        }
        TraceWeaver.o(100018);
    }

    @Override
    public void setMoreTextClickable(boolean clickable) {
        TraceWeaver.i(100016);
        moreText.setClickable(clickable);
        TraceWeaver.o(100016);
    }

    @Override
    public void applyTextStyle(int color, float size, Drawable drawable, int padding) {
        TraceWeaver.i(100045);
        if (moreText != null) {
            moreText.setTextColor(color);
            // setTextSize with a bare float is taken in scaled pixels; the drawable goes to the
            // right of the text at its intrinsic size, with padding pixels between them.
            moreText.setTextSize(size);
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            moreText.setCompoundDrawablePadding(padding);
        }
        TraceWeaver.o(100045);
    }
}
