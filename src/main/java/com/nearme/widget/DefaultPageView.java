/*
 * A PageView with ready-made loading, no-data and error pages, each inflated to fill the parent,
 * plus a fade transition to the content page and error text chosen from the error code. When three
 * children exist, the next child added is recorded as the content page, and showContentView with
 * animation runs the fade through startAnimation. A listener set by setAnimListener receives the
 * out animation's events.
 */
package com.nearme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import wl.NetworkStatusStrings;
import wl.ResAnim;
import wl.ResDrawable;
import wl.ResId;
import wl.ResLayout;

import com.oplus.play.core.util.NetworkUtils;

public class DefaultPageView extends PageView {
    private ImageView mErrorImg;
    private TextView mErrorMessage;
    /**
     * True while an out animation runs; startAnimation calls made meanwhile are dropped, not
     * queued.
     */
    private boolean isContentInAnimation = false;
    private Animation.AnimationListener mAnimationListener = null;

    public DefaultPageView(Context context) {
        super(context);
        initView();
    }

    public DefaultPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds the default pages first through this(context), then sets the content.
     */
    public DefaultPageView(Context context, int layoutId) {
        this(context);
        setContentView(layoutId, null);
    }

    public DefaultPageView(Context context, View contentView) {
        this(context);
        setContentView(contentView, null);
    }

    private View initErrorView() {
        View errorView = View.inflate(getContext(), ResLayout.page_load_error, null);
        mErrorMessage = (TextView) errorView.findViewById(ResId.error_message);
        mErrorImg = (ImageView) errorView.findViewById(ResId.error_img);
        return errorView;
    }

    /**
     * Registers the three default pages; the error view's message and image are kept in fields for
     * showLoadErrorView.
     */
    private void initView() {
        View loadingView = View.inflate(getContext(), ResLayout.page_loading,null);
        setLoadingView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setNoDataView(ResLayout.page_no_data, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setLoadErrorView(this.initErrorView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing when isAllow rejects the index, while a transition is already running, or when
     * the target is already displayed.
     */
    private void startAnimation(final int viewIndex) {
        if(!isAllow(viewIndex)) {
            return;
        }
        if(!isContentInAnimation && viewIndex != getDisplayedChild()) {
            isContentInAnimation = true;
            // The target is made visible first so it can play its in animation while the current
            // page plays its out animation.
            getChildAt(viewIndex).setVisibility(View.VISIBLE);
            Animation outAnimation = getCurrentView().getAnimation();
            Animation inAnimation = AnimationUtils.loadAnimation(getContext(), ResAnim.content_in);
            // If the current page is still mid-animation, the switch happens at once with no
            // transition, and the flag is cleared.
            if(outAnimation != null && outAnimation.hasStarted() && !outAnimation.hasEnded()) {
                this.setDisplayedChild(viewIndex);
                isContentInAnimation = false;
                return;
            }

            outAnimation = AnimationUtils.loadAnimation(getContext(), ResAnim.content_out);
            // Only the out animation's events are forwarded to mAnimationListener; the in
            // animation has no listener.
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The displayed child is switched only when the out animation ends, unless
                    // another page was shown meanwhile. The in animation runs on the target in the
                    // meantime.
                    if(getChildAt(viewIndex).getVisibility() == View.VISIBLE) {
                        setDisplayedChild(viewIndex);
                    }
                    isContentInAnimation = false;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart(animation);
                    }
                }
            });
            // Both animations start together.
            getCurrentView().startAnimation(outAnimation);
            getChildAt(viewIndex).startAnimation(inAnimation);
        }
    }

    /**
     * When exactly three children already exist, the new view is treated as the content page, and
     * mIndexContent is set to the last child index. Other additions leave mIndexContent unchanged.
     */
    @Override
    public void addView(View childView, int index, ViewGroup.LayoutParams params) {
        if(getChildCount() == 3) {
            super.addView(childView, index,params);
            mIndexContent = getChildCount() -1;
        } else {
            super.addView(childView, index,params);
        }
    }

    public void clearAnimListener() {
        mAnimationListener = null;
    }

    public void setAnimListener(Animation.AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    /**
     * Without animation, PageView's own switch is used.
     */
    @Override
    public void showContentView(boolean hasAnimation) {
        if(hasAnimation) {
            startAnimation(mIndexContent);
        } else {
            super.showContentView(hasAnimation);
        }
    }

    /**
     * The superclass call runs first, and the text and image are then set here. With retry, the
     * message is picked in this order: no network wins over any code; 412, 1000 and 1001 map to
     * fixed strings; 200 and -1 use errorMsg or a default; any other code shows load_failed. For
     * example, code 412 while offline shows the unconnected text.
     */
    @Override
    public void showLoadErrorView(String errorMsg, int errorCode, boolean hasAnimation, boolean showRetry) {
        super.showLoadErrorView(errorMsg, errorCode, hasAnimation, showRetry);
        mErrorImg.setVisibility(View.VISIBLE);
        if(showRetry) {
            if(!NetworkUtils.isNetworkAvailable(getContext())){
                mErrorMessage.setText(this.getNetworkUnconnectedDes());
            } else if(errorCode == 412) {
                mErrorMessage.setText(NetworkStatusStrings.precondition_failed);
            } else if(errorCode == 1000) {
                mErrorMessage.setText(NetworkStatusStrings.error_code_1000);
            } else if(errorCode == 1001) {
                mErrorMessage.setText(NetworkStatusStrings.error_code_1001);
            } else if(errorCode == 200 || errorCode == -1) {
                if(!TextUtils.isEmpty(errorMsg)){
                    mErrorMessage.setText(errorMsg);
                } else {
                    mErrorMessage.setText(getResources().getString(NetworkStatusStrings.load_error_default));
                }
            } else {
                mErrorMessage.setText(NetworkStatusStrings.load_failed);
            }

            mErrorImg.setImageResource(ResDrawable.load_error_retry);
        } else {
            // Without retry, the caller's message is shown as it is, or cleared, beside the plain
            // error image.
            if(!TextUtils.isEmpty(errorMsg)) {
                mErrorMessage.setText(errorMsg);
            } else {
                mErrorMessage.setText("");
            }

            mErrorImg.setImageResource(ResDrawable.load_error);
        }
    }

    /**
     * The message is set on the empty page only when mIndexNoData differs from ERROR_INDEX and the
     * view found as empty_page is a ColorEmptyPage. The superclass then does its own handling.
     */
    @Override
    public void showNoData(String noDataMsg) {
        if(mIndexNoData != ERROR_INDEX) {
            View noDataView = findViewById(ResId.empty_page);
            if(noDataView instanceof ColorEmptyPage) {
                ((ColorEmptyPage) noDataView).setMessage(noDataMsg);
            }
        }

        super.showNoData(noDataMsg);
    }

}
