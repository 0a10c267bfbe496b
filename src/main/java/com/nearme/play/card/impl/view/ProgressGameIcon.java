/*
 * Composite icon view that inflates a layout holding a rounded image and a circular sweep progress
 * view into itself, and hands both children to callers through getters. The constructor first
 * scans the raw XML layout_width and layout_height values, then inflates, then applies an optional
 * corner radius from the styled attributes. initView reads the parsed sizes, so the scan must come
 * first, and the radius step needs the inflated icon. setGameIcon loads a static or animated icon
 * into the image child through GameInfo, with a fixed-colour placeholder.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

public class ProgressGameIcon extends FrameLayout {
    private ViewGroup mRoot; //根view

    private QgRoundedImageView mIcon;
    private CircleSweepProgressView mProgressView;
    /**
     * Sizes in dp parsed from the XML layout attributes; -1 marks a value that was absent or
     * unparsable, and initView then leaves the icon's own size alone.
     */
    private float mWidth = -1.0F;
    private float mHeight = -1.0F;
    private final Context mContext;

    public ProgressGameIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132768);
        mContext = context;

        // Get width and height attributes
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            try {
                if (attrs.getAttributeName(i).equals("layout_width")) {
                    String widthValue = attrs.getAttributeValue(i);
                    // Reads the raw XML value and strips its last three characters as a unit suffix,
                    // so "48.0dip" parses to 48.0; a value such as "match_parent" or a resource
                    // reference cannot be parsed and leaves the default in place.
                    mWidth = Float.parseFloat(widthValue.substring(0, widthValue.length() - 3));
                } else if (attrs.getAttributeName(i).equals("layout_height")) {
                    String heightValue = attrs.getAttributeValue(i);
                    mHeight = Float.parseFloat(heightValue.substring(0, heightValue.length() - 3));
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                // Keep the -1 default for this dimension.
            }
        }

        initView();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressGameIcon);
        float mRectRadius = ta.getDimension(R.styleable.ProgressGameIcon_game_icon_riv_corner_radius, 0);
        // A zero or missing radius leaves the corner radius that the inflated layout gave the
        // icon.
        if (mRectRadius != 0) {
            setRectRadius(mRectRadius);
        }
        ta.recycle();
        TraceWeaver.o(132768);
    }

    private void initView() {
        TraceWeaver.i(132772);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // returned root is this view itself.
        mRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.progress_game_icon_ly, this, true);
        mIcon = mRoot.findViewById(R.id.game_icon);

        // Both dimensions must be positive: with one unparsed, e.g. width 48 and height -1,
        // neither is applied. Each value is converted from dp to pixels through ScreenUtils.
        if (mWidth > 0 && mHeight > 0) {
            ViewGroup.LayoutParams layoutParams = mIcon.getLayoutParams();
            layoutParams.width = ScreenUtils.resourcesDpToPx(getResources(), mWidth);
            layoutParams.height = ScreenUtils.resourcesDpToPx(getResources(), mHeight);
        }
        mProgressView = (CircleSweepProgressView) mRoot.findViewById(R.id.game_progress);
        TraceWeaver.o(132772);
    }

    public void setGameIcon(String icon, String gifUrl) {
        TraceWeaver.i(132776);
        // A new placeholder is built on each call; the constant is the drawable's colour value.
        ColorDrawable placeHolder = new ColorDrawable(218103808);
        GameInfo.setGifIconPicUrl(mIcon, icon, gifUrl, placeHolder);
        TraceWeaver.o(132776);
    }

    public void setRectRadius(float radius) {
        TraceWeaver.i(132775);
        mIcon.setCornerRadius(radius);
        TraceWeaver.o(132775);
    }

    public QgRoundedImageView getIcon() {
        TraceWeaver.i(132777);
        QgRoundedImageView qgRoundedImageView = mIcon;
        TraceWeaver.o(132777);
        return qgRoundedImageView;
    }

    /**
     * Callers set progress on this view directly; nothing in this class changes it.
     */
    public CircleSweepProgressView getProgressView() {
        TraceWeaver.i(132778);
        CircleSweepProgressView circleSweepProgressView = mProgressView;
        TraceWeaver.o(132778);
        return circleSweepProgressView;
    }
}
