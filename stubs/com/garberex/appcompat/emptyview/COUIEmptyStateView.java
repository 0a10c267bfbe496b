// Stands in for the vendor UI library's COUIEmptyStateView (com.garberex.appcompat.emptyview), which
// no registry serves: an empty/error page with an animation or a picture, a title, a subtitle and an
// action button. Here a vertical LinearLayout over the parts its layout gives it as children: an
// animation view (Lottie), an ImageView, and TextViews taken in order as title, subtitle and action.
// g() plays the animation.
package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class COUIEmptyStateView extends LinearLayout {
    private LottieAnimationView animView;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<TextView> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LottieAnimationView) {
                animView = (LottieAnimationView) child;
            } else if (child instanceof ImageView) {
                imageView = (ImageView) child;
            } else if (child instanceof TextView) {
                texts.add((TextView) child);
            }
        }
        titleView = texts.size() > 0 ? texts.get(0) : null;
        subtitleView = texts.size() > 1 ? texts.get(1) : null;
        actionView = texts.size() > 2 ? texts.get(2) : null;
        if (animView != null) {
            // A missing animation file leaves the picture in its place.
            animView.setFailureListener(error -> {
                animView.setVisibility(GONE);
                if (imageView != null) {
                    imageView.setVisibility(VISIBLE);
                }
            });
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getContext().getString(resId));
    }

    public void setTitleText(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setSubtitle(int resId) {
        if (subtitleView != null) {
            subtitleView.setText(resId);
        }
    }

    public void setActionText(int resId) {
        if (actionView != null) {
            actionView.setText(resId);
        }
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        }
    }

    /** Shows the picture in place of the animation. */
    public void setImageRes(int resId) {
        if (animView != null) {
            animView.setVisibility(GONE);
        }
        if (imageView != null) {
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        }
    }

    /** Shows the animation (an asset path) in place of the picture. */
    public void setAnimFileName(String fileName) {
        if (animView == null) {
            return;
        }
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        animView.setVisibility(VISIBLE);
        animView.setAnimation(fileName);
    }

    /** Plays the animation. */
    public void g() {
        if (animView != null && animView.getVisibility() == VISIBLE) {
            animView.playAnimation();
        }
    }
}
