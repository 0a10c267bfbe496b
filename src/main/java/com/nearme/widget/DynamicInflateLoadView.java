/*
 * Manages a page container whose children are a content view plus loading, load-error and no-data
 * pages, and inflates the three non-content pages only when they are first shown. Showing the
 * content page with animation fades the current child out while the content fades in. Every other
 * show call bumps a shared request counter, so an animated switch still fading out does not
 * override the later page. The content and load-error setters, and the view-based loading and
 * no-data setters, mark the isContent flag, which addView reads to record the content child's
 * index. Callers can register two listeners, one for the fade-out and one for the fade-in.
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

import res.AnimRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.NetworkStatusStrings;

import com.oplus.play.core.util.NetworkUtils;

public class DynamicInflateLoadView extends PageView{

    /**
     * Both widget references are assigned only by initErrorView, so they stay null when the error
     * page came from a caller's own layout.
     */
    private TextView mErrorMessage;
    private ImageView mErrorImg;
    private boolean isContentInAnimation = false;
    private boolean isContent = true;
    /**
     * Request counter: the animated path captures its value, and each non-animated show increments
     * it so a pending fade-out can tell it has been superseded.
     */
    private int mShowRequest = 0;
    private Animation.AnimationListener mAnimationListener = null;
    private Animation.AnimationListener mAnimationInListener = null;

    public DynamicInflateLoadView(Context context) {
        super(context);
    }

    public DynamicInflateLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the content page at construction, so isContent is already true when the child is added.
     */
    public DynamicInflateLoadView(Context context, int content) {
        this(context);
        setContentView(content, null);
    }

    public DynamicInflateLoadView(Context context, View view) {
        this(context);
        setContentView(view, null);
    }

    /**
     * Inflates the default error layout and caches its message and image widgets for
     * showLoadErrorView to fill in.
     */
    private View initErrorView() {
        View vError = View.inflate(getContext(), LayoutRes.loadErrorView, null);
        mErrorMessage = (TextView)vError.findViewById(IdRes.errorMessage);
        mErrorImg = (ImageView)vError.findViewById(IdRes.errorImage);
        return vError;
    }

    /**
     * Cross-fades from the displayed child to the child at index, switching the displayed child
     * only when the fade-out finishes.
     */
    private void showViewWithAnimation(final int index) {
        if (!isAllow(index)) return;
        // Ignores the request while a previous transition is still running or when the target is
        // already shown.
        if (isContentInAnimation || index == getDisplayedChild()) return;
        isContentInAnimation = true;
        // Example: if this captures 5 and showLoadingView runs before the fade-out ends, the
        // counter becomes 6, so the end callback skips setDisplayedChild but still clears the busy
        // flag.
        final int request = ++mShowRequest;
        final View v = getChildAt(index);
        // The target is made visible now so its fade-in is seen while the old child fades out.
        v.setVisibility(View.VISIBLE);

        final Animation currentAnimation = getCurrentView().getAnimation();
        final Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.contentIn);

        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                if (mAnimationInListener != null) {
                    mAnimationInListener.onAnimationEnd(anim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
                if (mAnimationInListener != null) {
                    mAnimationInListener.onAnimationRepeat(anim);
                }
            }

            @Override
            public void onAnimationStart(Animation anim) {
                if (mAnimationInListener != null) {
                    mAnimationInListener.onAnimationStart(anim);
                }
            }
        });
        // The current view is still animating: switch directly without a transition
        if (currentAnimation != null) {
            // Only an animation that has started and not yet ended counts as running; the switch
            // is then immediate and the busy flag set above is released before returning.
            if (currentAnimation.hasStarted() && !currentAnimation.hasEnded()) {
                setDisplayedChild(index);
                isContentInAnimation = false;
                return;
            }
        }
        Animation completeAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.contentOut);
        completeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                // The displayed child only switches after the out-animation ends, unless another
                // page was shown meanwhile.
                // isContentInAnimation is cleared here, so new requests stay blocked for the whole
                // fade-out.
                if (request == mShowRequest) {
                    setDisplayedChild(index);
                }
                isContentInAnimation = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd(anim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat(anim);
                }
            }

            @Override
            public void onAnimationStart(Animation anim) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationStart(anim);
                }
            }
        });
        // Both animations start together, giving an overlapping cross-fade.
        getCurrentView().startAnimation(completeAnimation);
        getChildAt(index).startAnimation(loadAnimation);
    }

    @Override
    public void showContentView(boolean isAnimation) {
        if (isAnimation) {
            showViewWithAnimation(mIndexContent);
        } else {
            // Invalidates any pending animated switch so it cannot replace this page when its
            // fade-out ends.
            mShowRequest++;
            super.showContentView(false);
        }
    }

    @Override
    public void showLoadingView() {
        // The loading layout is inflated on first use and fills the parent.
        if (ERROR_INDEX == mIndexLoading) {
            setLoadingView(View.inflate(getContext(), LayoutRes.loadingView, null), new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mShowRequest++;
        super.showLoadingView();
    }

    @Override
    public void showLoadErrorView(final String errorMessage, final int statusCode, boolean animation, boolean noNetError) {
        // Registers the default error layout when no error page has been set; a caller-supplied
        // error page keeps its own widgets instead.
        if (ERROR_INDEX == mIndexLoadError) {
            setLoadErrorView(initErrorView(), new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mShowRequest++;
        super.showLoadErrorView(errorMessage, statusCode, animation, noNetError);
        // Stops here when the error page is not the default layout, since there are no cached
        // widgets to update.
        if (mErrorImg == null || mErrorMessage == null) return;
        mErrorImg.setVisibility(View.VISIBLE);
        if (noNetError) {
            // The connectivity check comes first, so an offline device shows the unconnected text
            // whatever statusCode was passed.
            if(!NetworkUtils.isNetworkAvailable(getContext())){
                mErrorMessage.setText(getNetworkUnconnectedDes());
            }else if(statusCode == 412) {
                mErrorMessage.setText(NetworkStatusStrings.errorStatus412);
            }else if(statusCode == 1000) {
                mErrorMessage.setText(NetworkStatusStrings.errorStatus1000);
            }else if(statusCode == 1001) {
                mErrorMessage.setText(NetworkStatusStrings.errorStatus1001);
            }else if(statusCode == 200 || statusCode == -1){
                if(!TextUtils.isEmpty(errorMessage)) {
                    mErrorMessage.setText(errorMessage);
                }else{
                    mErrorMessage.setText(getResources().getString(NetworkStatusStrings.errorDefault));
                }
            }else{
                // Any other status code gets the generic error text.
                mErrorMessage.setText(NetworkStatusStrings.errorGeneric);
            }
            mErrorImg.setImageResource(DrawableRes.netErrorImage);
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                mErrorMessage.setText(errorMessage);
            } else {
                // The error page is reused, so the text is cleared explicitly to drop a message
                // left from an earlier call.
                mErrorMessage.setText("");
            }
            mErrorImg.setImageResource(DrawableRes.generalErrorImage);
        }
    }

    @Override
    public void showNoData() {
        mShowRequest++;
        if (ERROR_INDEX == mIndexNoData) {
            setNoDataView(LayoutRes.noDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        super.showNoData();
    }

    @Override
    public void showNoData(String message) {
        // The no-data page is registered from a layout resource, so it is inflated here before the
        // empty-page lookup below.
        if (ERROR_INDEX == mIndexNoData) {
            setNoDataView(LayoutRes.noDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (mIndexNoData != ERROR_INDEX) {
            // Searches the whole container by id; the message is applied only when that view is a
            // ColorEmptyPage.
            View noDataView = findViewById(IdRes.emptyPage);
            if(noDataView instanceof ColorEmptyPage){
                ((ColorEmptyPage)noDataView).setMessage(message);
            }
        }
        super.showNoData(message);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The setters set isContent before delegating, so a child added during that delegation is
        // classed as content or not.
        if (isContent) {
            super.addView(child, index, params);
            // Remember where the content view was added
            mIndexContent = getChildCount() - 1;
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Drops only the fade-out listener; the fade-in listener set by setAnimationInListener is left
     * in place.
     */
    public void clearAnimListener() {
        mAnimationListener = null;
    }

    public void setAnimListener(Animation.AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    public void setAnimationInListener(Animation.AnimationListener listener) {
        mAnimationInListener = listener;
    }

    @Override
    public void setContentView(View child, android.widget.FrameLayout.LayoutParams params) {
        // Each setter sets the flag before delegating so addView classifies the new child
        // correctly.
        isContent = true;
        super.setContentView(child, params);
    }

    @Override
    public void setContentView(int resource, android.widget.FrameLayout.LayoutParams params) {
        isContent = true;
        super.setContentView(resource, params);
    }

    @Override
    public void setLoadErrorView(View child, android.widget.FrameLayout.LayoutParams params) {
        // Error, loading and no-data children leave mIndexContent unchanged when added.
        isContent = false;
        super.setLoadErrorView(child, params);
    }

    @Override
    public void setLoadErrorView(int resource, android.widget.FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadErrorView(resource, params);
    }

    @Override
    public void setLoadingView(View child, android.widget.FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadingView(child, params);
    }

    @Override
    public void setLoadingView(int resource, android.widget.FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadingView(resource, params);
    }

    @Override
    public void setNoDataView(View child, android.widget.FrameLayout.LayoutParams params) {
        isContent = false;
        super.setNoDataView(child, params);
    }

    @Override
    public void setNoDataView(int resource, android.widget.FrameLayout.LayoutParams params) {
        isContent = false;
        super.setNoDataView(resource, params);
    }
}
